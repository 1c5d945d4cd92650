// Stands in for g1.n, a library's logger as obfuscated in the app (no served artifact has it):
// f writes a warning line to the platform log.
package g1;

import android.util.Log;

public final class n {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
