// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package b.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** Parameters of one purchase flow. */
public class d_2 {
    public boolean a;
    public String b, c, d, e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;

    public d_2() {
    }
}
