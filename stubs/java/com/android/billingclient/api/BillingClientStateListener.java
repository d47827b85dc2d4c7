// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import b.a.a.a.e_2;

/** Receives the end of the client's setup. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(e_2 result);
}
