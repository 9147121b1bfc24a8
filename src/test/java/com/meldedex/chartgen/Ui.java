package com.meldedex.chartgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Drives the app's views as a user would. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        // Runs every task now due on the main looper, including posted callbacks and fragment
        // commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of that type, and with that text unless it is null, under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A view matches only when it has the type and, if text is given, is a TextView whose
        // whole text equals it. The search is depth-first, root before children, so the first
        // match in child order wins.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches. Callers assert on it themselves.
        return null;
    }

    /** Taps the view with that text in the dialog shown last. */
    static void click(String text) {
        // Any view type is taken, but only TextViews and their subclasses can match a text.
        View view = find(dialog().getWindow().getDecorView(), View.class, text);
        assertNotNull("no " + text + " on the dialog", view);
        view.performClick();
        // The looper is run so that the dialog's listener has acted before this returns.
        idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time, ten seconds from now.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // The sleep gives other threads time to post their results before the looper runs
            // them.
            Thread.sleep(10);
            idle();
        }
    }

    static Intent nextStarted() {
        // Each call takes the intent off the queue, so a second call does not see it again. It
        // gives null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void awaitStarted(Class<?> activity) throws InterruptedException {
        // This is an array because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // The intent is kept at the moment it is taken off the queue, since it cannot be fetched
        // again.
        await(() -> (started[0] = nextStarted()) != null);
        // Only the started component's class name is compared.
        assertEquals(activity.getName(), started[0].getComponent().getClassName());
    }
}
