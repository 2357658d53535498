/*
 * Shows an item title and a preview image taken from intent extras. The start button runs two
 * timed progress phases on a worker thread, which posts each step to the UI through the shared
 * handler. After both phases reach 100, the continue button appears. Pressing it resets the UI,
 * sets launchNextOnClose, builds an intent for TrainLoadActivity2 carrying the same four extras,
 * and shows the interstitial if one is loaded. Dismissal, show failure or a missing ad all lead to
 * continueAfterAd, which starts the next screen or finishes depending on the flag. finish() clears
 * the flag and shows a held ad before closing.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TrainLoadingActivity extends AppCompatActivity {

    /**
     * Shared by the worker thread, which increments it, and by UI-thread posts, which read it and
     * reset it to 0. It runs from 0 to 100 in each pass.
     */
    private int phaseOneCount = 0;
    /**
     * Created during construction on the main thread, so it is bound to that thread's looper and
     * every posted runnable runs on the UI thread.
     */
    private Handler handler = new Handler();
    private int phaseTwoCount = 0;
    private TextView phaseTwoText;
    private ProgressBar phaseTwoProgress;
    private ProgressBar phaseOneProgress;
    private TextView phaseOneText;
    String itemName;
    private Button startButton;
    String imageType;
    /**
     * Built only in the continue click handler, just before the ad is shown, because
     * continueAfterAd starts it when launchNextOnClose is true.
     */
    private Intent nextIntent;
    private boolean launchNextOnClose;
    private TextView titleText;
    String imageCategory;
    private Button continueButton;
    String imageIndex;
    private AdManagerAdView bannerAd;

    private AdManagerInterstitialAd interstitialAd;

    /**
     * Unlike a panel-toggling loader, both callbacks here only start the banner. The progress UI
     * does not wait on the ad.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();

        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // Clearing the field before continueAfterAd matters. With the flag false,
                        // the resulting finish() call then closes the screen instead of showing
                        // the same ad again.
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
                        // The banner is requested only after the interstitial load settles,
                        // whichever way it ends.
                        loadBannerAd();
                    }

                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    public void onWindowFocusChanged(boolean gainedFocus) {
        if (gainedFocus) {
            bannerAd.setVisibility(View.VISIBLE);
        } else {
            bannerAd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity stays in the back stack after starting TrainLoadActivity2. When it resumes,
        // the cleared field triggers a fresh interstitial request.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * finish() clears launchNextOnClose. So after a back or finish path this closes the screen,
     * and only the continue button leads to the next activity.
     */
    private void continueAfterAd() {
        if (launchNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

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

    @Override
    public void finish() {
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * Returns null when the asset cannot be opened (the IOException is caught and printed) or
     * cannot be decoded. setImageBitmap then shows no image.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Hides the banner before leaving. With no interstitial loaded, this goes straight to
     * continueAfterAd. With the flag set, that starts TrainLoadActivity2 without finishing this
     * activity.
     */
    private void showInterstitialAd() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            continueAfterAd();
        }
    }

    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);
        // The flag defaults to false, so the privacy item stays visible until the preference is
        // set to true.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREF_ADS_KEY, false)) {
            privacyItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r21ytvcw5o0qx);

        bannerAd = findViewById(R.id.bannerAdView);
        phaseTwoText = findViewById(R.id.Ellle3r8ezgmfnuf);
        titleText = findViewById(R.id.z6by3nq);
        imageIndex = getIntent().getStringExtra("i87jdy1lncwzcabi");
        startButton = findViewById(R.id.kq3beyrfsxjnp);
        phaseOneText = findViewById(R.id.zxxdxciqkd);
        imageCategory = getIntent().getStringExtra("rwnzbevyl2h");
        continueButton = findViewById(R.id.V32itanj5xwps);
        ImageView previewImage = findViewById(R.id.b7ut5lyfjmgs7oo1);
        phaseTwoProgress = findViewById(R.id.Ls1mvosba1goq);
        itemName = getIntent().getStringExtra("f2mu6pnbo");
        phaseOneProgress = findViewById(R.id.Tnhjxftod);
        // The title is a resource string, a space, then the item name from the extras.
        titleText.setText(getString(R.string.koqucodfm) + " " + itemName);
        imageType = getIntent().getStringExtra("nekas7hrgnac");
        // The parts are joined as category, type, index. A missing extra
        // becomes the text "null" in the path, and the bitmap is then null.
        previewImage.setImageBitmap(loadAssetBitmap(this, "img/ynbwzmksndme" + imageCategory + imageType + imageIndex + ".jpg"));
        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Kept hidden until the worker posts the end of phase two.
        continueButton.setVisibility(View.INVISIBLE);

        // Simulated two-phase progress, run on a background thread and posted to the UI
        Runnable progressUpdater = new Runnable() {
            public void run() {
                // Pauses 812 ms before the first phase-one step.
                SystemClock.sleep(812);
                // Each step sleeps 6 ms plus 1 to 237 ms (nextInt(237) gives 0 to 236), so 7 to
                // 243 ms per step, about 125 ms on average. That makes roughly 12.5 s for 100
                // steps. The loop stops early once the activity is destroyed.
                while (phaseOneCount < 100 && !isDestroyed()) {
                    final Random rng = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(1 + rng.nextInt(237));

                    ++phaseOneCount;

                    // The posted runnable reads phaseOneCount when it runs, not when it was
                    // posted, so the shown number can be ahead of this step.
                    handler.post(new Runnable() {
                        public void run() {
                            phaseOneProgress.setProgress(phaseOneCount);
                            phaseOneText.setText(phaseOneCount + getString(R.string.mn5ts7d4) + " " + itemName);
                        }
                    });
                }

                // Resetting the count here lets a later start press begin phase one from 0.
                handler.post(new Runnable() {
                    public void run() {
                        phaseOneText.setText("100% OK");
                        phaseOneCount = 0;
                    }
                });

                // Pauses 1730 ms between the two phases before showing the phase-two bar and
                // label.
                SystemClock.sleep(1730);

                handler.post(new Runnable() {
                    public void run() {
                        phaseTwoProgress.setVisibility(View.VISIBLE);
                        phaseTwoText.setVisibility(View.VISIBLE);
                    }
                });

                // Steps sleep 3 ms plus 1 to 195 ms, so 4 to 198 ms each and about 101 ms on
                // average. That is roughly 10 s for 100 steps.
                while (phaseTwoCount < 100 && !isDestroyed()) {
                    final Random rng = new Random();
                    SystemClock.sleep(3);
                    SystemClock.sleep(1 + rng.nextInt(195));

                    ++phaseTwoCount;

                    handler.post(new Runnable() {
                        public void run() {
                            phaseTwoProgress.setProgress(phaseTwoCount);
                            phaseTwoText.setText(phaseTwoCount + getString(R.string.zc320dn) + " " + itemName);
                        }
                    });
                }

                // The continue button appears only here, after phase two has counted to 100.
                handler.post(new Runnable() {
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        phaseTwoText.setText("100% OK");
                        phaseTwoCount = 0;
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Disabling the start button keeps a second worker from being started while one is
                // running. It is re-enabled only by the continue handler.
                phaseOneProgress.setProgress(0);
                phaseTwoProgress.setProgress(0);
                phaseOneProgress.setVisibility(View.VISIBLE);
                phaseOneText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.qzqhasuyhy5p);
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                // Each press starts a new thread running the same runnable, which shares the count
                // fields with the UI.
                new Thread(progressUpdater).start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Puts the screen back in its pre-start state, so after returning from the next
                // screen the start button can run both phases again.
                phaseOneCount = 0;
                phaseTwoCount = 0;
                phaseOneText.setText("");
                phaseTwoText.setText("");
                startButton.setBackgroundResource(R.drawable.brs9glqhuwopwuwj);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                phaseOneProgress.setVisibility(View.INVISIBLE);
                phaseTwoProgress.setVisibility(View.INVISIBLE);
                phaseOneText.setVisibility(View.INVISIBLE);
                phaseTwoText.setVisibility(View.INVISIBLE);

                // The continue button resets the UI and then leaves for TrainLoadActivity2. The
                // flag makes the ad dismissal start nextIntent instead of finishing.
                launchNextOnClose = true;
                nextIntent = new Intent(TrainLoadingActivity.this, TrainLoadActivity2.class);
                // The extra keys match the ones read in onCreate, so the next screen receives the
                // same item name, type, index and category.
                nextIntent.putExtra("f2mu6pnbo", itemName);
                nextIntent.putExtra("nekas7hrgnac", imageType);
                nextIntent.putExtra("i87jdy1lncwzcabi", imageIndex);
                nextIntent.putExtra("rwnzbevyl2h", imageCategory);
                // The flag and intent must be set before this call, because continueAfterAd reads
                // both once the ad is dismissed or when no ad is loaded.
                showInterstitialAd();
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
        // browser. Other items do nothing, but true is still returned. Exceptions from either
        // action are swallowed.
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

    /**
     * Any form error passed to the callback is ignored, and the form result does not change menu
     * state.
     */
    private void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }
}
