// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** A dialog with a title, a content text, an optional custom view and two buttons. */
public class MaterialDialog extends Dialog {
    private final TextView contentView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        // Colours, text size and padding are fixed here, unlike the library's dialog, which takes
        // them from the dialog's theme.
        layout.setBackgroundColor(Color.WHITE);
        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(builder.titleGravity);
            layout.addView(titleView);
        }
        contentView = new TextView(context);
        contentView.setText(builder.content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(builder.contentGravity);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contentView);
        scrollView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        layout.addView(scrollView);
        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView customScroll = new ScrollView(context);
                customScroll.addView(custom);
                custom = customScroll;
            }
            layout.addView(custom);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE);
        addButton(buttons, builder, builder.positiveText, builder.onPositive, DialogAction.POSITIVE);
        layout.addView(buttons);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(builder.cancelable);
    }

    private void addButton(LinearLayout buttons, Builder builder, CharSequence text, SingleButtonCallback callback, DialogAction action) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.a(this, action);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        buttons.addView(button);
    }

    /** Sets the content. */
    public void t(CharSequence content) {
        contentView.setText(content);
        ((View) contentView.getParent()).setVisibility(View.VISIBLE);
    }

    /** The content's TextView. */
    public TextView i() {
        return contentView;
    }

    public interface SingleButtonCallback {
        /** A button was pressed. */
        void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private int titleGravity = Gravity.START;
        private int contentGravity = Gravity.START;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean autoDismiss = true;
        private boolean cancelable = true;
        private View customView;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        private static int gravity(GravityEnum gravity) {
            return gravity == GravityEnum.CENTER ? Gravity.CENTER : Gravity.START;
        }

        /** Title. */
        public Builder r(int titleRes) {
            return s(context.getText(titleRes));
        }

        /** Title. */
        public Builder s(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content. */
        public Builder f(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Title gravity. */
        public Builder t(GravityEnum gravity) {
            titleGravity = gravity(gravity);
            return this;
        }

        /** Content gravity. */
        public Builder c(GravityEnum gravity) {
            contentGravity = gravity(gravity);
            return this;
        }

        /** Positive text. */
        public Builder o(int textRes) {
            return p(context.getText(textRes));
        }

        /** Positive text. */
        public Builder p(CharSequence text) {
            positiveText = text;
            return this;
        }

        /** Negative text. */
        public Builder k(int textRes) {
            return l(context.getText(textRes));
        }

        /** Negative text. */
        public Builder l(CharSequence text) {
            negativeText = text;
            return this;
        }

        /** Positive callback. */
        public Builder n(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        /** Negative callback. */
        public Builder m(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /** Whether a button dismisses the dialog by itself. */
        public Builder a(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Cancelable. */
        public Builder d(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Custom view. */
        public Builder g(View view, boolean wrapInScrollView) {
            // This stub accepts a custom view together with content and shows the content above
            // it, unlike the library's builder, which throws an IllegalStateException when both
            // content and a custom view are set.
            customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Builds. */
        public MaterialDialog b() {
            return new MaterialDialog(this);
        }

        /** Builds and shows. */
        public MaterialDialog q() {
            MaterialDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
