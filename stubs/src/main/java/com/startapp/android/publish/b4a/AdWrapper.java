/*
 * Stand-in for the StartApp ad SDK's ad, which is not rebuilt here: it only tells why no ad came.
 */
package com.startapp.android.publish.b4a;

public class AdWrapper {
    private final String reason;

    AdWrapper(String reason) {
        this.reason = reason;
    }

    public String getErrorMessage() {
        return reason;
    }

    public String getNotDisplayedReason() {
        return reason;
    }
}
