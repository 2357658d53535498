/*
 * Shows a spinner while it collects ad consent through the User Messaging Platform, then either
 * starts the Mobile Ads SDK or skips it, and in every case ends by opening MainActivity. onCreate
 * calls requestConsent. Each of its callbacks checks canRequestAds and chooses between
 * initializeAds and proceedToMain, and initializeAds itself calls proceedToMain once the SDK
 * reports completion. The callbacks may clear adsEnabled before proceedToMain writes it to shared
 * preferences, where the other screens read it to decide whether to show the privacy menu item.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentSplashActivity extends AppCompatActivity {

    private ConsentInformation consentInformation;
    private ProgressBar progressBar;

    /**
     * Guards initializeAds so that MobileAds.initialize runs at most once per activity instance,
     * even if it is reached more than once.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * The preference file name and key must match the copies declared in TrainLoadActivity2 and
     * TrainMenuActivity, which read the flag written here.
     */
    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";
    /**
     * Starts true and is cleared only when the consent status says privacy options are required;
     * proceedToMain stores whatever value it holds at that moment.
     */
    boolean adsEnabled = true;
    private void initializeAds() {
        // getAndSet returns the previous value, so the first call sees false and continues, while
        // any later call returns at once.
        if (initStarted.getAndSet(true)) return;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // Navigation waits for this callback, so the main screen opens only after SDK
                // initialization has finished.
                proceedToMain();
            }
        });
    }
    private void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The success callback loads and shows a form only when the UMP status requires one; the
        // error callback handles a failed status update. Both end with the same canRequestAds
        // check.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        loadAndShowError -> {
                            // When privacy options are required, the stored flag becomes false,
                            // and later screens read that as the signal to keep the privacy menu
                            // item visible.
                            if (isPrivacyOptionsRequired()) {
                                adsEnabled = false;
                            }


                            // loadAndShowError is null when the form was shown or was not needed,
                            // so only real failures are logged.
                            if (loadAndShowError != null) {
                                Log.w("FadeMove", String.format("%s - %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }
                            // A form error does not decide the outcome; canRequestAds alone
                            // chooses whether the SDK is initialized.
                            if (consentInformation.canRequestAds()) {
                                initializeAds();
                            } else {
                                proceedToMain();
                            }
                        }
                ),
                requestConsentError -> {
                    // The error path applies the same privacy check, so the stored flag follows
                    // the same rule as on the success path.
                    if (isPrivacyOptionsRequired()) {
                        adsEnabled = false;
                    }
                    Log.w("FadeMove", String.format("%s - %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));

                    // Consent saved in an earlier session can still allow ads after a failed
                    // update; otherwise the app continues without initializing the SDK.
                    if (consentInformation.canRequestAds()) {
                        initializeAds();
                    } else {
                        proceedToMain();
                    }
                });
    }

    private void proceedToMain() {
        // commit writes synchronously, so the flag is saved before the next activity can read it.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(PREF_ADS_KEY, adsEnabled).commit();


        progressBar.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(ConsentSplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4pbhuze9);
        progressBar = findViewById(R.id.bnycxbqhu);
        progressBar.setVisibility(View.VISIBLE);

        // Must run after progressBar is assigned, because proceedToMain hides it.
        requestConsent();
    }

    /**
     * Reads the status cached by the last requestConsentInfoUpdate, and relies on requestConsent
     * having already assigned consentInformation.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
