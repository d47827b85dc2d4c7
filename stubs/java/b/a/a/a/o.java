// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package b.a.a.a;

/** Fixed billing results. */
public final class o {
    public static final e_2 i = new e_2(0, "");
    public static final e_2 j = new e_2(-1, "Service disconnected.");
    public static final e_2 k = new e_2(-3, "Service timeout.");
    public static final e_2 f = new e_2(-2, "Extra params are not supported.");
    public static final e_2 g = new e_2(-2, "Offer id tokens are not supported.");
    public static final e_2 l = new e_2(-2, "Subscriptions are not supported.");
    public static final e_2 m = new e_2(-2, "Subscription update is not supported.");
    public static final e_2 n = new e_2(-2, "Multi-item purchases are not supported.");

    private o() {
    }
}
