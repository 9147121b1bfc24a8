/*
 * Sets up the app process by initializing the XUI and XUtil libraries with the application before
 * any screen starts.
 */
package com.meldedex.chartgen;

import android.app.Application;

import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);
        XUtil.init(this);
    }
}
