// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

/** Receives the answer to a consume request. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
