// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import java.util.List;

/** Receives the answer to a SKU details query. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List skuDetailsList);
}
