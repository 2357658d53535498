/*
 * Stand-in for the ads library (not served here; an ad service that needs its servers).
 * Only the members this app calls. Every callback comes later on the main thread.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * A banner that reports every load as loaded, to the listener set by then. It measures as a
 * standard banner: the width it is offered and 50 dp high.
 */
public class AdManagerAdView extends View {
    private static final int BANNER_HEIGHT_DP = 50;

    private AdListener adListener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Ignores the request and never reports a failure, whereas the library's view fetches an ad
     * and can call onAdFailedToLoad.
     */
    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
