/*
 * Stand-in for the consent library (not served here). Only the members this app calls. The
 * consent update succeeds, no form is required, ads may be requested and privacy options are not
 * required; every callback comes later on the main thread.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
