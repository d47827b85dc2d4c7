// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import b.a.a.a.o;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/** The billing client: a local catalogue, the owned purchases and at most one pending buy. */
public class BillingClientImpl {
    /** Set by a test only: makes a buy answer paid. */
    public static boolean answerPaid;
    /** The last client made; ProxyBillingActivity completes its pending buy. */
    public static BillingClientImpl current;
    private static Map<String, SkuDetails> catalogue;

    public final Context e;
    public final String b_4 = "stand-in-1";
    public boolean h, i, k, l, n, o_2, p, q;
    public final Broadcast d;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "billing-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<Purchase>();
    private boolean ready;
    private String pending;

    /** Holds the receiver of purchase updates. */
    public static final class Broadcast {
        public final Receiver b;

        Broadcast(Receiver b) {
            this.b = b;
        }
    }

    /** Holds the purchases-updated listener. */
    public static final class Receiver {
        public final PurchasesUpdatedListener a;

        Receiver(PurchasesUpdatedListener a) {
            this.a = a;
        }
    }

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        e = context;
        d = new Broadcast(new Receiver(listener));
        current = this;
    }

    /** Whether startConnection has run. */
    public synchronized boolean a() {
        return ready;
    }

    /**
     * The timeout and handler are ignored and the callable just runs on one daemon thread, while
     * the library's version also acts on a timeout.
     */
    public Future d(Callable callable, long timeoutMs, Handler handler) {
        return executor.submit(callable);
    }

    /**
     * Only marks the client ready and posts an OK result on the main looper; the library binds to
     * the Play Store service instead.
     */
    public void startConnection(BillingClientStateListener listener) {
        synchronized (this) {
            ready = true;
        }
        main.post(() -> listener.onBillingSetupFinished(o.i));
    }

    /**
     * Answers from a bundled JSON catalogue rather than the Play Store; unknown SKUs are dropped
     * and the result is always OK.
     */
    public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String sku : skus) {
            if (catalogue().containsKey(sku)) {
                found.add(catalogue().get(sku));
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(o.i, found));
    }

    /** The owned purchases: bought and not yet consumed. */
    public synchronized List<Purchase> queryPurchases() {
        return new ArrayList<Purchase>(owned);
    }

    /**
     * Consumes only from this client's own list; an unknown token gives code 8 without any service
     * call.
     */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        BillingResult result = new BillingResult(8, "Item not owned");
        synchronized (this) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(purchase);
                    result = o.i;
                    break;
                }
            }
        }
        BillingResult answer = result;
        main.post(() -> listener.onConsumeResponse(answer, purchaseToken));
    }

    /** Answers a buy request for one SKU; only a paid answer carries a buy intent. */
    public synchronized Bundle buy(String sku) {
        Bundle bundle = new Bundle();
        if (!catalogue().containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item unavailable");
        } else if (!answerPaid) {
            bundle.putInt("RESPONSE_CODE", 1);
            bundle.putString("DEBUG_MESSAGE", "The stand-in store answers unpaid");
        } else {
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putString("DEBUG_MESSAGE", "");
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                    e, 0, new Intent(e, ProxyBillingActivity.class), PendingIntent.FLAG_IMMUTABLE));
            pending = sku;
        }
        return bundle;
    }

    /** Turns the pending SKU into an owned purchase and tells the listener. */
    public void completeBuy() {
        BillingResult result = new BillingResult(6, "No purchase in progress");
        List<Purchase> list = null;
        synchronized (this) {
            if (pending != null) {
                try {
                    JSONObject json = new JSONObject().put("productId", pending)
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .put("purchaseState", 1).put("packageName", e.getPackageName());
                    Purchase purchase = new Purchase(json.toString());
                    owned.add(purchase);
                    // Also records the token in standin.Backend.SOLD, so the backend can verify
                    // the purchase.
                    standin.Backend.SOLD.put(purchase.getPurchaseToken(), pending);
                    list = Collections.singletonList(purchase);
                    result = o.i;
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
                pending = null;
            }
        }
        BillingResult answer = result;
        List<Purchase> purchases = list;
        main.post(() -> d.b.a.a(answer, purchases));
    }

    private static synchronized Map<String, SkuDetails> catalogue() {
        if (catalogue == null) {
            Map<String, SkuDetails> map = new LinkedHashMap<String, SkuDetails>();
            try (InputStream in = BillingClientImpl.class.getResourceAsStream("/standin/billing-catalogue.json")) {
                JSONArray items = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int x = 0; x < items.length(); x++) {
                    SkuDetails details = new SkuDetails(items.getJSONObject(x).toString());
                    map.put(details.getSku(), details);
                }
            } catch (Exception ex) {
                throw new IllegalStateException("billing catalogue unreadable", ex);
            }
            catalogue = map;
        }
        return catalogue;
    }
}
