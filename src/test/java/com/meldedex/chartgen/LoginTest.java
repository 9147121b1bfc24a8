/*
 * Robolectric tests that drive the login screen as a user would. They check that the login page
 * ignores Back and that each agreement link opens its titled web page, then returns on the back
 * arrow. They also check that the immersive form of the agreement has no title bar, and that
 * logging in starts the main screen and closes this one. Every view is found by its type and text
 * through Ui.find, and Ui.idle runs the queued fragment work between a tap and its check.
 */
package com.meldedex.chartgen;

import static com.meldedex.chartgen.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldedex.chartgen.activity.LoginActivity;
import com.meldedex.chartgen.activity.MainActivity;
import com.meldedex.chartgen.fragment.other.LoginFragment;
import com.meldedex.chartgen.fragment.other.ServiceProtocolFragment;
import com.meldedex.chartgen.utils.Utils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new instance for each test, so every test starts on a freshly set up login
     * activity.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private Object page() {
        // Pages take the place of whatever is in the content container, so this is the page that
        // is showing now.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void showsLoginPageAndSwallowsBack() {
        assertTrue(page() instanceof LoginFragment);
        // Back is sent as a full press, down then up, and the test passes only if the activity
        // does not start finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachLinkShowsItsAgreementAndBackReturns() {
        // Each row holds the link text, the title the agreement page must show and the URL its
        // WebView must load, taken from the app's string resources.
        String[][] links = {{"《用户协议》", "用户协议", activity.getString(R.string.url_yhxy)},
                {"《隐私政策》", "隐私政策", activity.getString(R.string.url_yszc)}};
        for (String[] link : links) {
            find(decor(), TextView.class, link[0]).performClick();
            // The page change is a fragment transaction, so the main looper has to run before the
            // new page can be seen.
            Ui.idle();
            assertTrue(page() instanceof ServiceProtocolFragment);
            // The title is looked for only inside the title bar, so the check fails if that text
            // shows anywhere else but not as the title.
            TitleBar titleBar = find(decor(), TitleBar.class, null);
            assertNotNull(find(titleBar, TextView.class, link[1]));
            assertEquals(link[2], shadowOf(find(decor(), WebView.class, null)).getLastLoadedUrl());
            // The back arrow is the TextView holding "←"; tapping it must bring the login page
            // back, ready for the next link.
            find(titleBar, TextView.class, "←").performClick();
            Ui.idle();
            assertTrue(page() instanceof LoginFragment);
        }
    }

    @Test
    public void immersiveAgreementHasNoTitleBar() {
        // With both flags true the agreement page is expected to open with no TitleBar anywhere in
        // the window.
        Utils.openProtocolPage((LoginFragment) page(), true, true);
        Ui.idle();
        assertTrue(page() instanceof ServiceProtocolFragment);
        assertNull(find(decor(), TitleBar.class, null));
    }

    @Test
    public void loginOpensMainScreen() throws Exception {
        find(decor(), TextView.class, "登录").performClick();
        // The start of the main screen is polled for up to ten seconds, because it may come from
        // work done off the main thread.
        Ui.awaitStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
