/*
 * Shows one item's image from the app assets and runs a two-stage simulated progress display. It
 * then passes the same item extras on to TrainLoadingActivity, with banner and interstitial ads
 * and a one-time rating prompt around that flow. onCreate reads four string extras, builds the
 * asset path and wires the start and continue buttons. The start button runs a background thread
 * that advances two counters and posts every view update through the Handler. The continue button
 * fills nextIntent, sets launchNextOnExit and tries the interstitial, whose callbacks end in
 * showNextOrFinish.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class TrainLoadActivity extends AppCompatActivity {

    public static final String RATING_PREFS_NAME = "lnokpbodp48vyww", PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String RATING_SHOWN_KEY = "Vibjcgmx1", PREF_ADS_KEY = "tvsukgc0gry";
    private TextView nameLabel, firstStatusText, secondStatusText;
    String imageIndex, imageCategory, imageType, itemName;
    private ProgressBar firstProgressBar, secondProgressBar;
    /**
     * Both counters run from 0 to 100. The worker thread writes them, and the runnables it posts
     * read them on the main thread. They are reset to 0 after each stage and again by the continue
     * button.
     */
    private int firstProgress = 0, secondProgress = 0;
    private Button startButton, continueButton;
    private Intent nextIntent;
    /**
     * The field is built while the activity is constructed, so this Handler posts to the main
     * thread. The worker thread in onCreate relies on it for every view change.
     */
    private Handler handler = new Handler();
    private AdManagerInterstitialAd interstitialAd;
    /**
     * This is true only from a continue click until the ad flow ends. finish() clears it, so any
     * other route through showNextOrFinish closes the activity.
     */
    private boolean launchNextOnExit;
    private AdManagerAdView bannerAdView;
    /**
     * A loaded ad is stored and given a callback. Dismissal and failure to show both null the
     * field and go through showNextOrFinish, so each ad is shown at most once. onResume calls this
     * method whenever the field is null, so a banner load can follow each attempt.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.jbcjk47t4c0ur),
                adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                showNextOrFinish();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                showNextOrFinish();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                        });
                        // The banner is requested only after the interstitial request settles, and
                        // the failure branch below does the same.
                        loadBannerAd();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }
    /**
     * INVISIBLE keeps the banner's layout space while a dialog, menu or full-screen ad holds
     * focus. The banner is shown again whenever focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * The banner is removed with GONE before the ad appears. With no loaded ad, the next step
     * happens at once.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(TrainLoadActivity.this);
        } else {
            showNextOrFinish();
        }
    }
    /**
     * The form error is received and dropped by the empty lambda.
     */
    private void showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs again when the user returns from the ad or TrainLoadingActivity. A shown ad
        // was nulled, so a fresh one is requested.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }
    /**
     * When launchNextOnExit is set, this activity stays on the back stack under
     * TrainLoadingActivity. Otherwise it closes.
     */
    private void showNextOrFinish() {
        if (launchNextOnExit) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }
    /**
     * The listener is attached right after loadAd, and it only makes the banner visible on
     * success.
     */
    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });
    }
    @Override
    public void finish() {
        // Clearing the flag first means an ad shown from here ends this activity when it closes
        // instead of starting TrainLoadingActivity.
        launchNextOnExit = false;
        // With an ad loaded, finishing is postponed. The ad is shown, its dismissal nulls the
        // field and calls showNextOrFinish, and because the flag is now false that calls finish()
        // again, which reaches super.finish().
        if (interstitialAd != null) {
            interstitialAd.show(TrainLoadActivity.this);
        } else {
            super.finish();
        }
    }

    /**
     * A missing asset throws IOException, which is logged, and the method returns null.
     * decodeStream also returns null for data it cannot decode. A null bitmap leaves the ImageView
     * empty.
     */
    public static Bitmap loadAssetBitmap(Context context, String str) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap returnBitmap = null;
        try {
            InputStream instr = assetManager.open(str);
            returnBitmap = BitmapFactory.decodeStream(instr);
            instr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnBitmap;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);
        // The privacy item is hidden only when the stored boolean is true. A missing value
        // defaults to false, which keeps the item visible.
        boolean adsEnabled = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREF_ADS_KEY, false);
        if (adsEnabled) {
            privacyItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caeo9lyl0);
        bannerAdView = findViewById(R.id.bannerAdView);
        secondStatusText = findViewById(R.id.Ellle3r8ezgmfnuf);
        nameLabel = findViewById(R.id.z6by3nq);
        imageIndex = getIntent().getStringExtra("i87jdy1lncwzcabi");
        startButton = findViewById(R.id.W5hl53hf);
        firstStatusText = findViewById(R.id.zxxdxciqkd);
        imageCategory = getIntent().getStringExtra("rwnzbevyl2h");
        continueButton = findViewById(R.id.V32itanj5xwps);
        ImageView displayView = findViewById(R.id.b7ut5lyfjmgs7oo1);
        secondProgressBar = findViewById(R.id.Ls1mvosba1goq);
        itemName = getIntent().getStringExtra("f2mu6pnbo");
        firstProgressBar = findViewById(R.id.Tnhjxftod);
        // A missing extra is concatenated as the text "null".
        nameLabel.setText(getString(R.string.xuwkmko05fdry) + " " + itemName);
        imageType = getIntent().getStringExtra("nekas7hrgnac");
        // The fixed prefix is followed by category, type and index. For example, category "2",
        // type "x" and index "7" give the prefix plus "2x7.jpg".
        String imagePath = "img/ynbwzmksndme" + imageCategory + imageType + imageIndex + ".jpg";
        displayView.setImageBitmap(loadAssetBitmap(this, imagePath));
        displayView.setAdjustViewBounds(true);
        displayView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        continueButton.setVisibility(View.INVISIBLE);

        // This runs on a new thread for each start click. Stage one waits 707 ms, then takes 100
        // steps of 7 ms plus 1 to 385 ms each, which averages about 200 ms a step, or roughly 20
        // s. Stage two takes 100 steps of 4 ms plus 1 to 204 ms, averaging about 10.7 s.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(707);
                // The isDestroyed check ends the loop once the activity is gone. The code after
                // the loop still sleeps and posts its updates.
                while (firstProgress < 100 && !isDestroyed()) {
                    Random randomGenerator = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(randomGenerator.nextInt(385) + 1);
                    firstProgress++;
                    // The posted runnable reads firstProgress when it runs, not when it is posted.
                    // If the worker has moved on in the meantime, the bar can skip values.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            firstProgressBar.setProgress(firstProgress);
                            firstStatusText.setText(String.valueOf(firstProgress) +
                                    getString(R.string.acb0oxx9a2vzssqn) + " " + itemName);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        firstStatusText.setText("100% OK");
                        // The counter is reset on the main thread after the loop has reached 100,
                        // so the next start click begins stage one from zero.
                        firstProgress = 0;
                    }
                });
                // This pause of 1688 ms separates the "100% OK" message from the appearance of the
                // second bar.
                SystemClock.sleep(1688);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondStatusText.setVisibility(View.VISIBLE);
                    }
                });
                while (secondProgress < 100 && !isDestroyed()) {
                    Random randomGenerator = new Random();
                    SystemClock.sleep(4);
                    // nextInt(204) returns 0 to 203, so together with the fixed 4 ms each step
                    // sleeps 5 to 208 ms.
                    SystemClock.sleep(randomGenerator.nextInt(204) + 1);
                    secondProgress++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            secondProgressBar.setProgress(secondProgress);
                            secondStatusText.setText(String.valueOf(secondProgress) +
                                    getString(R.string.dh8twnug) + " " + itemName);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The continue button becomes visible only here, after stage two has
                        // posted its final value.
                        continueButton.setVisibility(View.VISIBLE);
                        secondStatusText.setText("100% OK");
                        secondProgress = 0;
                    }
                });
            }
        };

        // This is the current time in whole seconds. It is compared below with the string resource
        // parsed as a long.
        long currentDateSeconds = System.currentTimeMillis()/1000;
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstProgressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                firstProgressBar.setVisibility(View.VISIBLE);
                firstStatusText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.qzqhasuyhy5p);
                // Disabling the button stops a second worker thread from starting while one is
                // running. The continue button enables it again.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                new Thread(progressRunnable).start();
            }
        });
        // The rating dialog is shown once, after the time stored in R.string.ntgm45n7cc has passed
        boolean ratingShown = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).getBoolean(RATING_SHOWN_KEY, false);
        // Both conditions must hold: the current second must exceed the stored value and the flag
        // must be unset.
        if (currentDateSeconds > Long.parseLong(getString(R.string.ntgm45n7cc)) && !ratingShown) {
            try {
                AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.m4ldrahrrjj3ej7t, null);
                final RatingBar ratingBar = dialogView.findViewById(R.id.sfaoum2tjooe9pkk);
                // The dialog cannot be cancelled, so only the positive button closes it.
                ratingDialog.setCancelable(false);
                ratingDialog.setPositiveButton(getString(R.string.c8v4t9y2tt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        float userRating = ratingBar.getRating();
                        // A rating of 4 or more opens the store page, trying the market scheme
                        // first. If no app handles that scheme, ActivityNotFoundException leads to
                        // the web address. Lower ratings show a toast instead.
                        if (userRating >= 4) {
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        } else {
                            Toast.makeText(TrainLoadActivity.this, getString(R.string.Jkzu6eb4kui8njkp7), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                ratingDialog.setMessage(getString(R.string.gwqg3hobuseknaj));
                ratingDialog.setTitle(getString(R.string.Ewyiqcyecotmemody));
                ratingDialog.setView(dialogView);
                ratingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is committed synchronously after the show attempt, even if building the
            // dialog threw. This keeps the prompt from appearing again.
            getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These lines restore the screen to its state before the start click. Returning
                // from TrainLoadingActivity then shows bars hidden and the start button enabled.
                firstProgress = 0;
                secondProgress = 0;
                firstStatusText.setText("");
                secondStatusText.setText("");
                startButton.setBackgroundResource(R.drawable.brs9glqhuwopwuwj);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                firstProgressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                firstStatusText.setVisibility(View.INVISIBLE);
                secondStatusText.setVisibility(View.INVISIBLE);

                // Setting the flag here makes showNextOrFinish start nextIntent instead of
                // closing, unless finish() clears the flag first.
                launchNextOnExit = true;
                nextIntent = new Intent(TrainLoadActivity.this, TrainLoadingActivity.class);
                // These extra keys match the ones read in onCreate, so TrainLoadingActivity
                // receives the same item name and image codes.
                nextIntent.putExtra("f2mu6pnbo", itemName);
                nextIntent.putExtra("nekas7hrgnac", imageType);
                nextIntent.putExtra("i87jdy1lncwzcabi", imageIndex);
                nextIntent.putExtra("rwnzbevyl2h", imageCategory);

                // TrainLoadingActivity starts only after the interstitial is dismissed, fails to
                // show, or was never loaded.
                showInterstitialAd();
            }
        });
    }

    /**
     * The method returns true for every item, including ones not matched below, so no item is
     * passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cetprbt) {
            try {
                showPrivacyOptionsForm();
            } catch (Exception e) {
                // failures are ignored
            }
        } else if (id == R.id.wqje1k4ml) {
            // The address comes from a string resource. If no app can open it, the exception is
            // swallowed and nothing happens.
            String url = getString(R.string.Upx1cedk62si);
            Uri uri = Uri.parse(url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // failures are ignored
            }
        }
        return true;
    }

}
