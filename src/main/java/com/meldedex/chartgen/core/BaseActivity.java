/*
 * Base activity for the app: a status-bar hook runs first, then XPageActivity's own creation, then
 * the framework action bar, if the window has one, is shown or hidden according to an overridable
 * flag.
 */
package com.meldedex.chartgen.core;

import android.app.ActionBar;
import android.os.Bundle;

import com.xuexiang.xpage.base.XPageActivity;

public class BaseActivity extends XPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an override acts before any of the XPageActivity setup.
        configureStatusBar();
        super.onCreate(savedInstanceState);
        // getActionBar returns null when the theme gives the window no framework action bar, and
        // then the flag is ignored.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (shouldShowToolbar()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /**
     * 状态栏样式，子类按需设置
     */
    protected void configureStatusBar() {
    }

    protected boolean shouldShowToolbar() {
        return true;
    }
}
