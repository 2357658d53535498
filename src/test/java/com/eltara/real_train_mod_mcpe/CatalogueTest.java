/*
 * Checks the three catalogue screens and SplashActivity under Robolectric, using the Screens
 * helpers. Each screen is started and must show its toda5nu view. On a catalogue screen, an entry
 * click must start TrainLoadActivity with the expected item extras. A click on bjr9mgdtotxsya3vf
 * must not finish the screen until the main looper has run, that is, only once the ad is
 * dismissed, as the assertion message says.
 */
package com.eltara.real_train_mod_mcpe;

import static com.eltara.real_train_mod_mcpe.Screens.assertOpens;
import static com.eltara.real_train_mod_mcpe.Screens.assertSameItem;
import static com.eltara.real_train_mod_mcpe.Screens.click;
import static com.eltara.real_train_mod_mcpe.Screens.idle;
import static com.eltara.real_train_mod_mcpe.Screens.item;
import static com.eltara.real_train_mod_mcpe.Screens.nextStarted;
import static com.eltara.real_train_mod_mcpe.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three catalogue screens and the guide screen, each behind a held interstitial. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * entry is the view that gets clicked. The started intent must carry category, index and the
     * text of the name string as its extras.
     */
    private static void assertEntryOpensItemThenBackClosesAfterAd(
            Class<? extends Activity> screen, int entry, String category, String index, int name) {
        Activity catalogue = start(screen);
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.toda5nu).getVisibility());

        click(catalogue, entry);
        // nextStarted() removes the intent it returns and gives null when nothing was started.
        Intent opened = nextStarted();
        assertOpens(TrainLoadActivity.class, opened);
        assertSameItem(item(category, index, catalogue.getString(name)), opened);

        click(catalogue, R.id.bjr9mgdtotxsya3vf);
        // The screen is still not finishing right after the click, so the finish must come from a
        // posted callback and not from the click itself.
        assertFalse("closes only when the ad is dismissed", catalogue.isFinishing());
        idle();
        assertTrue(catalogue.isFinishing());
    }

    @Test
    public void entriesOpenTheItemScreenAndBackClosesAfterTheAd() {
        // For example, TrainMenuAdActivity's entry G2bpxzv must pass category 1, index 1 and the
        // text of Say90tyqxegu9map.
        assertEntryOpensItemThenBackClosesAfterAd(TrainMenuAdActivity.class, R.id.G2bpxzv, "1", "1",
                R.string.Say90tyqxegu9map);
        assertEntryOpensItemThenBackClosesAfterAd(TrainSelectActivity.class, R.id.fbytaz1x, "2", "3",
                R.string.Say90tyqxegu9mod);
        assertEntryOpensItemThenBackClosesAfterAd(TrainMenuActivity.class, R.id.v9kuy51, "3", "6",
                R.string.Say90tyqxegu9addon);
    }

    @Test
    public void guideShowsItsContentAndCloseShowsTheAdFirst() {
        SplashActivity guide = start(SplashActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.toda5nu).getVisibility());
        // The guide must show toda5nu and hide Ovxs3sx once started, the same pair
        // MainActivityTest checks on the home screen.
        assertEquals(View.GONE, guide.findViewById(R.id.Ovxs3sx).getVisibility());

        click(guide, R.id.bjr9mgdtotxsya3vf);
        assertFalse(guide.isFinishing());
        idle();
        assertTrue(guide.isFinishing());
    }
}
