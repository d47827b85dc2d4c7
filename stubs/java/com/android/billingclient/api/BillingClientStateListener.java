// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

/** Receives the end of the client's setup. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
