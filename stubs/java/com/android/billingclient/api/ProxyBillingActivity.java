// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/** Target of the buy intent: completes the pending purchase and closes. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's proxy launches the store's buy intent and forwards its result; this one
        // completes the pending buy at once.
        BillingClientImpl.current.completeBuy();
        finish();
    }
}
