/*
 * Base class for XPage fragments that use view binding. When XPage asks for the view, inflateView
 * gets the binding from the subclass, keeps it in binding and returns its root. XPage's initTitle
 * step then adds a title bar showing the page title, and its back action pops the page. A subclass
 * can override createTitleBar to return null, which skips the bar entirely.
 */
package com.meldedex.chartgen.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

public abstract class BaseFragment<T extends ViewBinding> extends XPageFragment {
    /**
     * Assigned in inflateView and null before that, so subclasses should only touch it from
     * initViews or initListeners onward.
     */
    protected T binding;

    @NonNull
    protected abstract T createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    protected void initTitle() {
        createTitleBar();
    }

    /**
     * 标题栏：默认显示页面名称和返回
     */
    protected TitleBar createTitleBar() {
        // The bar is added into the root view, so the root must be a ViewGroup, or this cast
        // fails.
        return TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> popToBack());
    }
}
