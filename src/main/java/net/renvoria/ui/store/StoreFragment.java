/*
 * A coin store screen that lists purchasable coin packs from the PurchaseManager singleton and
 * re-checks purchases saved in preferences. On view creation it registers a StoreFragmentHolder
 * wrapping this fragment as the singleton's store callback and builds the pack rows. On each
 * resume it copies the manager's loading flag to the spinner and queries purchases. Buy buttons
 * hand their SkuDetails to PurchaseClickListener.
 */
package net.renvoria.ui.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.PurchaseManager;
import store.billing.PurchaseClickListener;
import store.billing.StoreFragmentHolder;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import net.renvoria.App;
import net.renvoria.IAP;
import net.renvoria.R;

public class StoreFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Taken from the singleton when the fragment is built, so all instances share the same
     * products, loading flag and callback.
     */
    public final PurchaseManager billing = PurchaseManager.getInstance();
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_store, container, false);

        // Replaced on every view creation, so the callback points at the newest fragment view.
        billing.storeCallback = new StoreFragmentHolder(this);

        populateCoinPacks();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The spinner is synced with any request already under way before a new purchase query
        // starts.
        setLoading(billing.loading);
        billing.queryPurchases();
    }

    /**
     * May be called again to rebuild the list; the rows are rebuilt from the product list each
     * time.
     */
    public final void populateCoinPacks() {

        if (getActivity() == null || getActivity().isFinishing()) return;

        final List<IAP> products = PurchaseManager.getInstance().products;

        final LinearLayout ln_coin_packs = rootView.findViewById(R.id.ln_coin_packs);
        // Old rows are removed before the empty check, so an empty or null product list leaves an
        // empty container instead of stale rows.
        ln_coin_packs.removeAllViews();

        if (products == null || products.size() <= 0) return;

        // 游戏币充值上限
        String coin_max = "0";

        // price of the last product whose sku starts with "p"
        for (int i = products.size() - 1; i >= 0; i--) {
            final SkuDetails skuDetails = products.get(i).getSkuDetails();
            if (skuDetails != null && skuDetails.getSku().startsWith("p")) {
                coin_max = skuDetails.parsedJson.optString("price");
                break;
            }
        }

        for (int i = 0; i < products.size(); i++) {
            final IAP product = products.get(i);
            final SkuDetails skuDetails = product.getSkuDetails();

            // 继续处理充币
            if (skuDetails != null) {
                String sku = skuDetails.getSku();
                // Any product with details and a non-empty stored preference under its SKU is
                // verified, whether or not it gets a row.
                if (!App.readPref(sku).isEmpty()) {
                    // The stored preference value is passed with the SKU so the manager can check
                    // that purchase.
                    billing.verifyPurchase(sku, App.readPref(sku));
                }
            }

            // Only products whose SKU starts with "p" get a row, and every row shows the same
            // coin_max text.
            if (skuDetails != null && skuDetails.getSku().startsWith("p")) {
                final LayoutInflater inflater = (LayoutInflater) App.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    // Inflated with no parent, so the row's own layout parameters are not applied
                    // until addView attaches it.
                    final View coin_child = inflater.inflate(R.layout.content_coin, null);
                    final TextView tv_coin_max = coin_child.findViewById(R.id.tv_coin_max);
                    tv_coin_max.setText(coin_max);

                    final TextView tv_coin_title = coin_child.findViewById(R.id.tv_coin_title);
                    tv_coin_title.setText(product.getTitle());

                    final TextView tv_coin_price = coin_child.findViewById(R.id.tv_coin_price);
                    // The price is taken from the raw JSON, so a missing field gives an empty
                    // string rather than an exception.
                    tv_coin_price.setText(skuDetails.parsedJson.optString("price"));

                    final TextView tv_coin_bonus = coin_child.findViewById(R.id.tv_coin_bonus);
                    tv_coin_bonus.setText(product.getBonus());

                    final View btn_buy_coin = coin_child.findViewById(R.id.btn_buy_coin);

                    // Each button carries its own SkuDetails, so a tap buys the pack in that row.
                    btn_buy_coin.setOnClickListener(new PurchaseClickListener(this, skuDetails));

                    ln_coin_packs.addView(coin_child);
                }

            }
        }
    }

    public final void setLoading(boolean isLoading) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Also ignored when the layout has no loading view.
        if (rootView.findViewById(R.id.loading) == null) {
            return;
        }
        if (isLoading) {
            rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
