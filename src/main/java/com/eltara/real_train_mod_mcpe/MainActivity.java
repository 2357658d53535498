/*
 * Home screen activity whose four navigation buttons can each put a full-screen interstitial ad in
 * front of the screen they open. When onResume runs and no interstitial is held, the content is
 * hidden behind a loading view and an interstitial is requested. Whichever way that load ends, the
 * content is shown and a banner request follows. A button press stores its target in nextIntent
 * and calls showAdThenLaunch, which shows the held ad or starts nextIntent at once. The ad's
 * dismiss and show-failure callbacks clear the ad and start nextIntent. The options menu opens a
 * privacy options form or a web page.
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

public class MainActivity extends AppCompatActivity {

    /**
     * Null until a load succeeds, and set back to null once the ad is dismissed or fails to show.
     * onResume uses null to decide whether to request a new one.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Target chosen by the last button press; launchNext reads it later, possibly after the ad
     * closes, so every button sets it before calling showAdThenLaunch.
     */
    private Intent nextIntent;

    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private AdManagerAdView bannerAdView;
    /**
     * These are the same file name and key values TrainSelectActivity declares, so both screens
     * read one stored flag.
     */
    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a launched screen after the ad was used finds this null, so the content
        // is hidden again and a fresh ad is requested. If an ad is still held, the screen is left
        // as it is.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The load is asynchronous; content stays hidden until one of the two callbacks below
        // runs.
        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Set before the ad can be shown so that both closing paths continue to
                        // nextIntent; without it the user would stay on this screen after the ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                launchNext();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                launchNext();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // The banner is requested only once the interstitial load has settled, on
                        // success here and on failure below.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // With no ad held, navigation still works, because showAdThenLaunch then
                        // launches directly.
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cetprbt) {
            // Any exception from the form, or from starting the view intent when no app handles
            // the link, is swallowed, so the press simply does nothing.
            try {
                showPrivacyOptions();
            } catch (Exception ignored) {
            }
        } else if (id == R.id.wqje1k4ml) {
            Uri webpage = Uri.parse(getString(R.string.Upx1cedk62si));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
        // Returns true for every item, marking the selection handled even for ids not matched
        // above.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as false, which leaves the privacy item visible; only a stored true
        // hides it.
        boolean adsEnabled = prefs.getBoolean(PREF_ADS_KEY, false);

        if (adsEnabled) {
            privacyItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void showPrivacyOptions() {
        // Form errors are dropped by the empty callback.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views take it.
        setTheme(R.style.Icptpu9j3ouqi2);
        setContentView(R.layout.activity_main);

        loadingLayout = findViewById(R.id.Ovxs3sx);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.toda5nu);

        Button websiteButton = findViewById(R.id.Bos2zjfkbtg);
        Button exitButton = findViewById(R.id.Cxhq0exvudkoau);

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse(getString(R.string.Upx1cedk62si));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button mapsButton = findViewById(R.id.bvgonrkawcsks8hkq);
        Button modsButton = findViewById(R.id.hjk1kyarw1gofofhb);
        Button addonsButton = findViewById(R.id.fu9b5ntp39fmmx122);
        Button guideButton = findViewById(R.id.rjgqujqlx3tkk);

        // The four navigation listeners differ only in the target class they store.
        mapsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(MainActivity.this, TrainMenuAdActivity.class);
                showAdThenLaunch();
            }
        });

        modsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(MainActivity.this, TrainSelectActivity.class);
                showAdThenLaunch();
            }
        });

        addonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(MainActivity.this, TrainMenuActivity.class);
                showAdThenLaunch();
            }
        });

        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(MainActivity.this, SplashActivity.class);
                showAdThenLaunch();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The banner is kept in layout but hidden while the window lacks focus, and made visible
        // when focus returns, which also reverses the GONE set by showAdThenLaunch.
        if (hasFocus) {
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }

    private void showAdThenLaunch() {
        // The banner is removed from layout before the ad or the next screen covers this one.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        } else {
            launchNext();
        }
    }

    private void launchNext() {
        startActivity(nextIntent);
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        // The listener only reveals the banner on success; a failed load leaves its visibility
        // unchanged.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            }
        });
    }
}
