// Stand-in for the billing library (not the real one); answers unpaid unless a test sets b_2.answerPaid.
package b.a.a.a;

/** A billing result: response code and debug message. */
public class e_2 {
    public int a;
    public String b;

    public e_2() {
    }

    public e_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
