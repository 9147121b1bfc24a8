// Stand-in for the XUI library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xui.widget.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public abstract class BaseSplashActivity extends Activity {
    protected abstract long getSplashDurationMillis();

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateActivity();
    }

    /** Shows the image over the whole screen. */
    protected void initSplashView(@DrawableRes int drawableId) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(drawableId);
        setContentView(imageView);
    }

    /** Calls onSplashFinished once the splash duration has passed; this stand-in does not animate. */
    protected void startSplash(boolean animate) {
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashFinished, getSplashDurationMillis());
    }
}
