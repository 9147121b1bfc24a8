// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public final class TitleUtils {
    private TitleUtils() {
    }

    /** Puts a title bar at the top of the view group. */
    public static TitleBar addTitleBarDynamic(ViewGroup viewGroup, String title, View.OnClickListener onBack) {
        TitleBar titleBar = new TitleBar(viewGroup.getContext(), title, onBack);
        viewGroup.addView(titleBar, 0);
        return titleBar;
    }
}
