// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** Whether the colour is dark: its darkness, 1 - luminance / 255, reaches the factor. */
    public static boolean b(int color, double factor) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return 1 - luminance / 255 >= factor;
    }
}
