package util;

import android.content.Context;

/**
 * dp to pixel conversion for the setting views.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
