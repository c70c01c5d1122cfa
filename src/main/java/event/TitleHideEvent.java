package event;

/**
 * Navigation-bar request of a web page (the bridge's navBarStatusChange JSON), read with Gson.
 */
public class TitleHideEvent {
    public int backMode;
    public boolean hidden;
    public String title;
}
