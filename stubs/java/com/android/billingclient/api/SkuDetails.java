// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of one SKU, kept as its JSON text. */
public class SkuDetails {
    public final String originalJson;
    public final JSONObject parsedJson;

    public SkuDetails(String json) throws JSONException {
        originalJson = json;
        parsedJson = new JSONObject(json);
    }

    public String c() {
        return parsedJson.optString("packageName");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
