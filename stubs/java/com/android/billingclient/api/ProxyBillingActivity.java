// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import b.a.a.a.b_2;

/** Target of the buy intent: completes the pending purchase and closes. */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2.current.completeBuy();
        finish();
    }
}
