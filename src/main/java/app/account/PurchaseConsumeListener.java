/*
 * Handles the result of consuming a purchase. On success it records the purchase through
 * App.savePurchase and hands the pack and token to the store. Any other result ends the purchase
 * as failed and may show a toast-style message. The pack and token come from construction, and the
 * purchaseToken argument is not used.
 */
package app.account;

import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.ConsumeResponseListener;

import net.renvoria.App;
import net.renvoria.R;

public final class PurchaseConsumeListener implements ConsumeResponseListener {
    public final StoreHost owner;
    public final String pack;
    public final String token;

    public PurchaseConsumeListener(StoreHost owner, String pack, String token) {
        this.owner = owner;
        this.pack = pack;
        this.token = token;
    }

    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        StoreHost owner = this.owner;
        String pack = this.pack;
        String token = this.token;
        Log.v("onConsumeResponse", "A: " + result.responseCode + " " + result.debugMessage);
        // In the billing library, 0 is the OK response code.
        if (result.responseCode == 0) {
            // Saved before handlePurchase, so the record exists even if the later handling fails.
            App.savePurchase(pack, token);
            owner.store.handlePurchase(pack, token);
        } else {
            // false is passed for every non-zero code, including code 8, which is the only code
            // that shows nothing.
            owner.store.endPurchase(false);
            int code = result.responseCode;
            // response code 8 shows no message
            if (code != 8) {
                UiNotifier notifier;
                Application app;
                int messageId;
                // Only the message text changes: code 5 picks title_purchase_pending, and any
                // other code, e.g. 6, picks title_purchase_failed.
                if (code == 5) {
                    notifier = UiNotifier.getInstance();
                    app = App.instance;
                    messageId = R.string.title_purchase_pending;
                } else {
                    notifier = UiNotifier.getInstance();
                    app = App.instance;
                    messageId = R.string.title_purchase_failed;
                }
                notifier.showMessage(app.getString(messageId));
            }
        }
    }
}
