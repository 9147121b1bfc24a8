// Stand-in for the XPage library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.annotation.Page;

/** A page: its view is made by inflateView, then the title, the views and the listeners are set up. */
public abstract class XPageFragment extends Fragment {
    private View rootView;

    protected abstract View inflateView(@NonNull LayoutInflater inflater, ViewGroup container);

    protected void initTitle() {
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateView(inflater, container);
        initTitle();
        initViews();
        initListeners();
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /** The name that the page's @Page gives. */
    public String getPageTitle() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    /** Back to the page before, or closes the activity on the first page. */
    public void popToBack() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /** A key press that the activity hands on; true when the page used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
