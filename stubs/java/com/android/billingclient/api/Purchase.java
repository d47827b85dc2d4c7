// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, kept as its JSON object. */
public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** The purchased SKU. */
    public String b() {
        return c.optString("productId");
    }

    /** The purchase token. */
    public String a() {
        return c.optString("purchaseToken");
    }
}
