/*
 * Drives coin-pack purchases from the billing client through the backend. Construction starts the
 * billing connection, and its callback runs loadPacks to query details for the pack ids in the
 * login reply. Owned purchases go through handlePurchase. It consumes a purchase whose token isn't
 * yet saved under its pack id, and verifies one that is, through the backend's verify call. The
 * loading flag is mirrored to the store fragment while a verification runs.
 */
package app.account;

import com.android.billingclient.api.BillingClientImpl;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.IAP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import store.billing.StoreFragmentHolder;

/**
 * The coin store: connects the billing client, loads the details of the backend's coin packs,
 * consumes bought packs and has the backend verify them. products is set once the details are in.
 */
public class PurchaseManager {
    public static PurchaseManager instance;
    public final BillingClientImpl billingClient;
    /**
     * The pack list from the login reply, the same list object handed to SkuDetailsHandler.
     */
    public List<IAP> packs;
    public List<IAP> products;
    public StoreCallback storeCallback;
    public PurchaseListener listener;
    /**
     * True from verifyPurchase until endPurchase.
     */
    public boolean loading;

    public PurchaseManager() {
        // The purchases-updated handler is given this manager so new purchases can be reported
        // back here.
        billingClient = new BillingClientImpl(App.instance, new PurchasesUpdatedHandler(this));
        // The lambda ignores the connection result, so packs are queried whatever that result is.
        billingClient.startConnection(result -> loadPacks());
    }

    public static PurchaseManager getInstance() {
        if (instance == null) instance = new PurchaseManager();
        return instance;
    }

    public void loadPacks() {
        Data data = App.getData();
        // Without a login reply or its pack list, nothing is queried and packs keeps its earlier
        // value.
        if (data == null || data.getIap() == null) return;
        packs = data.getIap();
        List<String> skus = new ArrayList<>();
        for (IAP pack : packs) skus.add(pack.getPack());
        billingClient.querySkuDetailsAsync(skus, new SkuDetailsHandler(new StoreHost(this), packs));
    }

    public void onSkuDetailsLoaded() {
        // Aliases packs rather than copying it. A later loadPacks reassigns packs, so products
        // keeps the old list until this runs again.
        products = packs;
    }

    /** Hands every purchase the store still owns to handlePurchase. */
    public void queryPurchases() {
        for (Purchase purchase : billingClient.queryPurchases()) {
            handlePurchase(purchase.getSku(), purchase.getPurchaseToken());
        }
    }

    /** A purchase already consumed and saved is verified; any other is consumed first. */
    public void handlePurchase(String pack, String token) {
        // token must be non-null. A saved token equal to it means the consume already happened, so
        // only verification is left.
        if (token.equals(App.readPurchase(pack))) {
            verifyPurchase(pack, token);
        } else {
            // StoreHost wraps this manager for the consume listener, which also gets the pack and
            // token of this purchase.
            billingClient.consumeAsync(token, new PurchaseConsumeListener(new StoreHost(this), pack, token));
        }
    }

    /** Asks the backend to credit the pack; its answer clears the saved token. */
    public void verifyPurchase(final String pack, String token) {
        // Loading is shown before the call, and endPurchase clears it on every path: no body, a
        // reply, or a failure.
        setLoading(true);
        Data data = App.getData();
        // App.getData must be non-null here. The user id and login token authenticate the credit
        // request.
        ApiClient.getInstance().service.verify(data.getUserId(), data.getToken(), pack, token).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // A missing body, as Retrofit gives for a non-2xx status, ends without credit. It
                // keeps the saved token, so a later handlePurchase tries verification again.
                Data reply = response.body();
                if (reply == null) {
                    endPurchase(false);
                    return;
                }
                // Cleared before the coin is checked, so any reply with a body counts as handled,
                // even one that credits nothing.
                App.savePurchase(pack, "");
                if (reply.getAlert() != null) UiNotifier.getInstance().showAlert(reply.getAlert());
                if (reply.getToast() != null) UiNotifier.getInstance().showToast(reply.getToast());
                if (reply.getCoin() != null) App.saveCoin(reply.getCoin());
                // Only a reply carrying a coin balance counts as credited.
                endPurchase(reply.getCoin() != null);
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                t.printStackTrace();
                endPurchase(false);
            }
        });
    }

    /** Ends the running purchase; a credited one also updates the coin view. */
    public void endPurchase(boolean credited) {
        setLoading(false);
        // listener must be a MainActivityListener for this cast, as storeCallback must be a
        // StoreFragmentHolder in setLoading.
        if (credited && listener != null) ((MainActivityListener) listener).activity.updateCoinView();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (storeCallback != null) ((StoreFragmentHolder) storeCallback).fragment.setLoading(loading);
    }

    /**
     * Empty marker interfaces; the concrete holders are reached by cast.
     */
    public interface StoreCallback {
    }

    public interface PurchaseListener {
    }
}
