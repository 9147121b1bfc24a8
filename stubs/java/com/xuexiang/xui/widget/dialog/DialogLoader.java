// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    private DialogLoader() {
    }

    /** The loader. */
    public static DialogLoader e() {
        return INSTANCE;
    }

    /** Shows a confirm dialog with a title. */
    public Dialog d(Context context, String title, String content, String positiveText, DialogInterface.OnClickListener positiveListener,
                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
    }

    /** Shows a confirm dialog without a title. */
    public Dialog c(Context context, String content, String positiveText, DialogInterface.OnClickListener positiveListener,
                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return d(context, null, content, positiveText, positiveListener, negativeText, negativeListener);
    }
}
