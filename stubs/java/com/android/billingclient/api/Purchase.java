// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, kept as its JSON object. */
public class Purchase {
    public final JSONObject parsedJson;

    /**
     * Only the JSON is taken here, while the library's constructor also takes the purchase
     * signature.
     */
    public Purchase(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    /** The purchased SKU. */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }
}
