/*
 * Shows a menu screen of six entry buttons and a back button alongside Google Mobile Ads banner
 * and interstitial ads. Each resume without a loaded interstitial covers the content with a
 * loading layout and requests one; success or failure reveals the content and requests the banner.
 * Entry buttons store an intent for TrainLoadActivity and start it at once, while finish() shows
 * any loaded interstitial first and closes only after its dismiss or show-failure callback calls
 * finish() again. The shared flag shouldOpenActivityOnClose picks which of these two endings
 * proceedAfterAd takes. The options menu opens the privacy form or a browser link.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

public class TrainMenuAdActivity extends AppCompatActivity {
    /**
     * Intent built by the most recent entry button tap; proceedAfterAd starts it only while
     * shouldOpenActivityOnClose is true.
     */
    private Intent pendingIntent;
    /**
     * True after an entry button tap and false once finish() runs; proceedAfterAd reads it to
     * choose between starting pendingIntent and closing the screen.
     */
    private boolean shouldOpenActivityOnClose;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;

    /**
     * Null until a load succeeds, and null again once the ad is dismissed or fails to show;
     * onResume and finish() both branch on this.
     */
    private AdManagerInterstitialAd interstitialAd;
    private AdManagerAdView adView;
    // When set, the privacy options menu entry is hidden
    private static final String PREF_ADS_KEY = "tvsukgc0gry";

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // INVISIBLE keeps the banner's layout space while the window lacks focus; regaining focus
        // also undoes the GONE set in showInterstitialThenProceed.
        if (hasFocus) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when no interstitial is held, so returning from TrainLoadActivity with an
        // ad still loaded skips the loading layout, while after a failed load every resume tries
        // again.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }


    }

    private void loadInterstitialAd() {

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd ad) {
                // Stored here so finish() can find it later; the ad is only shown from finish() or
                // showInterstitialThenProceed, never on load.
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing before proceedAfterAd matters: with the flag false,
                        // proceedAfterAd calls finish() again, and a null ad lets that second call
                        // reach super.finish() instead of showing the ad a second time.
                        interstitialAd = null;
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceedAfterAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                // The menu stays hidden behind the loading layout until this callback or the
                // failure one runs.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);


                loadBannerAd();

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load still reveals the content, so the menu works without ads, and
                // finish() later closes directly because interstitialAd stays null.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = null;

                // The banner is requested after either outcome, so each resume that reloads the
                // interstitial also issues a new banner request.
                loadBannerAd();

            }
        });
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();


        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Made visible only once a banner has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            }
        });
    }

    /**
     * Every entry button sets the flag before calling this, so the pending activity starts at
     * once and any loaded interstitial is kept for finish().
     */
    private void showInterstitialThenProceed() {
        // The banner is removed from layout before the next screen or the ad appears.
        adView.setVisibility(View.GONE);
        if (shouldOpenActivityOnClose) {
            proceedAfterAd();
        } else {
            // A loaded ad is shown here; its dismiss or failure callback then routes through
            // proceedAfterAd.
            if (interstitialAd != null) {


                interstitialAd.show(this);
            }


        }
    }

    private void proceedAfterAd() {
        if (shouldOpenActivityOnClose) {
            // Starting the next activity does not close this one, so onResume runs again when the
            // user comes back.
            startActivity(pendingIntent);

        } else {

            // Reached when an ad ends after finish() cleared the flag, closing the screen through
            // the overridden finish().
            finish();
        }
    }

    @Override
    public void finish() {

        // Cleared first so the ad shown below ends in closing, not in restarting pendingIntent.
        // Example: tap an entry button, return, press back; the flag becomes false, the ad shows,
        // its dismissal calls proceedAfterAd, then finish(), which now finds a null ad and calls
        // super.finish().
        shouldOpenActivityOnClose = false;
        if (interstitialAd != null) {

            interstitialAd.show(this);
        } else {

            // Without a loaded ad the screen closes at once.
            super.finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as false, so the privacy entry shows by default.
        boolean adsEnabled = prefs.getBoolean(PREF_ADS_KEY, false);
        if (adsEnabled) {

            privacyItem.setVisible(false);
        }

        // The entry is hidden but never made visible again here once the preference is set.
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.cetprbt) {
            try {
                // Any exception from opening the privacy form is swallowed so the menu tap cannot
                // crash the screen.
                showPrivacyOptions();
            } catch (Exception ignored) {


            }
        } else if (id == R.id.wqje1k4ml) {

            // The link comes from a string resource and is opened in whatever app handles
            // ACTION_VIEW.
            String url = getString(R.string.Upx1cedk62si);

            Uri link = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, link);

            try {
                // startActivity throws when no app can handle the link; that case is ignored.
                startActivity(launchBrowser);
            } catch (Exception ignored) {

            }


        }

        // Returns true for every item, handled or not, so the superclass is never consulted.
        return true;
    }


    private void showPrivacyOptions() {
        // Errors from the form are passed to an empty callback and have no effect.
        UserMessagingPlatform.showPrivacyOptionsForm(
                this,
                formError -> {
                }
        );
    }

    /**
     * Name of the private preferences file read in onPrepareOptionsMenu.
     */
    public static final String PREFS_NAME = "Yyrr1mkizfcjx";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after setContentView; adView must be assigned here because onResume
        // and onWindowFocusChanged use it without a null check.
        setContentView(R.layout.hylmvdsyeabpjbmvm);
        // Реклама
        loadingLayout = findViewById(R.id.Ovxs3sx);
        adView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.toda5nu);
        Button backButton = findViewById(R.id.bjr9mgdtotxsya3vf);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden finish(), so the back button also shows a loaded
                // interstitial before closing.
                finish();
            }
        });
        Button entry1Button = findViewById(R.id.G2bpxzv);
        Button entry2Button = findViewById(R.id.vwg1koq);
        Button entry3Button = findViewById(R.id.fbytaz1x);
        Button entry4Button = findViewById(R.id.roafoffr5);
        Button entry5Button = findViewById(R.id.xemamke);
        Button entry6Button = findViewById(R.id.v9kuy51);

        // The six entry buttons build the same intent and differ only in the "i87jdy1lncwzcabi"
        // value, "1" to "6".
        entry1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before showInterstitialThenProceed, which makes it start
                // pendingIntent immediately.
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "1");
                // The final extra comes from a string resource, read when the button is tapped.
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });


        entry2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "2");
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });

        entry3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "3");
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });
        entry4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "4");
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });
        entry5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "5");
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });
        entry6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the other entry buttons; each tap replaces the stored
                // pendingIntent.
                shouldOpenActivityOnClose = true;
                pendingIntent = new Intent(TrainMenuAdActivity.this, TrainLoadActivity.class);
                pendingIntent.putExtra("rwnzbevyl2h", "1");
                pendingIntent.putExtra("nekas7hrgnac", "for");
                pendingIntent.putExtra("i87jdy1lncwzcabi", "6");
                pendingIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9map));

                showInterstitialThenProceed();
            }
        });
    }


}
