// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the client for a buy intent for one SKU. */
public final class c0 implements Callable<Bundle> {
    public final b_2 client;
    public final SkuDetails details;

    public c0(b_2 client, d_2 params, SkuDetails details) {
        this.client = client;
        this.details = details;
    }

    @Override
    public Bundle call() {
        return client.buy(details.getSku());
    }
}
