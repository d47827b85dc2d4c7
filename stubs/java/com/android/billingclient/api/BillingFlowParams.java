// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import java.util.ArrayList;

/** Parameters of one purchase flow. */
public class BillingFlowParams {
    public boolean a;
    public String b, c, d, e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;

    public BillingFlowParams() {
    }
}
