// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import b.a.a.a.e_2;

import java.util.List;

/** Receives the answer to a SKU details query. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(e_2 result, List skuDetailsList);
}
