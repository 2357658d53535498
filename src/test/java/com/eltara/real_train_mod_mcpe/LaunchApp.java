/*
 * Walks the app's start under Robolectric. Starting from the launcher intent, it builds and sets
 * up the activity each intent names and idles the main looper. It then prints the activity's
 * simple name with the text of each visible button, for example a name followed by one bracketed
 * text per button. The next started intent drives the loop, until MainActivity is reached or
 * nothing more was started.
 */
package com.eltara.real_train_mod_mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: the launcher activity from the manifest, then
 * each activity that the app starts, until the home screen is up. Not part of the test run; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder words = new StringBuilder();
            collectButtons(activity.getWindow().getDecorView(), words);
            System.out.println(screen.getSimpleName() + ":" + words);
            // Stopping at MainActivity ends the walk even if the home screen itself started
            // something.
            intent = activity instanceof MainActivity ? null : shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * A depth-first walk. A hidden Button is skipped, and isShown() also skips buttons inside
     * hidden parents.
     */
    private static void collectButtons(View view, StringBuilder words) {
        if (view instanceof Button && view.isShown()) {
            words.append(" [").append(((Button) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
