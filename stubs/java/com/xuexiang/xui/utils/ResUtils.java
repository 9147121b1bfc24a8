// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public final class ResUtils {
    private ResUtils() {
    }

    /** The string resource. */
    public static String l(int id) {
        return XUI.c().getString(id);
    }
}
