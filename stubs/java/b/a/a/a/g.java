// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/** Asks the client for a buy intent for one SKU. */
public final class g implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final SkuDetails details;

    public g(BillingClientImpl client, SkuDetails details, String itemType) {
        this.client = client;
        this.details = details;
    }

    @Override
    public Bundle call() {
        // Unlike the library, client.buy answers here, not the Play Store service.
        return client.buy(details.getSku());
    }
}
