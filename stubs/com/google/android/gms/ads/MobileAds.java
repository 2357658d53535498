/*
 * Stand-in for the ads library (not served here; an ad service that needs its servers).
 * Only the members this app calls. Every callback comes later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Reports completion on the main thread, after this call returns. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status it passes has no adapter status map, unlike the library's.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationStatus() {
                }));
    }
}
