/*
 * Displays one asset image chosen by intent extras and runs a simulated progress count from 0 to
 * 100 on a background thread. Only when the count ends does it reveal an info text and a close
 * button that finishes the screen. A banner ad is requested on every resume and is hidden whenever
 * the window loses focus. The options menu offers the privacy-options form and an external web
 * link. The privacy item is hidden when the flag saved by ConsentSplashActivity is true.
 */
package com.eltara.real_train_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TrainLoadActivity2 extends AppCompatActivity {


    public static final String PREFS_NAME = "Yyrr1mkizfcjx";
    private static final String PREF_ADS_KEY = "tvsukgc0gry";


    private TextView percentText, infoText;
    /**
     * Incremented by the worker thread and read by runnables posted to the main thread.
     */
    private int loadProgress = 0;
    private ProgressBar progressBar;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * posted runnables update views on the main thread.
     */
    private Handler progressHandler = new Handler();
    private AdManagerAdView bannerAdView;

    /**
     * Filled from intent extras in onCreate. The first three are joined into the asset path, and
     * itemName appears in the texts.
     */
    String imageCategory, imageType, imageIndex, itemName;


    private void showPrivacyOptions() {
        // The error callback is empty, so a form that cannot be shown fails without any message.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh banner on every resume, including the first one, which comes after
        // onCreate has assigned bannerAdView.
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.unepeec, menu);

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The banner is hidden while another window, such as the menu, holds focus, and shown
        // again when focus returns.
        if (hasFocus) bannerAdView.setVisibility(View.VISIBLE);
        else bannerAdView.setVisibility(View.INVISIBLE);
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
        super.finish();

    }

    /**
     * Returns null if the asset cannot be opened or decoded. The IOException is printed rather
     * than thrown, so callers must accept a null bitmap.
     */
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        AssetManager mngr = context.getResources().getAssets();
        Bitmap bm = null;
        InputStream ist;
        try {
            ist = mngr.open(filename);
            bm = BitmapFactory.decodeStream(ist);
            ist.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.cetprbt);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to false when the splash never wrote the flag, which leaves the privacy item
        // visible.
        boolean adsEnabled = prefs.getBoolean(PREF_ADS_KEY, false);


        // The privacy item stays visible only when the stored flag is false, that is, when the
        // splash found privacy options required.
        if (adsEnabled) privacyItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wfietx3h3sg);
        bannerAdView = findViewById(R.id.bannerAdView);

        infoText = findViewById(R.id.Nw6shkc6);
        // A missing extra comes back as null, and string concatenation then puts the text "null"
        // into the asset path.
        imageIndex = getIntent().getStringExtra("i87jdy1lncwzcabi");
        percentText = findViewById(R.id.zxxdxciqkd);
        imageCategory = getIntent().getStringExtra("rwnzbevyl2h");
        ImageView imageView = findViewById(R.id.b7ut5lyfjmgs7oo1);
        itemName = getIntent().getStringExtra("f2mu6pnbo");
        progressBar = findViewById(R.id.Tnhjxftod);
        infoText.setText(getString(R.string.Gvy38pfzbe1q) + " " + itemName + " " + getString(R.string.Xqmd7u5bcwr1mklcu));

        imageType = getIntent().getStringExtra("nekas7hrgnac");


        // With category "3", type "for" and index "2", the path becomes img/ynbwzmksndme3for2.jpg.
        imageView.setImageBitmap(loadAssetBitmap(this, "img/ynbwzmksndme" + imageCategory + imageType + imageIndex + ".jpg"));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


        Button closeBtn = findViewById(R.id.bjr9mgdtotxsya3vf);
        // The info text and close button stay hidden until the progress loop finishes.
        infoText.setVisibility(View.INVISIBLE);
        closeBtn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);


        // Advances the progress bar to 100 with random delays, then reveals the close button.
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread, so the sleeps block only that thread; this first
                // pause delays the start of the count.
                SystemClock.sleep(838);
                // isDestroyed stops the loop once the activity is gone; otherwise each pass adds
                // one percent.
                while (loadProgress < 100 && !isDestroyed()) {
                    Random random = new Random();
                    SystemClock.sleep(6);
                    // nextInt(182)+1 yields 1 to 182, so each step waits 7 to 188 ms. The 100
                    // steps take about 0.7 to 18.8 seconds after the initial 838 ms.
                    SystemClock.sleep(random.nextInt(182) + 1);
                    loadProgress++;

                    // The posted runnable reads loadProgress when it runs, which may be after
                    // further increments by the worker.
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(loadProgress);
                            // At progress 42 this shows "42", then a string resource, a space and
                            // itemName.
                            percentText.setText(String.valueOf(loadProgress) + getString(R.string.wpeahhdzkh571hwc) + " " + itemName);
                        }
                    });
                }

                // Posted once the loop exits, including when it exited because the activity was
                // destroyed.
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100% OK");
                        loadProgress = 0;
                        infoText.setVisibility(View.VISIBLE);
                        closeBtn.setVisibility(View.VISIBLE);

                    }
                });
            }
        };
        new Thread(progressRunnable).start();


        closeBtn.setOnClickListener(new View.OnClickListener() {

            // Clears the progress views, then calls the overridden finish, which only delegates to
            // super.
            public void onClick(final View v) {
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                percentText.setText("");
                finish();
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
