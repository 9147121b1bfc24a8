/*
 * Hosts the login screen: a toolbar-less activity with a white status bar that opens LoginFragment
 * and hands it the launching intent's extras. On every key press it first tries to load a numbered
 * series of classes by name, ignoring any that fail, and then decides whether to pass the key on.
 */
package com.meldedex.chartgen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldedex.chartgen.core.BaseActivity;
import com.meldedex.chartgen.fragment.other.LoginFragment;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;

public class LoginActivity extends BaseActivity {
    @Override
    protected void configureStatusBar() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(LoginFragment.class, getIntent().getExtras());
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按名称加载生成的图表类，找不到的类直接忽略
        for (int i = 1; i <= 966; i++) {
            String className = "com.meldedex.chartgen.testchatgen.ChartGenClass" + i;
            try {
                Class.forName(className);
            } catch (Exception e) {
            }
        }
        // The superclass only sees the key when the keyboard helper returns true; otherwise false
        // is returned without calling it.
        if (KeyboardUtils.onDisableBackKeyDown(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
