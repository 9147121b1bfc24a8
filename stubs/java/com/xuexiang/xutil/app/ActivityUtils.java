// Stand-in for the XUtil library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts the activity from the application context. */
    public static void startActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(XUtil.getContext(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }
}
