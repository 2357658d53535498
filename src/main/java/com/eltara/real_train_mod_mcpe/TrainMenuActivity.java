/*
 * Presents six entry buttons that each open TrainLoadActivity with different extras, plus a back
 * button, while a full-screen interstitial ad is loaded in the background. On any resume with no
 * interstitial held, a loading layout shows until the ad loads or fails; then the content appears
 * and a banner is requested. Entry buttons set nextIntent and launchNextOnClose and open the next
 * screen directly. The interstitial is shown instead when the activity finishes. Dismissing the
 * ad, or failing to show it, calls showNextOrFinish, which completes the finish. Menu handling
 * matches the other screens, reading the ads flag saved by the splash.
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

public class TrainMenuActivity extends AppCompatActivity {
    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";
    private AdManagerAdView bannerAdView;

    /**
     * Holds an ad between a successful load and its dismissal or failure to show. finish checks it
     * to decide whether to show an ad before closing.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Set by an entry button and started by showNextOrFinish while launchNextOnClose is true.
     */
    private Intent nextIntent;
    /**
     * Set true by each entry tap. finish resets it, so a later ad dismissal ends the activity
     * instead of reopening nextIntent.
     */
    private boolean launchNextOnClose;
    private LinearLayout loadingLayout, contentLayout;


    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The ad unit id comes from string resources. Both callbacks swap the layouts and request
        // a banner, so the loading layout is replaced whether the load succeeds or fails.
        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                TrainMenuActivity.this.interstitialAd = interstitialAd;
                TrainMenuActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Clearing the field before showNextOrFinish means the following finish
                        // finds no ad and calls super.finish instead of showing the same ad again.
                        TrainMenuActivity.this.interstitialAd = null;
                        showNextOrFinish();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        TrainMenuActivity.this.interstitialAd = null;
                        showNextOrFinish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                // The content is revealed only after the load attempt returns, and the banner is
                // requested after the layouts are swapped.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // This is the activity field. After a failed load, finish closes the screen at
                // once.
                interstitialAd = null;
                loadBannerAd();

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hides the banner while another window holds focus and shows it again when focus returns.
        if (hasFocus) bannerAdView.setVisibility(View.VISIBLE);
        else bannerAdView.setVisibility(View.INVISIBLE);
    }

    // When a next screen is pending it is opened directly; otherwise the loaded interstitial is shown.
    private void showInterstitialAd() {
        // Removes the banner from the layout before moving on; onWindowFocusChanged makes it
        // visible again when focus returns.
        bannerAdView.setVisibility(View.GONE);
        // Every entry button sets launchNextOnClose just before calling this, so from those
        // buttons the first branch is always taken.
        if (launchNextOnClose) showNextOrFinish();
        else if (interstitialAd != null) interstitialAd.show(this);
    }


    private void showPrivacyOptions() {
        // The error callback is empty, so a form that cannot be shown fails without any message.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when no ad is held, so returning from the next screen with an unused ad
        // keeps the content visible without a new request.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);
        return true;
    }

    private void showNextOrFinish() {
        // With launchNextOnClose false this calls the overridden finish. Because the ad callbacks
        // clear the field first, that call reaches super.finish.
        if (launchNextOnClose) startActivity(nextIntent);
        else finish();

    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder().build();

        // The listener is attached after loadAd. onAdLoaded makes the view visible, and a failure
        // leaves its visibility as it was.
        bannerAdView.loadAd(adRequest);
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

    @Override
    public void finish() {
        // Clearing the flag first makes the ad's dismissal callback end the activity rather than
        // reopen nextIntent.
        launchNextOnClose = false;
        // With an ad loaded, closing is deferred: the activity stays open until the ad is
        // dismissed or fails to show.
        if (interstitialAd != null) interstitialAd.show(this);
        else super.finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to false when the splash never wrote the flag, which leaves the privacy item
        // visible.
        boolean adsEnabled = prefs.getBoolean(PREF_ADS_KEY, false);


        // The privacy item stays visible only when the stored flag is false, as set by the splash
        // when privacy options are required.
        if (adsEnabled) privacyItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wvfegkj0ztx);
        loadingLayout = findViewById(R.id.Ovxs3sx);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.toda5nu);
        // Back goes through the overridden finish, so a loaded interstitial is shown before the
        // screen closes.
        Button backButton = findViewById(R.id.bjr9mgdtotxsya3vf);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                finish();
            }

        });
        Button entry1Button = findViewById(R.id.G2bpxzv);
        Button entry2Button = findViewById(R.id.vwg1koq);
        Button entry3Button = findViewById(R.id.fbytaz1x);
        Button entry4Button = findViewById(R.id.roafoffr5);
        Button entry5Button = findViewById(R.id.xemamke);
        Button entry6Button = findViewById(R.id.v9kuy51);

        // The six entry buttons differ only in the index extra, "1" to "6". Category "3", type
        // "for" and the name string are the same for all, and they use the keys that
        // TrainLoadActivity2 reads in onCreate.
        entry1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "1");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                // Because launchNextOnClose was just set, this opens nextIntent at once without an
                // ad, and this activity stays on the back stack.
                showInterstitialAd();
            }
        });

        entry2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "2");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                showInterstitialAd();
            }
        });

        entry3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "3");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                showInterstitialAd();
            }
        });
        entry4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "4");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                showInterstitialAd();
            }
        });

        entry5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "5");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                showInterstitialAd();
            }
        });
        entry6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNextOnClose = true;
                nextIntent = new Intent(TrainMenuActivity.this, TrainLoadActivity.class);
                nextIntent.putExtra("rwnzbevyl2h", "3");
                nextIntent.putExtra("nekas7hrgnac", "for");
                nextIntent.putExtra("i87jdy1lncwzcabi", "6");
                nextIntent.putExtra("f2mu6pnbo", getString(R.string.Say90tyqxegu9addon));
                showInterstitialAd();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any exception from showing the privacy form is caught and ignored.
        if (itemId == R.id.cetprbt) {
            try {
                showPrivacyOptions();
            } catch (Exception e) {
            }
        } else {
            if (itemId == R.id.wqje1k4ml) {
                // Opens a URL from string resources in an app that handles ACTION_VIEW. If no such
                // app exists, the exception is caught.
                String url = getString(R.string.Upx1cedk62si);
                Uri webpage = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        // Returns true for every item, so no item is passed on to the superclass handler.
        return true;
    }
}
