package density;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Sizes for the account screens.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of the system bar below the app window (0 when there is none). */
    public static int getNavigationBarHeight(Activity activity) {
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        return Math.max(0, activity.getWindow().getDecorView().getHeight() - Math.max(visible.bottom, screen));
    }
}
