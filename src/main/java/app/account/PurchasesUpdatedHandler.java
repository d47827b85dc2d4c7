/*
 * Handles the outcome of a purchase flow according to its billing response code. Code 1 shows a
 * cancelled message and code 7 shows a pending message, and these end the purchase with false and
 * true respectively. Code 0 passes the SKU and token of each matching purchase to handlePurchase,
 * with no message and no endPurchase here. Any other code shows a failure message and ends the
 * purchase with false.
 */
package app.account;

import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import net.renvoria.App;
import net.renvoria.R;

public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public final PurchaseManager owner;

    public PurchasesUpdatedHandler(PurchaseManager owner) {
        this.owner = owner;
    }

    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        PurchaseManager owner = this.owner;
        Log.v("onPurchasesUpdated", result.debugMessage);
        int code = result.responseCode;
        UiNotifier notifier;
        Application app;
        int messageId;
        // Code 1 is the billing library's user-cancelled code.
        if (code == 1) {
            notifier = UiNotifier.getInstance();
            app = App.instance;
            messageId = R.string.title_purchase_canceled;
        } else {
            // Code 7 returns early because it is the only branch that calls endPurchase(true).
            if (code == 7) {
                UiNotifier.getInstance().showMessage(App.instance.getString(R.string.title_purchase_pending));
                owner.endPurchase(true);
                return;
            }
            // A null or empty list returns with no message and no endPurchase call.
            if (code == 0) {
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        // a raw purchase state of 4 maps to 2; only state 1 is handled
                        if (purchase != null && (purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                            owner.handlePurchase(purchase.getSku(), purchase.getPurchaseToken());
                        }
                    }
                }
                return;
            }
            notifier = UiNotifier.getInstance();
            app = App.instance;
            messageId = R.string.title_purchase_failed;
        }
        // The cancelled case and the other failure codes share this tail, so both show their
        // message before ending with false.
        notifier.showMessage(app.getString(messageId));
        owner.endPurchase(false);
    }
}
