/*
 * Returns the screen width in dp as pixels divided by density, plus 0.5.
 */
package com.meldedex.chartgen.ad;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A non-positive density is replaced by 1, avoiding division by zero.
        if (density <= 0.0f) {
            density = 1.0f;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The 0.5 is added but not truncated: 1080 px at density 3.0 returns 360.5.
        return metrics.widthPixels / density + 0.5f;
    }
}
