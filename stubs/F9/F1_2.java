// Stands in for F9.F1_2, the myTarget SDK's ad loading error as obfuscated in the app (the SDK is
// not served): a is the error code, b its message.
package F9;

public final class F1_2 implements J9.c_2 {
    public final int a;
    public final String b;

    public F1_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    /** The error every load ends in here: there is no ad service. */
    public static F1_2 noAd() {
        return new F1_2(1000, "No ad service");
    }
}
