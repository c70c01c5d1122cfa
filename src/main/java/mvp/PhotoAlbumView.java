package mvp;

/**
 * The album screen as PhotoAlbumPresenter sees it.
 */
public interface PhotoAlbumView {
    /** The album is loaded and the photos' places are known. */
    void loadPlaceListSuccess();

    void onError(int code);
}
