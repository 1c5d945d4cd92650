// Stands in for N9.b_2, the myTarget SDK's native promo banner as obfuscated in the app (the SDK is
// not served). Type only.
package N9;

public class b_2 extends a_2 {
}
