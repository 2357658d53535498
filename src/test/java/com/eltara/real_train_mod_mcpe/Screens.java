/*
 * Holds static helpers shared by the tests. They open and start activities through Robolectric and
 * run the paused main looper. They build the four-extra item intent, pop started intents from the
 * application's shadow and read shared preferences. Every helper works on the one Robolectric
 * application, so started intents and preferences persist within a test until popped or cleared.
 */
package com.eltara.real_train_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Helpers that drive the screens as a user and the main looper would. */
final class Screens {
    /**
     * These name the preferences file and boolean key the consent splash writes and the home
     * screen's menu reads.
     */
    static final String FLAG_PREFS = "Yyrr1mkizfcjx", FLAG_KEY = "tvsukgc0gry";

    private Screens() {
    }

    /**
     * Runs every task already due on the main looper, including those posted by the ad and consent
     * stubs, but not tasks delayed past the current clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run past a frame, so the screen is laid out; each view then has height. */
    static void assertLaidOutWithHeight(Activity activity, int... ids) {
        // Moving the clock on by one frame delay lets the Choreographer frame run, which is when
        // measure and layout happen.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        for (int id : ids) {
            View view = activity.findViewById(id);
            // The message names the view by its resource entry name.
            assertTrue(activity.getResources().getResourceEntryName(id) + " has no height",
                    view.isShown() && view.getHeight() > 0);
        }
    }

    /** Creates, starts and resumes the screen, then lets its callbacks run. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // Builds an explicit intent for the screen, then gives the activity itself rather than its
        // controller.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    static Intent item(String category, String index, String name) {
        // The second extra is always "for", which matches the middle of the asset names that
        // ItemScreensTest checks.
        return new Intent().putExtra("rwnzbevyl2h", category).putExtra("nekas7hrgnac", "for")
                .putExtra("i87jdy1lncwzcabi", index).putExtra("f2mu6pnbo", name);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static Intent nextStarted() {
        // Removes the intent it returns, and gives null when nothing is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // A null intent throws NullPointerException here rather than failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertSameItem(Intent expected, Intent actual) {
        for (String key : new String[]{"rwnzbevyl2h", "nekas7hrgnac", "i87jdy1lncwzcabi", "f2mu6pnbo"}) {
            // The key is the failure message. An extra missing from both intents compares as
            // equal, since both sides are null.
            assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
        }
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Lets the screen's worker thread and the main looper run until the text shows. */
    static void waitForText(Activity activity, int id, String text) throws InterruptedException {
        TextView view = activity.findViewById(id);
        // At most 6000 passes of 10 ms, about a minute. contentEquals compares the view's
        // CharSequence without converting it to a String.
        for (int i = 0; i < 6000 && !text.contentEquals(view.getText()); i++) {
            Thread.sleep(10);
            idle();
        }
        // Once the wait times out, this gives a failure that shows the expected and actual text.
        assertEquals(text, view.getText().toString());
    }
}
