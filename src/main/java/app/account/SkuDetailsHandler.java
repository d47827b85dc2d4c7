/*
 * Attaches each returned SkuDetails to the IAP packs whose pack id equals its SKU and logs it. It
 * then tells the store that details have loaded and, when a store callback is registered, has the
 * StoreFragment rebuild its coin packs. A null or empty list does nothing, not even
 * onSkuDetailsLoaded, and the BillingResult is never checked. Packs without a matching SKU keep
 * whatever details they had before.
 */
package app.account;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import store.billing.StoreFragmentHolder;
import net.renvoria.IAP;
import net.renvoria.ui.store.StoreFragment;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final StoreHost owner;
    public final List packs;

    public SkuDetailsHandler(StoreHost owner, List packs) {
        this.owner = owner;
        this.packs = packs;
    }

    public final void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        StoreHost owner = this.owner;
        List packs = this.packs;
        if (skuDetailsList != null && skuDetailsList.size() != 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails details = (SkuDetails) skuDetailsList.get(i);
                // attach the details to every pack with the same id
                for (int j = 0; j < packs.size(); j++) {
                    if (((IAP) packs.get(j)).getPack().equals(details.getSku())) {
                        ((IAP) packs.get(j)).setSkuDetails(details);
                    }
                }
                Log.v("sku",
                        details.getSku() + " " + details.parsedJson.optString("price_currency_code") + " "
                        + details.parsedJson.optString("description"));
            }
            // Runs once, after every returned detail has been attached, so the fragment below sees
            // the full set.
            owner.store.onSkuDetailsLoaded();
            PurchaseManager.StoreCallback listener = owner.store.storeCallback;
            if (listener != null) {
                // The cast means any registered callback that is not a StoreFragmentHolder throws
                // ClassCastException here.
                StoreFragment fragment = ((StoreFragmentHolder) listener).fragment;
                fragment.populateCoinPacks();
            }
        }
    }
}
