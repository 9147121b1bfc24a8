// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bar with a back arrow and a title. */
public class TitleBar extends LinearLayout {
    public TitleBar(Context context, String title, OnClickListener onBack) {
        super(context);
        setBackgroundColor(Color.rgb(0x29, 0x9E, 0xE3));
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("←");
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(onBack);
        TextView text = new TextView(context);
        text.setText(title);
        for (TextView view : new TextView[]{back, text}) {
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            addView(view);
        }
    }
}
