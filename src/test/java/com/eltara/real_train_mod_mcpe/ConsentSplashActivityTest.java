/*
 * Launches ConsentSplashActivity from the manifest's launcher intent and checks where it leads. It
 * also checks the boolean FLAG_KEY that the splash stores in FLAG_PREFS. With the library stubs,
 * the launch reaches MainActivity and stores true. launchWith swaps UMP's consent information for
 * a Mockito mock that gives a chosen answer, so the tests can cover several cases: required
 * privacy options, a failed update with ads not allowed, and both listeners firing on one launch.
 * MobileAds is mocked statically where the tests count initialize calls.
 */
package com.eltara.real_train_mod_mcpe;

import static com.eltara.real_train_mod_mcpe.Screens.FLAG_KEY;
import static com.eltara.real_train_mod_mcpe.Screens.FLAG_PREFS;
import static com.eltara.real_train_mod_mcpe.Screens.assertOpens;
import static com.eltara.real_train_mod_mcpe.Screens.nextStarted;
import static com.eltara.real_train_mod_mcpe.Screens.open;
import static com.eltara.real_train_mod_mcpe.Screens.prefs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.when;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentSplashActivityTest {

    /**
     * Gives the intent the manifest's launcher entry names, so the splash starts as a launcher
     * would start it. getLaunchIntentForPackage gives null when no launcher activity is declared.
     */
    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcherGoesThroughConsentAndAdsToTheHomeScreen() {
        // Confirms that Robolectric created the app's own Application class, so the launch runs
        // under it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MetricsApplication);

        // With the stubs, the update succeeds, ads may be requested and privacy options are not
        // required.
        ConsentSplashActivity splash = open(ConsentSplashActivity.class, launcher()).get();

        assertOpens(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
        // The default of false makes this fail if the flag was never written.
        assertTrue(prefs(FLAG_PREFS).getBoolean(FLAG_KEY, false));
    }

    /** Runs the launch with a consent answer: canRequestAds, the privacy status, and the update's outcome. */
    private static void launchWith(boolean canRequestAds, PrivacyOptionsRequirementStatus status,
                                   boolean succeeds, FormError error) {
        // This mock replaces the stub's fixed answers. Any call not set up below gets Mockito's
        // default of null or false.
        ConsentInformation consent = mock(ConsentInformation.class);
        when(consent.canRequestAds()).thenReturn(canRequestAds);
        when(consent.getPrivacyOptionsRequirementStatus()).thenReturn(status);
        // Arguments 2 and 3 are the success and failure listeners. They are called at once inside
        // the request, not posted as the stub does. When succeeds is true and error is set, both
        // fire.
        doAnswer(call -> {
            if (succeeds) {
                call.<OnConsentInfoUpdateSuccessListener>getArgument(2).onConsentInfoUpdateSuccess();
            }
            if (error != null) {
                call.<OnConsentInfoUpdateFailureListener>getArgument(3).onConsentInfoUpdateFailure(error);
            }
            return null;
        }).when(consent).requestConsentInfoUpdate(any(), any(), any(), any());
        // CALLS_REAL_METHODS keeps UMP's other static methods real, and the redirect lasts only
        // while the try block is open. open() also idles the looper, so callbacks posted during
        // the launch still see the mock.
        try (MockedStatic<UserMessagingPlatform> ump =
                     mockStatic(UserMessagingPlatform.class, CALLS_REAL_METHODS)) {
            ump.when(() -> UserMessagingPlatform.getConsentInformation(any())).thenReturn(consent);
            open(ConsentSplashActivity.class, launcher());
        }
    }

    @Test
    public void requiredPrivacyOptionsStoreTheFlagFalse() {
        // A successful update with REQUIRED privacy options. The default of true makes the check
        // fail unless false was actually written.
        launchWith(true, PrivacyOptionsRequirementStatus.REQUIRED, true, null);

        assertOpens(MainActivity.class, nextStarted());
        assertFalse(prefs(FLAG_PREFS).getBoolean(FLAG_KEY, true));
    }

    @Test
    public void updateErrorWithoutAdsStillReachesHomeWithoutInitializingAds() {
        // A static mock with no answers turns MobileAds.initialize into a no-op that never reports
        // completion. never() then shows the app did not call it on this path.
        try (MockedStatic<MobileAds> ads = mockStatic(MobileAds.class)) {
            launchWith(false, PrivacyOptionsRequirementStatus.NOT_REQUIRED, false,
                    new FormError(2, "offline"));

            ads.verify(() -> MobileAds.initialize(any(), any()), never());
        }
        // Home still opens and the flag is true, even though the update failed.
        assertOpens(MainActivity.class, nextStarted());
        assertTrue(prefs(FLAG_PREFS).getBoolean(FLAG_KEY, false));
    }

    @Test
    public void adsAreInitializedAtMostOnce() {
        // A single launch fires the success listener and then the error listener, with
        // canRequestAds true.
        try (MockedStatic<MobileAds> ads = mockStatic(MobileAds.class)) {
            // Both the form path and the error path end by asking for ads.
            launchWith(true, PrivacyOptionsRequirementStatus.NOT_REQUIRED, true,
                    new FormError(1, "late"));

            // times(1) requires the second path to skip initialize once the first path has called
            // it.
            ads.verify(() -> MobileAds.initialize(any(), any()), times(1));
        }
        // No screen may be started here. Reaching home on this path waits for initialize's
        // completion, which the static mock never delivers.
        assertNull(nextStarted());
    }
}
