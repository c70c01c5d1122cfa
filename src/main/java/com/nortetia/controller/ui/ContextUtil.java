/*
 * Converts dp to whole pixels, rounding: 3 dp at density 2.75 gives 8.
 */
package com.nortetia.controller.ui;

import android.content.Context;

public class ContextUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
