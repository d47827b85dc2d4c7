// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of one SKU, kept as its JSON text. */
public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }

    public String c() {
        return b.optString("packageName");
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getType() {
        return b.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
