/*
 * Robolectric tests for small app helpers: each toast helper must show its own text and cancel the
 * toast before it, Utils.isDarkColor must split a deep blue from a bright yellow, and
 * UIUtils.getScreenWidthDp must read the screen width from a set device configuration.
 */
package com.meldedex.chartgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Toast;

import com.meldedex.chartgen.ad.UIUtils;
import com.meldedex.chartgen.utils.Utils;
import com.meldedex.chartgen.utils.XToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void eachToastShowsItsTextAndReplacesTheOneBefore() {
        // Texts and kinds are paired by index, so kinds[i] must show texts[i].
        String[] texts = {"普通", "警告", "成功", "错误", "信息"};
        Runnable[] kinds = {() -> XToastUtils.showNormal(texts[0]), () -> XToastUtils.showWarning(texts[1]),
                () -> XToastUtils.showSuccess(texts[2]), () -> XToastUtils.showError(texts[3]), () -> XToastUtils.showInfo(texts[4])};
        Toast previous = null;
        for (int i = 0; i < kinds.length; i++) {
            kinds[i].run();
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            // The first toast has no predecessor, so only later rounds check that the one before
            // was cancelled.
            if (previous != null) {
                assertTrue(shadowOf(previous).isCancelled());
            }
            // The latest toast is kept only after the checks, so the next round tests the
            // cancellation of this round's toast.
            previous = ShadowToast.getLatestToast();
        }
        // An exception is expected to show as a toast of its message.
        XToastUtils.showThrowable(new IllegalStateException("出错了"));
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isDarkColor() {
        // Under the 0.299/0.587/0.114 luminance weights this blue gives about 48.7 of 255 and the
        // yellow below about 220.9, so the two lie far apart on either side.
        assertTrue(Utils.isDarkColor(Color.rgb(0x20, 0x30, 0x60)));
        assertFalse(Utils.isDarkColor(Color.rgb(0xFF, 0xEB, 0x3B)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenWidthDp() {
        assertEquals(360.5f, UIUtils.getScreenWidthDp(RuntimeEnvironment.getApplication()), 0.001f);
    }
}
