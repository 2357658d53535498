/*
 * Checks the home screen. Each of four buttons opens its screen only after the main looper has run
 * the ad's callbacks. The site and close buttons act at once. When the interstitial fails to load,
 * the content still shows and buttons open at once. The options menu shows the privacy entry only
 * while FLAG_KEY in FLAG_PREFS is false, and that entry calls UMP's showPrivacyOptionsForm. Tests
 * pass the same MainActivity between open, click and idle, so the order of those calls matters.
 */
package com.eltara.real_train_mod_mcpe;

import static com.eltara.real_train_mod_mcpe.Screens.FLAG_KEY;
import static com.eltara.real_train_mod_mcpe.Screens.FLAG_PREFS;
import static com.eltara.real_train_mod_mcpe.Screens.assertLaidOutWithHeight;
import static com.eltara.real_train_mod_mcpe.Screens.assertOpens;
import static com.eltara.real_train_mod_mcpe.Screens.click;
import static com.eltara.real_train_mod_mcpe.Screens.idle;
import static com.eltara.real_train_mod_mcpe.Screens.nextStarted;
import static com.eltara.real_train_mod_mcpe.Screens.open;
import static com.eltara.real_train_mod_mcpe.Screens.prefs;
import static com.eltara.real_train_mod_mcpe.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertContentShown(Activity screen) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toda5nu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.Ovxs3sx).getVisibility());
    }

    /**
     * The intent must be a view intent whose data is the text of Upx1cedk62si.
     */
    private static void assertOpensBrowserAtSite(Activity screen, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(screen.getString(R.string.Upx1cedk62si), intent.getDataString());
    }

    @Test
    public void homeButtonsOpenTheirScreensAfterTheAd() {
        ActivityController<MainActivity> controller = open(MainActivity.class, null);
        MainActivity home = controller.get();
        assertContentShown(home);
        assertEquals("Train catalogue", home.getSupportActionBar().getTitle().toString());
        assertLaidOutWithHeight(home, R.id.bvgonrkawcsks8hkq, R.id.hjk1kyarw1gofofhb,
                R.id.fu9b5ntp39fmmx122, R.id.rjgqujqlx3tkk, R.id.Bos2zjfkbtg, R.id.Cxhq0exvudkoau);

        // buttons[i] must open screens[i]. The loop runs over buttons, so a shorter screens array
        // would throw ArrayIndexOutOfBoundsException.
        int[] buttons = {R.id.bvgonrkawcsks8hkq, R.id.hjk1kyarw1gofofhb, R.id.fu9b5ntp39fmmx122,
                R.id.rjgqujqlx3tkk};
        Class<?>[] screens = {TrainMenuAdActivity.class, TrainSelectActivity.class,
                TrainMenuActivity.class, SplashActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            // The click itself starts nothing. The screen opens only once idle() runs the ad's
            // posted callbacks.
            assertNull("the ad is showing", nextStarted());
            idle();
            assertOpens(screens[i].asSubclass(Activity.class), nextStarted());
            // Coming back loads the next ad.
            controller.pause().resume();
            // Runs what resume posted, so every pass of the loop starts from the same state.
            idle();
        }

        click(home, R.id.Bos2zjfkbtg);
        assertOpensBrowserAtSite(home, nextStarted());
        // The close button finishes the home screen at once, without waiting for an ad.
        click(home, R.id.Cxhq0exvudkoau);
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedInterstitialStillRevealsTheContentAndButtonsOpenAtOnce() {
        MainActivity home;
        // load calls onAdFailedToLoad at once with a mock error. The activity is started inside
        // the try so that its load during creation hits this mock.
        try (MockedStatic<AdManagerInterstitialAd> ads = mockStatic(AdManagerInterstitialAd.class)) {
            ads.when(() -> AdManagerInterstitialAd.load(any(), any(), any(), any())).thenAnswer(call -> {
                call.<AdManagerInterstitialAdLoadCallback>getArgument(3)
                        .onAdFailedToLoad(mock(LoadAdError.class));
                return null;
            });
            home = start(MainActivity.class);
        }
        assertContentShown(home);

        click(home, R.id.hjk1kyarw1gofofhb);
        // There is no idle() between the click and the check, so with no ad loaded the screen
        // opens on the click itself.
        assertOpens(TrainSelectActivity.class, nextStarted());
    }

    /**
     * Builds a fresh menu on each call: PopupMenu supplies an empty Menu that the activity's own
     * create and prepare methods then fill. Because the menu is rebuilt, it reflects the flag's
     * value at the time of the call.
     */
    private static Menu optionsMenu(Activity screen) {
        Menu menu = new PopupMenu(screen, screen.findViewById(R.id.toda5nu)).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void optionsMenuOffersPrivacyOptionsOnlyWhenTheFlagIsFalse() {
        // The flag is written before start, so the first menu already sees false.
        prefs(FLAG_PREFS).edit().putBoolean(FLAG_KEY, false).commit();
        MainActivity home = start(MainActivity.class);
        assertTrue(optionsMenu(home).findItem(R.id.cetprbt).isVisible());
        // With showPrivacyOptionsForm statically mocked, no form appears; the verify checks it was
        // asked for with this activity.
        try (MockedStatic<UserMessagingPlatform> ump = mockStatic(UserMessagingPlatform.class)) {
            shadowOf(home).clickMenuItem(R.id.cetprbt);
            ump.verify(() -> UserMessagingPlatform.showPrivacyOptionsForm(eq(home), any()));
        }

        shadowOf(home).clickMenuItem(R.id.wqje1k4ml);
        assertOpensBrowserAtSite(home, nextStarted());

        // Only the stored flag changes here, on the same running activity; the menu built
        // afterwards must hide the privacy entry.
        prefs(FLAG_PREFS).edit().putBoolean(FLAG_KEY, true).commit();
        assertFalse(optionsMenu(home).findItem(R.id.cetprbt).isVisible());
    }
}
