// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the client for a buy intent for one SKU. */
public final class b0 implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final SkuDetails details;

    public b0(BillingClientImpl client, int apiVersion, SkuDetails details, String itemType, BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.details = details;
    }

    @Override
    public Bundle call() {
        // Unlike the library, which gets the buy intent from the Play Store service, this answer
        // comes from client.buy and a local catalogue.
        return client.buy(details.getSku());
    }
}
