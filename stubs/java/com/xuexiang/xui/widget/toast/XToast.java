// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts of a text on a coloured background, one colour for each kind. */
public final class XToast {
    private static Toast lastToast;

    private XToast() {
    }

    /** Normal. */
    public static Toast b(Context context, CharSequence message) {
        return make(context, message, Color.rgb(0x35, 0x3A, 0x3E));
    }

    /** Warning. */
    public static Toast d(Context context, CharSequence message) {
        return make(context, message, Color.rgb(0xE6, 0x7E, 0x00));
    }

    /** Success. */
    public static Toast h(Context context, CharSequence message) {
        return make(context, message, Color.rgb(0x38, 0x8E, 0x3C));
    }

    /** Error. */
    public static Toast f(Context context, CharSequence message) {
        return make(context, message, Color.rgb(0xD5, 0x00, 0x00));
    }

    /** Info. */
    public static Toast j(Context context, CharSequence message) {
        return make(context, message, Color.rgb(0x3F, 0x51, 0xB5));
    }

    @SuppressWarnings("deprecation")
    private static Toast make(Context context, CharSequence message, int color) {
        Config config = Config.j();
        if (!config.queue && lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.getBackground().setAlpha(config.alpha);
        toast.setView(view);
        lastToast = toast;
        return toast;
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int alpha = 255;
        private boolean queue = true;

        /** The shared config. */
        public static Config j() {
            return INSTANCE;
        }

        /** The toast's background alpha, 0-255. */
        public Config k(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Whether toasts queue; false: a new one replaces the one showing. */
        public Config i(boolean queue) {
            this.queue = queue;
            return this;
        }
    }
}
