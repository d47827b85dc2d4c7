// Stand-in for the billing library (not the real one); answers unpaid unless a test sets BillingClientImpl.answerPaid.
package b.b.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

/** Log and result-bundle helpers. */
public final class a_2 {
    private a_2() {
    }

    public static void a(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The bundle's response code: 6 for no bundle, 0 when the key is absent. */
    public static int d(Bundle b, String tag) {
        return b == null ? 6 : b.getInt("RESPONSE_CODE");
    }

    /** The bundle's debug message, or "". */
    public static String e(Bundle b, String tag) {
        String msg = b == null ? null : b.getString("DEBUG_MESSAGE");
        return msg == null ? "" : msg;
    }
}
