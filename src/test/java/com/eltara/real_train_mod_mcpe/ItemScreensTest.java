/*
 * Checks an item's three screens in order: TrainLoadActivity, TrainLoadingActivity and
 * TrainLoadActivity2. Each is opened with one fixed item intent and must pass the same four extras
 * to the next screen. Bars that advance off the main thread are awaited with waitForText, and
 * idle() runs what each click posts before the next started intent is read. The rating prompt on
 * TrainLoadActivity is driven through its AlertDialog. Whether it shows again depends on the
 * shared preferences named RATING_PREFS_NAME, which one test clears to make the prompt come back.
 */
package com.eltara.real_train_mod_mcpe;

import static com.eltara.real_train_mod_mcpe.Screens.assertLaidOutWithHeight;
import static com.eltara.real_train_mod_mcpe.Screens.assertOpens;
import static com.eltara.real_train_mod_mcpe.Screens.assertSameItem;
import static com.eltara.real_train_mod_mcpe.Screens.click;
import static com.eltara.real_train_mod_mcpe.Screens.idle;
import static com.eltara.real_train_mod_mcpe.Screens.nextStarted;
import static com.eltara.real_train_mod_mcpe.Screens.open;
import static com.eltara.real_train_mod_mcpe.Screens.prefs;
import static com.eltara.real_train_mod_mcpe.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An item's three screens: download, install, and the ready screen. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
    /**
     * The item is category 2, index 3, named Train mod. It opens every screen and is also the
     * expected extras of the next screen.
     */
    private static Intent item() {
        return Screens.item("2", "3", "Train mod");
    }

    /**
     * Full means a progress of exactly 100.
     */
    private static void assertBarFull(Activity screen, int bar) {
        assertEquals(100, ((ProgressBar) screen.findViewById(bar)).getProgress());
    }

    /**
     * If the image holds some other drawable, this fails with ClassCastException, and with
     * NullPointerException if it holds none, rather than with an assertion error.
     */
    private static void assertShowsItemPicture(Activity screen) {
        ImageView image = screen.findViewById(R.id.b7ut5lyfjmgs7oo1);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void itemScreenRunsBothBarsThenContinueOpensTheInstallScreen() throws Exception {
        TrainLoadActivity screen = open(TrainLoadActivity.class, item()).get();
        // The title is the xuwkmko05fdry string, a space, then the item's name extra.
        assertEquals(screen.getString(R.string.xuwkmko05fdry) + " Train mod",
                ((TextView) screen.findViewById(R.id.z6by3nq)).getText().toString());
        assertShowsItemPicture(screen);
        assertLaidOutWithHeight(screen, R.id.b7ut5lyfjmgs7oo1, R.id.W5hl53hf);

        click(screen, R.id.W5hl53hf);
        // W5hl53hf is disabled as soon as it is clicked, and the end of the test expects it
        // enabled again.
        assertFalse(screen.findViewById(R.id.W5hl53hf).isEnabled());
        // The bars advance from a worker thread, so this polls for up to about a minute rather
        // than idling once.
        waitForText(screen, R.id.Ellle3r8ezgmfnuf, "100% OK");
        assertEquals("100% OK", ((TextView) screen.findViewById(R.id.zxxdxciqkd)).getText().toString());
        assertBarFull(screen, R.id.Tnhjxftod);
        assertBarFull(screen, R.id.Ls1mvosba1goq);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.V32itanj5xwps).getVisibility());

        click(screen, R.id.V32itanj5xwps);
        // idle() runs what the continue click posted before the started intent is read.
        idle();
        Intent opened = nextStarted();
        assertOpens(TrainLoadingActivity.class, opened);
        assertSameItem(item(), opened);
        // W5hl53hf is enabled again by the time the next screen has been started.
        assertTrue(screen.findViewById(R.id.W5hl53hf).isEnabled());
    }

    @Test
    public void everyCatalogueEntryHasItsPicture() {
        // Covers all 18 asset names: categories 1 to 3 times indices 1 to 6. For example, category
        // 2 and index 3 give the name ending in 2for3.jpg.
        for (int category = 1; category <= 3; category++) {
            for (int index = 1; index <= 6; index++) {
                assertNotNull(TrainLoadActivity.loadAssetBitmap(RuntimeEnvironment.getApplication(),
                        "img/ynbwzmksndme" + category + "for" + index + ".jpg"));
            }
        }
    }

    /**
     * Opens the download screen again and expects the latest dialog to be a showing AlertDialog.
     * Sets the stars in sfaoum2tjooe9pkk, presses the positive button, then idles so whatever that
     * click posts can run. Returns the prompt so a caller can check that later opens show no new
     * one.
     */
    private static AlertDialog rate(float stars) {
        open(TrainLoadActivity.class, item());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.sfaoum2tjooe9pkk)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return prompt;
    }

    @Test
    public void ratingPromptShowsOnceAndSendsHighRatingsToTheStore() {
        // Four stars must lead to a view intent for the app's market page.
        Dialog prompt = rate(4);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.eltara.real_train_mod_mcpe", store.getDataString());

        open(TrainLoadActivity.class, item());
        // getLatestDialog still gives the first prompt, so the second open showed no dialog of its
        // own.
        assertSame("no second prompt", prompt, ShadowDialog.getLatestDialog());

        // Clearing these preferences lets the prompt show again. commit() writes them at once,
        // before the next open.
        prefs(TrainLoadActivity.RATING_PREFS_NAME).edit().clear().commit();
        // Three stars must bring up a toast with the Jkzu6eb4kui8njkp7 text.
        rate(3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Jkzu6eb4kui8njkp7),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installScreenRunsBothBarsThenContinueOpensTheReadyScreen() throws Exception {
        TrainLoadingActivity screen = open(TrainLoadingActivity.class, item()).get();
        assertEquals(screen.getString(R.string.koqucodfm) + " Train mod",
                ((TextView) screen.findViewById(R.id.z6by3nq)).getText().toString());
        assertShowsItemPicture(screen);

        // The install screen starts its run from kq3beyrfsxjnp instead of W5hl53hf.
        click(screen, R.id.kq3beyrfsxjnp);
        waitForText(screen, R.id.Ellle3r8ezgmfnuf, "100% OK");
        assertBarFull(screen, R.id.Tnhjxftod);
        assertBarFull(screen, R.id.Ls1mvosba1goq);

        click(screen, R.id.V32itanj5xwps);
        idle();
        Intent opened = nextStarted();
        assertOpens(TrainLoadActivity2.class, opened);
        assertSameItem(item(), opened);
    }

    @Test
    public void readyScreenCountsToHundredThenNamesTheItemAndCloses() throws Exception {
        TrainLoadActivity2 screen = open(TrainLoadActivity2.class, item()).get();
        assertShowsItemPicture(screen);
        // Nothing is clicked first: the ready screen starts counting on its own.
        waitForText(screen, R.id.zxxdxciqkd, "100% OK");
        assertBarFull(screen, R.id.Tnhjxftod);
        TextView info = screen.findViewById(R.id.Nw6shkc6);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().contains("Train mod"));
        View close = screen.findViewById(R.id.bjr9mgdtotxsya3vf);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Finishing is checked straight after the click, with no idle(). So this close must not
        // wait on an ad callback, unlike on the catalogue screens.
        close.performClick();
        assertTrue(screen.isFinishing());
    }
}
