// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

/** A billing result: response code and debug message. */
public class BillingResult {
    public int responseCode;
    public String debugMessage;

    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
