/*
 * Login page with no title bar and no account check. Its view comes from FragmentLoginBinding. In
 * initListeners the button starts MainActivity and finishes the hosting activity. The user
 * agreement and privacy policy links open the protocol page through Utils.openProtocolPage.
 */
package com.meldedex.chartgen.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldedex.chartgen.activity.MainActivity;
import com.meldedex.chartgen.core.BaseFragment;
import com.meldedex.chartgen.databinding.FragmentLoginBinding;
import com.meldedex.chartgen.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(name = "登录")
public class LoginFragment extends BaseFragment<FragmentLoginBinding> {

    @Override
    @NonNull
    protected FragmentLoginBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentLoginBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar createTitleBar() {
        // Returning null instead of calling super means the base class adds no title bar.
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        // 暂无账号服务：登录即进入主页
        binding.btnLogin.setOnClickListener(v -> {
            ActivityUtils.startActivity(MainActivity.class);
            // Finishing the host removes the login screen from the back stack, so pressing back in
            // MainActivity does not come back here.
            requireActivity().finish();
        });
        // The first flag is false here and true for the privacy link, telling the two protocol
        // pages apart.
        binding.tvUserProtocol.setOnClickListener(v -> Utils.openProtocolPage(this, false, false));
        binding.tvPrivacyProtocol.setOnClickListener(v -> Utils.openProtocolPage(this, true, false));
    }
}
