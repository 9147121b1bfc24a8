/*
 * View binding for the login layout. inflate loads the layout, attaches it to the parent only when
 * asked, and wraps the root LinearLayout, looking up the login button and the two protocol links
 * once by id.
 */
package com.meldedex.chartgen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldedex.chartgen.R;

/**
 * res/layout/fragment_login.xml 的视图绑定
 */
public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView tvPrivacyProtocol;
    @NonNull
    public final TextView tvUserProtocol;

    private FragmentLoginBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        btnLogin = rootView.findViewById(R.id.btnLogin);
        tvPrivacyProtocol = rootView.findViewById(R.id.tvPrivacyProtocol);
        tvUserProtocol = rootView.findViewById(R.id.tvUserProtocol);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params without adding the root to it; the flag
        // below decides whether it is added.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Fails with ClassCastException if the layout root is not a LinearLayout.
        return new FragmentLoginBinding((LinearLayout) root);
    }
}
