/*
 * Shows a loading panel while an interstitial ad is requested, then switches to the content panel
 * and loads a banner, whether or not the interstitial arrived. The overridden finish() is the exit
 * path for the close button. If an interstitial is held, finish() shows it first. When that ad is
 * dismissed or fails to show, the field is cleared and continueAfterAd calls finish() again, which
 * now reaches super.finish(). The options menu opens a privacy options form, hidden once a stored
 * preference flag is true, and a browser link taken from resources.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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

public class SplashActivity extends AppCompatActivity {

    private LinearLayout loadingPanel;
    private LinearLayout contentPanel;
    private AdManagerAdView bannerAd;

    private AdManagerInterstitialAd interstitialAd;
    /**
     * finish() clears this before anything else, so continueAfterAd reads false and closes the
     * screen.
     */
    private boolean launchNextOnClose;

    /**
     * Both callbacks reveal the content panel and start the banner, so the screen leaves its
     * loading state on success and on failure alike.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();

        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Each callback clears the field before calling continueAfterAd. The
                        // second finish() call then takes the super.finish() branch instead of
                        // showing the same ad again.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                continueAfterAd();
                            }

                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                continueAfterAd();
                            }

                            public void onAdShowedFullScreenContent() {

                            }
                        });
                        contentPanel.setVisibility(View.VISIBLE);
                        loadingPanel.setVisibility(View.GONE);
                        loadBannerAd();
                    }

                    public void onAdFailedToLoad(LoadAdError adError) {
                        contentPanel.setVisibility(View.VISIBLE);
                        loadingPanel.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the banner keeps its layout space while the window lacks
     * focus.
     */
    public void onWindowFocusChanged(boolean gainedFocus) {
        if (gainedFocus) {
            bannerAd.setVisibility(View.VISIBLE);
        } else {
            bannerAd.setVisibility(View.INVISIBLE);
        }
    }

    private void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A held ad means one is already loaded, so no new request is made and the panels are left
        // as they are.
        if (interstitialAd == null) {
            loadingPanel.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void continueAfterAd() {
        if (!launchNextOnClose) {
            finish();
        }
    }

    /**
     * On a successful load the banner is made visible. On a failed load its visibility is left
     * unchanged.
     */
    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Trace: the close button is tapped with an ad held, so show() runs. Dismissal sets
     * interstitialAd to null and calls continueAfterAd, which calls finish() again, and that call
     * reaches super.finish().
     */
    @Override
    public void finish() {
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);
        // The flag defaults to false, so the privacy item stays visible until the preference holds
        // true.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREF_ADS_KEY, false)) {
            privacyItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zbr0l5klwole3rc);

        loadingPanel = findViewById(R.id.Ovxs3sx);
        bannerAd = findViewById(R.id.bannerAdView);
        contentPanel = findViewById(R.id.toda5nu);
        // Routes the close button through the overridden finish(), so a loaded interstitial is
        // shown before the screen closes.
        findViewById(R.id.bjr9mgdtotxsya3vf)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The privacy item opens the consent form and the link item opens a resource URL in a
        // browser. Any other item does nothing but is still reported as handled. Exceptions from
        // either action are swallowed, for example when no app can handle the view intent.
        if (id != R.id.cetprbt) {
            if (id == R.id.wqje1k4ml) {
                String url = getString(R.string.Upx1cedk62si);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(browserIntent);
                } catch (Exception ignored) {
                }
            }
        } else {
            try {
                showPrivacyOptions();
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
