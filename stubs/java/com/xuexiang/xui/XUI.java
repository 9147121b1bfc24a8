// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {
    private static Application application;

    private XUI() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** The application context. */
    public static Context c() {
        return application;
    }
}
