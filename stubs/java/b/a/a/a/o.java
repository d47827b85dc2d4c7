// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package b.a.a.a;

import com.android.billingclient.api.BillingResult;

/** Fixed billing results. */
public final class o {
    public static final BillingResult i = new BillingResult(0, "");
    public static final BillingResult j = new BillingResult(-1, "Service disconnected.");
    public static final BillingResult k = new BillingResult(-3, "Service timeout.");
    public static final BillingResult f = new BillingResult(-2, "Extra params are not supported.");
    public static final BillingResult g = new BillingResult(-2, "Offer id tokens are not supported.");
    public static final BillingResult l = new BillingResult(-2, "Subscriptions are not supported.");
    public static final BillingResult m = new BillingResult(-2, "Subscription update is not supported.");
    public static final BillingResult n = new BillingResult(-2, "Multi-item purchases are not supported.");

    private o() {
    }
}
