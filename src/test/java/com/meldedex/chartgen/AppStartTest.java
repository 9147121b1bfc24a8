/*
 * Robolectric test of the first launch. It starts SplashActivity and checks that its content is
 * the splash image. It then advances the main looper to 509 ms after start, where no dialog may
 * exist yet, and one millisecond more, where the first dialog must be showing. Finally it prints
 * every text in that dialog.
 */
package com.meldedex.chartgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldedex.chartgen.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The README's start: the launcher as a new user meets it, printing what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Depth-first walk that prints each non-empty TextView text; buttons are TextView subclasses,
     * so their labels are printed too.
     */
    private static void print(View root) {
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            System.out.println(((TextView) root).getText());
        }
        // The instanceof test in the loop condition stops the walk at views that have no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            print(((ViewGroup) root).getChildAt(i));
        }
    }

    @Test
    public void splashThenFirstConsentDialog() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View content = splash.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(R.drawable.xui_config_bg_splash, shadowOf(((ImageView) content).getDrawable()).getCreatedFromResId());
        System.out.println("== SplashActivity: " + splash.getResources().getResourceName(R.drawable.xui_config_bg_splash));
        // Subtracting the time already spent in setup makes the idle end exactly 509 ms after
        // start, one millisecond before the dialog is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 509 - SystemClock.uptimeMillis()));
        assertNull(Ui.dialog());
        // The extra millisecond brings the total to 510 ms, when the dialog must be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(Ui.dialog().isShowing());
        System.out.println("== first screen after the splash:");
        print(Ui.dialog().getWindow().getDecorView());
    }
}
