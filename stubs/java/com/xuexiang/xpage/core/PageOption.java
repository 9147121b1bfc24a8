// Stand-in for the XPage library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xpage.core;

import android.os.Bundle;

import com.xuexiang.xpage.base.XPageFragment;

/** Opens a page, with arguments, in place of the page it is opened from; back returns to that page. */
public final class PageOption {
    private final Class<? extends XPageFragment> pageClass;
    private final Bundle arguments = new Bundle();

    private PageOption(Class<? extends XPageFragment> pageClass) {
        this.pageClass = pageClass;
    }

    public static PageOption u(Class<? extends XPageFragment> pageClass) {
        return new PageOption(pageClass);
    }

    public PageOption q(String key, String value) {
        arguments.putString(key, value);
        return this;
    }

    public PageOption j(String key, boolean value) {
        arguments.putBoolean(key, value);
        return this;
    }

    public void i(XPageFragment from) {
        from.getParentFragmentManager().beginTransaction()
                .replace(from.getId(), pageClass, arguments)
                .addToBackStack(null)
                .commit();
    }
}
