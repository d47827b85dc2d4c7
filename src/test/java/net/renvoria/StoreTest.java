/*
 * Drives the coin store inside MainActivity through PurchaseManager and BillingClientImpl, whose
 * static answerPaid flag decides whether a buy is paid. open() must run first: it starts the app,
 * waits on the account screen for the products, keeps main and billing, and opens the store
 * fragment. A paid buy starts ProxyBillingActivity, and the test creates that activity by hand,
 * which completes the purchase. The app then consumes the purchase, verifies the token with
 * Servers.backend, credits the coins and clears the token that App.readPurchase reads. With the
 * backend down the token stays saved and is verified on a later buy instead.
 */
package net.renvoria;

import static net.renvoria.AppDriver.click;
import static net.renvoria.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.account.PurchaseConsumeListener;
import app.account.PurchaseManager;
import app.account.PurchasesUpdatedHandler;
import app.account.StoreHost;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import net.renvoria.ui.store.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Servers;

import store.billing.StoreFragmentHolder;

/** The coin store: its packs, buying through the billing stand-in, verifying stored purchases. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Both fields are set by open() and are null until it runs.
     */
    MainActivity main;
    PurchaseManager billing;

    @Test
    public void storeListsOnlyPPacksAndAnUnpaidBuyIsCanceled() {
        ViewGroup rows = open().rootView.findViewById(R.id.ln_coin_packs);
        // Only three rows appear although products holds at least four entries; the fourth,
        // Starter Pack, gets no row.
        assertEquals(3, rows.getChildCount());
        View row = rows.getChildAt(1);
        assertEquals("550 Coins $4.99 +10% $9.99", text(row, R.id.tv_coin_title) + " " + text(row, R.id.tv_coin_price)
                + " " + text(row, R.id.tv_coin_bonus) + " " + text(row, R.id.tv_coin_max));
        assertEquals("Starter Pack", billing.products.get(3).getSkuDetails().parsedJson.optString("title"));
        // Unpaid by default: the buy answers code 1, which ends in the canceled dialog, with no
        // activity started and the balance still 100.
        click(rows.getChildAt(0).findViewById(R.id.btn_buy_coin));
        AppDriver.waitFor(() -> !billing.loading);
        assertEquals(main.getString(R.string.title_purchase_canceled), dialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Coins: 100", text(main.getWindow().getDecorView(), R.id.tv_coin));
    }

    @Test
    public void paidBuyIsConsumedVerifiedAndCredited() {
        ViewGroup rows = open().rootView.findViewById(R.id.ln_coin_packs);
        BillingClientImpl.answerPaid = true;
        click(rows.getChildAt(1).findViewById(R.id.btn_buy_coin));
        // A second buy while the first is still loading is refused with the another-purchase
        // dialog, and the loading view stays shown.
        click(rows.getChildAt(0).findViewById(R.id.btn_buy_coin));
        assertEquals(main.getString(R.string.text_another_purchase), dialog());
        assertEquals(View.VISIBLE, rows.getRootView().findViewById(R.id.loading).getVisibility());
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // Creating the activity runs its onCreate, which completes the pending buy and posts the
        // update.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create();
        AppDriver.waitFor(() -> !billing.loading);
        // Row 1 is the 550-coin pack, so 100 + 550 = 650.
        assertEquals("Coins: 650", text(main.getWindow().getDecorView(), R.id.tv_coin));
        // An empty stored value for p2 shows that the token was cleared once verified.
        assertEquals("", App.readPurchase("p2"));
        assertEquals(View.GONE, rows.getRootView().findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void storedTokenIsVerifiedInsteadOfBought() {
        ViewGroup rows = open().rootView.findViewById(R.id.ln_coin_packs);
        paidButUnverified(rows, 0, "p1");
        click(rows.getChildAt(0).findViewById(R.id.btn_buy_coin));
        // No buy intent starts; the saved p1 token is verified instead, taking the balance from
        // 100 to 200.
        AppDriver.waitFor(() -> App.readPurchase("p1").isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("200", App.getCoin());
        // a rebuilt list verifies stored tokens too
        paidButUnverified(rows, 2, "p3");
        // Going back and opening the store again rebuilds the list, which verifies p3's saved
        // token: 200 + 1200 gives 1,400.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.btn_buy_coin));
        AppDriver.waitFor(() -> App.readPurchase("p3").isEmpty());
        assertEquals("1,400", App.getCoin());
    }

    /** Buys the row's pack while the backend is down: the purchase is consumed and saved, not verified. */
    void paidButUnverified(ViewGroup rows, int row, String pack) {
        BillingClientImpl.answerPaid = true;
        Servers.backend.down = true;
        click(rows.getChildAt(row).findViewById(R.id.btn_buy_coin));
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(main).getNextStartedActivity()).create();
        AppDriver.waitFor(() -> !App.readPurchase(pack).isEmpty() && !billing.loading);
        // Both flags are static, so they are reset for the clicks that follow.
        BillingClientImpl.answerPaid = Servers.backend.down = false;
    }

    @Test
    public void resultCodesShowTheirMessageAndEndThePurchase() throws Exception {
        open();
        PurchasesUpdatedHandler updated = new PurchasesUpdatedHandler(billing);
        PurchaseConsumeListener consumed = new PurchaseConsumeListener(new StoreHost(billing), "p1", "t");
        App.saveCoin("7");
        // Each code given to the handlers must turn loading off and show the matching dialog; here
        // the code 7 gives the pending title.
        ends(() -> updated.onPurchasesUpdated(new BillingResult(7, ""), null), R.string.title_purchase_pending);
        assertEquals("Coins: 7", text(main.getWindow().getDecorView(), R.id.tv_coin));
        ends(() -> updated.onPurchasesUpdated(new BillingResult(6, ""), null), R.string.title_purchase_failed);
        ends(() -> consumed.onConsumeResponse(new BillingResult(5, ""), "t"), R.string.title_purchase_pending);
        ends(() -> consumed.onConsumeResponse(new BillingResult(6, ""), "t"), R.string.title_purchase_failed);
        // A consume answer of 8 shows no dialog and, as the check below proves, clears the saved
        // p1 token.
        ends(() -> consumed.onConsumeResponse(new BillingResult(8, ""), "t"), 0);
        assertEquals("", App.readPurchase("p1"));
        // a pending purchase (state 4) is not handled
        Purchase pending = new Purchase("{productId:p1,purchaseToken:t,purchaseState:4}");
        billing.setLoading(true);
        updated.onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(pending));
        shadowOf(Looper.getMainLooper()).idle();
        // A state-4 purchase reaches neither end path, so loading stays true.
        assertTrue(billing.loading);
    }

    void ends(Runnable call, int message) {
        // Clearing earlier dialogs means dialog() sees only one raised by this call; a message of
        // 0 means no dialog is expected.
        ShadowAlertDialog.reset();
        billing.setLoading(true);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(billing.loading);
        assertEquals(message == 0 ? null : main.getString(message), dialog());
    }

    /** Starts the app, opens the account screen, waits for the packs and opens the store. */
    StoreFragment open() {
        main = AppDriver.start();
        AppDriver.open(main, R.id.navigation_account);
        // Waits until products is set, so the store rows can be built from it.
        AppDriver.waitFor(() -> PurchaseManager.getInstance().products);
        billing = PurchaseManager.getInstance();
        click(main.findViewById(R.id.btn_buy_coin));
        // The cast assumes storeCallback is a StoreFragmentHolder.
        return ((StoreFragmentHolder) billing.storeCallback).fragment;
    }

    static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
