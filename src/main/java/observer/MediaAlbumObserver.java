package observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the phone's image and video tables and hands each change to its listener.
 */
public class MediaAlbumObserver extends ContentObserver {
    private MediaChangeListener listener;

    public interface MediaChangeListener {
        void onChange(boolean selfChange, Uri uri);
    }

    public MediaAlbumObserver(Handler handler) {
        super(handler);
    }

    public void setOnChangeListener(MediaChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (listener != null) listener.onChange(selfChange, uri);
    }
}
