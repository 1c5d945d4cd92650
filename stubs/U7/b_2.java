// Stands in for U7.b_2, an obfuscated interface of the crash-reporting library as built into the
// app (not a served artifact): a receiver of analytics events. Only the member the app calls.
package U7;

import android.os.Bundle;

public interface b_2 {
    void c(Bundle params, String eventName);
}
