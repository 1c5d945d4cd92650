// Stands in for E4.q_2, Firebase's cross-process lock (obfuscated internal name): only the members the app calls.
package E4;

import android.content.Context;

public class q_2 {
    public static q_2 a(Context context) { return new q_2(); }
    public void b() {}
}
