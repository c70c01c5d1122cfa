package listener;

/**
 * Wi-Fi state callbacks of WifiReceiver.
 */
public interface WifiListener {
    void onWifiEnabled();

    void onWifiDisabled();

    void onWifiConnected();

    void onWifiDisconnected();
}
