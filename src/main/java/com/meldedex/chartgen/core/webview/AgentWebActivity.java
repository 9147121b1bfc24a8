/*
 * Activity that shows one web page full screen. It builds its layout in code: a vertical
 * LinearLayout with a title bar whose back action finishes the activity, and below it a frame that
 * takes the remaining height. It then loads the URL from the KEY_URL extra into an AgentWeb view
 * placed in that frame. The framework action bar is hidden, and key events plus pause and resume
 * are handed to the AgentWeb instance.
 */
package com.meldedex.chartgen.core.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.just.agentweb.core.AgentWeb;
import com.meldedex.chartgen.R;
import com.meldedex.chartgen.core.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

/**
 * 显示网页，网址由 Utils.openWebPage 传入
 */
public class AgentWebActivity extends BaseActivity {
    /**
     * Intent extra name under which callers put the URL to open.
     */
    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleUtils.addTitleBarDynamic(root, getString(R.string.app_name), v -> finish());
        FrameLayout container = new FrameLayout(this);
        // A height of 0 with weight 1 makes the frame fill whatever height the title bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Kept in a field because the key and lifecycle callbacks below all forward to this
        // instance.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .m(new MiddlewareWebViewClient())
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected boolean shouldShowToolbar() {
        // The title bar added in onCreate takes the action bar's place, so the action bar is
        // hidden.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view sees the key first, and the activity handles it only when handleKeyEvent
        // returns false.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.e();
        super.onDestroy();
    }
}
