// Stand-in for the XPage library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** An activity that shows page fragments. */
public class XPageActivity extends FragmentActivity {

    /** Shows the page in this activity, with the arguments. */
    public void openPage(Class<? extends XPageFragment> pageClass, Bundle arguments) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, pageClass, arguments)
                .commit();
    }

    /** The page that is showing gets the key first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment page = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (page instanceof XPageFragment && ((XPageFragment) page).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
