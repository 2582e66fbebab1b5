package com.lanledor.lanledor;

import android.content.Context;

/**
 * Screen measures that MainActivity lays its views out with.
 */
public class Utils {

    public static int pxFromDp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Height of the system status bar in pixels, or 0 where the system defines none.
     */
    public static int statusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
