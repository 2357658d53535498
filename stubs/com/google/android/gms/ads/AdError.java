/*
 * Stand-in for the ads library (not served here; an ad service that needs its servers).
 * Only the members this app calls. Every callback comes later on the main thread.
 */
package com.google.android.gms.ads;

/**
 * Has no code, message or domain, unlike the library's AdError.
 */
public class AdError {
}
