/*
 * Reports each file finished in the thumbnail folder: a FileObserver watches for files closed
 * after writing and calls the current callback, which can be set or cleared at any time.
 */
package loader;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;

import videotools.ThumbnailFileUtils;

/**
 * Watches the trimming strip's frame folder and reports each frame written there.
 */
public class ThumbnailLoader {
    public interface Callback {
        void onEvent();
    }

    private final FileObserver observer;
    private Callback callback;

    public ThumbnailLoader(Context context) {
        observer = new FileObserver(new File(ThumbnailFileUtils.getThumbnailDir(context)), FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, String path) {
                // The field is read once into a local, so a release between the check and the call
                // cannot cause a null dereference.
                Callback c = callback;
                if (c != null) c.onEvent();
            }
        };
        // Watching starts here, so files written before setCallback are not reported.
        observer.startWatching();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
        observer.stopWatching();
    }
}
