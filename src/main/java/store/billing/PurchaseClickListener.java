/*
 * Handles a tap on a store item for one SKU. It does nothing when the host activity is gone or the
 * SKU is null, and warns instead when another purchase is in progress. Otherwise it either
 * re-verifies a purchase already stored for that SKU or launches a new billing flow. The new-flow
 * path validates a one-item list, fills a BillingFlowParams and checks the client's capability
 * flags before building a Bundle of buy-intent extras. It then runs a callable chosen by those
 * flags through billingClient.d and starts ProxyBillingActivity with the returned BUY_INTENT. Each
 * failure is reported by passing a BillingResult to billingClient.d.b.a.a.
 */
package store.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import b.a.a.a.b0;
import com.android.billingclient.api.BillingClientImpl;
import b.a.a.a.c0;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import b.a.a.a.g;
import b.a.a.a.o;

import b.b.a.a.a.a.a_2;

import app.account.PurchaseManager;
import app.account.UiNotifier;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.renvoria.App;
import net.renvoria.R;
import net.renvoria.ui.store.StoreFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener bound to one StoreFragment and one SkuDetails; both are fixed at construction and
 * read again on every tap.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final StoreFragment fragment;
    /**
     * May be null, in which case onClick returns at once without touching the loading flag.
     */
    public final SkuDetails skuDetails;

    public PurchaseClickListener(StoreFragment fragment, SkuDetails skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        PurchaseManager billing = fragment.billing;
        Activity activity = fragment.getActivity();
        // The activity is needed later to read its launch intent and to start the proxy activity,
        // so a missing or finishing activity ends the tap here.
        if (activity == null || activity.isFinishing() || skuDetails == null) {
            return;
        }
        // Only one purchase runs at a time: while loading is set, a tap shows the
        // text_another_purchase alert and changes nothing.
        if (billing.loading) {
            UiNotifier.getInstance().showAlert(activity.getString(R.string.text_another_purchase));
            return;
        }
        // The flag is raised before branching, so both the verify path and the launch path run
        // with it set; nothing in this method clears it again.
        billing.setLoading(true);
        // A known purchase for this SKU is verified instead of starting a new one
        if (!App.readPurchase(skuDetails.getSku()).isEmpty()) {
            // readPurchase is called a second time with the same SKU, and its non-empty result is
            // passed to verifyPurchase together with that SKU.
            PurchaseManager.getInstance().verifyPurchase(
                    skuDetails.getSku(), App.readPurchase(skuDetails.getSku())
            );
        } else {
            // The list holds just this listener's SKU, so the rules below are checked against a
            // single element.
            ArrayList<SkuDetails> detailsList = new ArrayList<SkuDetails>();
            detailsList.add(skuDetails);
            if (detailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // Every element must be non-null, otherwise "SKU cannot be null." is thrown before any
            // params are built.
            int i = 0;
            for (int size = detailsList.size(); i < size; ++i) {
                if (detailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // For several SKUs, the first element supplies the reference type and c() value, and
            // each other element must match both unless either type is play_pass_subs. Example:
            // types subs and inapp throw "SKUs should have the same type."
            if (detailsList.size() > 1) {
                SkuDetails skuDetails = detailsList.get(0);
                String type = skuDetails.getType();
                for (int j = 0, size = detailsList.size(); j < size; ++j) {
                    final SkuDetails other = detailsList.get(j);
                    if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !type.equals(other.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = skuDetails.c();
                for (int j = 0, size = detailsList.size(); j < size; ++j) {
                    final SkuDetails other = detailsList.get(j);
                    if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !packageName.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // Flow params for the selected SKU only
            BillingFlowParams build = new BillingFlowParams();
            // a is true when the first SKU's c() is non-empty; every other field is set to null,
            // zero or false, so a is the only extra parameter that can be set.
            build.a = !detailsList.get(0).c().isEmpty();
            build.b = null;
            build.e = null;
            build.c = null;
            build.d = null;
            build.f = 0;
            build.g = detailsList;
            build.h = false;
            BillingClientImpl billingClient = PurchaseManager.getInstance().billingClient;
            // When a() returns false, no intent is built and o.j is reported at the end.
            boolean ready = billingClient.a();
            BillingResult billingResult;
            if (!ready) {
                billingResult = o.j;
            } else {
                final List<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();
                skuDetailsList.addAll(build.g);
                final SkuDetails firstDetails = skuDetailsList.get(0);
                final String itemType = firstDetails.getType();
                // Item type "subs" requires the client's h flag; without it, o.l is reported.
                if (itemType.equals("subs") && !billingClient.h) {
                    a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult = o.l;
                } else {
                    // build.c was set to null above, so hasOldSku is false for this listener and
                    // neither the m check nor the c0 callable applies.
                    final boolean hasOldSku = build.c != null;
                    if (hasOldSku && !billingClient.i) {
                        a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                        billingResult = o.m;
                    } else {
                        // Example: a non-empty c() makes a true, so noExtraParams is false and the
                        // client must have k set, otherwise o.f is reported.
                        final boolean noExtraParams = !build.h && build.b == null && build.e == null && build.f == 0 && !build.a;
                        if (!noExtraParams && !billingClient.k) {
                            a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                            billingResult = o.f;
                        } else if (skuDetailsList.size() > 1 && !billingClient.p) {
                            a_2.b("BillingClient", "Current client doesn't support multi-item purchases.");
                            billingResult = o.n;
                        } else {
                            // Builds a text of each SkuDetails joined by ", "; with one SKU no
                            // separator is added. It only goes into the log text and error
                            // messages below.
                            String joined = "";
                            for (int k = 0; k < skuDetailsList.size(); ++k) {
                                joined = String.valueOf(joined).concat(String.valueOf(skuDetailsList.get(k)));
                                if (k < skuDetailsList.size() - 1) {
                                    joined = String.valueOf(joined).concat(", ");
                                }
                            }
                            final String skus = joined;
                            a_2.a("BillingClient", new StringBuilder(41 + String.valueOf(skus).length() + itemType.length()).append("Constructing buy intent for ").append(skus).append(", item type: ").append(itemType).toString());
                            Callable callable;
                            // With k set, the full Bundle is built and passed to b0; otherwise c0
                            // is used for an old SKU, or else g with just the first SKU and its
                            // type.
                            if (billingClient.k) {
                                final boolean supportsPendingPurchases = billingClient.l;
                                final boolean skuPendingFlag = billingClient.q;
                                // The client's b_4 value is sent under the
                                // playBillingLibraryVersion key.
                                final String playBillingLibraryVersion = billingClient.b_4;
                                final Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                // Optional keys are added only when their field is set, so zero
                                // proration and empty strings never reach the bundle.
                                if (build.f != 0) {
                                    bundle.putInt("prorationMode", build.f);
                                }
                                if (!TextUtils.isEmpty(build.b)) {
                                    bundle.putString("accountId", build.b);
                                }
                                if (!TextUtils.isEmpty(build.e)) {
                                    bundle.putString("obfuscatedProfileId", build.e);
                                }
                                if (build.h) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(build.c)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{build.c})));
                                }
                                if (!TextUtils.isEmpty(build.d)) {
                                    bundle.putString("oldSkuPurchaseToken", build.d);
                                }
                                if (!TextUtils.isEmpty((CharSequence) null)) {
                                    bundle.putString("oldSkuPurchaseId", (String) null);
                                }
                                if (!TextUtils.isEmpty((CharSequence) null)) {
                                    bundle.putString("paymentsPurchaseParams", (String) null);
                                }
                                // Pending purchases are enabled only when both the l and q flags
                                // are set.
                                if (supportsPendingPurchases && skuPendingFlag) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                final List<String> tokens = new ArrayList<String>();
                                final List<String> offerIdTokens = new ArrayList<String>();
                                final List<String> offerIds = new ArrayList<String>();
                                final List<Integer> offerTypes = new ArrayList<Integer>();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                // Each SKU adds one entry to offerIdTokens, offerIds and
                                // offerTypes even when it is empty, so the lists stay
                                // index-aligned with skuDetailsList. The has flags record whether
                                // any entry is non-empty, while tokens collects only non-empty
                                // skuDetailsToken values.
                                for (int k = 0, size = skuDetailsList.size(); k < size; ++k) {
                                    final SkuDetails details = skuDetailsList.get(k);
                                    if (!details.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                        tokens.add(details.parsedJson.optString("skuDetailsToken"));
                                    }
                                    final String json = details.originalJson;
                                    String offerIdToken = "";
                                    // offer_id_token is read by parsing originalJson again; a
                                    // JSONException leaves it as "".
                                    try {
                                        offerIdToken = new JSONObject(json).optString("offer_id_token");
                                    } catch (JSONException ignored) {}
                                    final String offerId = details.parsedJson.optString("offer_id");
                                    final int offerType = details.parsedJson.optInt("offer_type");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(offerType);
                                    hasOfferTypes |= (offerType != 0);
                                }
                                if (!tokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", new ArrayList<String>(tokens));
                                }
                                // Offer id tokens need the client's n flag; without it, o.g is
                                // reported and the method returns before any flow is launched.
                                if (hasOfferIdTokens) {
                                    if (!billingClient.n) {
                                        billingResult = o.g;
                                        billingClient.d.b.a.a(billingResult, null);
                                        return;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", new ArrayList<String>(offerIdTokens));
                                }
                                if (hasOfferIds) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", new ArrayList<String>(offerIds));
                                }
                                if (hasOfferTypes) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", new ArrayList<Integer>(offerTypes));
                                }
                                // Stays true unless firstDetails.c() is non-empty; it feeds the
                                // API version choice below.
                                boolean noPackageName = true;
                                if (!TextUtils.isEmpty(firstDetails.c())) {
                                    bundle.putString("skuPackageName", firstDetails.c());
                                    noPackageName = false;
                                }
                                if (!TextUtils.isEmpty((CharSequence) null)) {
                                    bundle.putString("accountName", (String) null);
                                }
                                // Extra SKUs start at index 1 because the first SKU is passed to
                                // the callable separately.
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<String>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<String>(skuDetailsList.size() - 1);
                                    for (int k = 1; k < skuDetailsList.size(); ++k) {
                                        additionalSkus.add(skuDetailsList.get(k).getSku());
                                        additionalSkuTypes.add(skuDetailsList.get(k).getType());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // A PROXY_PACKAGE extra on the activity's launch intent is
                                // forwarded along with that package's versionName, looked up
                                // through the client's e. If the package is not installed,
                                // "package not found" is sent instead.
                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    final String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException ex) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // The first matching case wins: o_2 with a package name gives 15,
                                // then l gives 9, then h gives 7, else 6. Example: o_2 true but
                                // c() empty skips to the l check.
                                int apiVersion;
                                if (billingClient.o_2 && !noPackageName) {
                                    apiVersion = 15;
                                } else if (billingClient.l) {
                                    apiVersion = 9;
                                } else if (build.h) {
                                    apiVersion = 7;
                                } else {
                                    apiVersion = 6;
                                }
                                callable = new b0(billingClient, apiVersion, firstDetails, itemType, build, bundle);
                            } else if (hasOldSku) {
                                callable = new c0(billingClient, build, firstDetails);
                            } else {
                                callable = new g(billingClient, firstDetails, itemType);
                            }
                            // The callable is submitted through d with 5000L, and get then waits
                            // at most 5000 ms for the resulting Bundle.
                            final Future future = billingClient.d(callable, 5000L, null);
                            try {
                                final Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                // The response code and debug message are read from the returned
                                // Bundle.
                                final int responseCode = a_2.d(result, "BillingClient");
                                final String debugMessage = a_2.e(result, "BillingClient");
                                // A non-zero code becomes a new BillingResult carrying that code
                                // and message, which is reported, and the flow stops without
                                // starting any activity.
                                if (responseCode != 0) {
                                    final StringBuilder sb = new StringBuilder(52);
                                    sb.append("Unable to buy item, Error response code: ");
                                    a_2.b("BillingClient", sb.append(responseCode).toString());
                                    billingResult = new BillingResult();
                                    billingResult.responseCode = responseCode;
                                    billingResult.debugMessage = debugMessage;
                                    billingClient.d.b.a.a(billingResult, null);
                                    return;
                                }
                                // On success, the BUY_INTENT PendingIntent is wrapped in an Intent
                                // for ProxyBillingActivity and started from this activity.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                                activity.startActivity(intent);
                            } catch (TimeoutException | CancellationException ex) {
                                final StringBuilder sb = new StringBuilder(68 + String.valueOf(skus).length());
                                sb.append("Time out while launching billing flow: ; for sku: ").append(skus).append("; try to reconnect");
                                a_2.b("BillingClient", sb.toString());
                                billingResult = o.k;
                                billingClient.d.b.a.a(billingResult, null);
                                return;
                            } catch (Exception ex) {
                                final StringBuilder sb = new StringBuilder(69 + String.valueOf(skus).length());
                                sb.append("Exception while launching billing flow: ; for sku: ").append(skus).append("; try to reconnect");
                                a_2.b("BillingClient", sb.toString());
                                billingResult = o.j;
                                billingClient.d.b.a.a(billingResult, null);
                                return;
                            }
                            // The success path returns here, so it skips the report at the end of
                            // the method.
                            billingResult = o.i;
                            return;
                        }
                    }
                }
            }
            // Reached only by the not-ready and unsupported-feature branches, each of which has
            // set billingResult before arriving here.
            billingClient.d.b.a.a(billingResult, null);
        }
    }
}
