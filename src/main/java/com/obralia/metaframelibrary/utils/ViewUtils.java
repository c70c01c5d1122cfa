package com.obralia.metaframelibrary.utils;

import android.widget.EditText;

/**
 * Small view helpers.
 */
public class ViewUtils {
    /** Clears a text field after a failed entry. */
    public static void resetInput(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }
}
