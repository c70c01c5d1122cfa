package com.obralia.metaframelibrary.dialog;

/**
 * Button callbacks of the SDK's message dialogs (BaseActivity2.showCustomDialog).
 */
public class DialogListeners {
    public interface CancelOkCallback {
        void onOk();

        void onCancel();
    }

    public interface OkListener {
        void onOk();
    }
}
