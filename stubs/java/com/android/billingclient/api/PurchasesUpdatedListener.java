// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import b.a.a.a.e_2;

import java.util.List;

/** Receives the result of a purchase flow. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(e_2 result, List purchases);

    default void a(e_2 result, List purchases) {
        onPurchasesUpdated(result, purchases);
    }
}
