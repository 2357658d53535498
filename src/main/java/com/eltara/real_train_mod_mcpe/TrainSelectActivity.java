/*
 * Selection screen that loads an interstitial and a banner on resume, then spends that ad on the
 * way out rather than on the way in. A single flag, launchAfterAd, decides what launchNext does:
 * start nextIntent or close the screen. Entry clicks set the flag and build an intent to
 * TrainLoadActivity carrying three fixed extras and an entry number from 1 to 6. finish() clears
 * the flag before showing the ad. Both full-screen callbacks clear the ad and call launchNext, so
 * whatever the flag holds at that moment picks the outcome.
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

/**
 * Screen whose entry buttons open TrainLoadActivity directly. Leaving the screen shows the
 * interstitial before it closes.
 */
public class TrainSelectActivity extends AppCompatActivity {

    /**
     * Cleared by both full-screen callbacks before launchNext runs, so the finish() reached from
     * there takes the super.finish() branch instead of showing the ad a second time.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Read only by launchNext while launchAfterAd is true; each entry click replaces it.
     */
    private Intent nextIntent;

    // true: open nextIntent after the ad; false: close this screen after the ad
    private boolean launchAfterAd = false;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private AdManagerAdView bannerAdView;
    /**
     * These are the same file name and key values MainActivity declares, so both screens read one
     * stored flag.
     */
    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";

    @Override
    public void onResume() {
        super.onResume();
        // Content stays hidden until the load succeeds or fails, so the entry buttons cannot be
        // used during loading. A shown ad leaves this field null, so a later resume loads a new
        // one.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Asynchronous; the callbacks below reveal the content on either outcome and then request
        // the banner.
        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Both closing paths call launchNext. Because finish() sets launchAfterAd
                        // to false before showing, a dismissal or show failure ends in closing the
                        // screen.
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
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // With no ad held, a later finish() closes at once instead of waiting on
                        // an ad.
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
            // the link, is swallowed, so the press does nothing.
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
        setContentView(R.layout.mthtnypzfjptty);

        loadingLayout = findViewById(R.id.Ovxs3sx);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.toda5nu);

        // This calls the overridden finish() below, so pressing it shows a held ad before the
        // screen closes.
        Button backButton = findViewById(R.id.bjr9mgdtotxsya3vf);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button entry1Button = findViewById(R.id.G2bpxzv);
        Button entry2Button = findViewById(R.id.vwg1koq);
        Button entry3Button = findViewById(R.id.fbytaz1x);
        Button entry4Button = findViewById(R.id.roafoffr5);
        Button entry5Button = findViewById(R.id.xemamke);
        Button entry6Button = findViewById(R.id.v9kuy51);

        // The six entry listeners differ only in the value given to "i87jdy1lncwzcabi", "1"
        // through "6"; the other three extras are the same in each.
        entry1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before showAdThenOpen, which checks it first; true sends the click
                // straight through launchNext to startActivity, with no interstitial in between.
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "1");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });

        entry2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "2");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });

        entry3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "3");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });

        entry4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "4");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });

        entry5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "5");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });

        entry6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAfterAd = true;
                nextIntent = new Intent(TrainSelectActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "2");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "6");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9mod));
                showAdThenOpen();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The banner is kept in layout but hidden while the window lacks focus, and made visible
        // when focus returns, which also reverses the GONE set by showAdThenOpen.
        if (hasFocus) {
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }

    private void showAdThenOpen() {
        // The banner is removed from layout before the next screen covers this one.
        bannerAdView.setVisibility(View.GONE);
        // Every entry click sets the flag to true first, so from those clicks this branch launches
        // the next screen. The ad branch runs only when the flag is false and an ad is held; with
        // the flag false and no ad, nothing happens.
        if (launchAfterAd) {
            launchNext();
        } else if (interstitialAd != null) {
            interstitialAd.show(TrainSelectActivity.this);
        }
    }

    private void launchNext() {
        // Example: pressing entry 3 sets the flag to true, so this starts TrainLoadActivity with
        // "i87jdy1lncwzcabi" set to "3", and this screen stays underneath. The else branch is
        // taken only after finish() has cleared the flag.
        if (launchAfterAd) {
            startActivity(nextIntent);
        } else {
            finish();
        }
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

    /**
     * Every close goes through here first, including backButton and the default back action, and
     * shows a loaded interstitial before closing. The real close happens when the ad's callback
     * calls launchNext, which comes back here with the ad cleared. For example: ad loaded,
     * finish() shows it, dismissal sets it to null, launchNext calls finish(), and super.finish()
     * closes the screen.
     */
    @Override
    public void finish() {
        // Cleared first so that the ad's later callback, through launchNext, closes the screen
        // instead of reopening a nextIntent left over from an entry click.
        launchAfterAd = false;
        if (interstitialAd != null) {
            // If the ad then fails to show, its failure callback clears it and also calls
            // launchNext, so the screen still closes.
            interstitialAd.show(TrainSelectActivity.this);
        } else {
            super.finish();
        }
    }
}
