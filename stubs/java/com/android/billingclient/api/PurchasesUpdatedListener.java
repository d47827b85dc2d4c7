// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import java.util.List;

/** Receives the result of a purchase flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List purchases);

    default void a(BillingResult result, List purchases) {
        onPurchasesUpdated(result, purchases);
    }
}
