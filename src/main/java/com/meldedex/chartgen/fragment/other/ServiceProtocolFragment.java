/*
 * Shows a protocol web page inside an XPage fragment. Its root is a vertical LinearLayout made in
 * code. The title comes from the key_protocol_title argument, and the title bar is left out when
 * key_is_immersive is true. initViews compares the title with the privacy-policy title to pick one
 * of two URLs. It then hands a frame that fills the rest of the page to
 * EChartsAndroidFragment.createAgentWeb.
 */
package com.meldedex.chartgen.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.just.agentweb.core.AgentWeb;
import com.meldedex.chartgen.R;
import com.meldedex.chartgen.core.BaseFragment;
import com.meldedex.chartgen.fragment.chart.EChartsAndroidFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 协议页面：标题为 key_protocol_title，key_is_immersive 为 true 时不显示标题栏
 */
@Page(name = "协议")
public class ServiceProtocolFragment extends BaseFragment<ViewBinding> {
    /**
     * Set in initViews and used in onDestroyView, so it depends on initViews having run.
     */
    private AgentWeb agentWeb;

    @Override
    @NonNull
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // ViewBinding's only abstract method is getRoot, so a lambda returning the layout serves
        // as the binding.
        return () -> root;
    }

    @Override
    public String getPageTitle() {
        // requireArguments throws if the page was opened without arguments; a missing key gives a
        // null title.
        return requireArguments().getString("key_protocol_title");
    }

    @Override
    protected TitleBar createTitleBar() {
        // A missing key_is_immersive reads as false, so the default title bar is shown.
        return requireArguments().getBoolean("key_is_immersive") ? null : super.createTitleBar();
    }

    @Override
    protected void initViews() {
        // Any title other than the privacy-policy one, null included, counts as not privacy and
        // loads url_yhxy.
        boolean isPrivacy = ResUtils.l(R.string.title_privacy_protocol).equals(getPageTitle());
        FrameLayout container = new FrameLayout(requireContext());
        ((ViewGroup) getRootView()).addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        agentWeb = EChartsAndroidFragment.createAgentWeb(this, container, ResUtils.l(isPrivacy ? R.string.url_yszc : R.string.url_yhxy));
    }

    @Override
    public void onDestroyView() {
        agentWeb.e();
        super.onDestroyView();
    }
}
