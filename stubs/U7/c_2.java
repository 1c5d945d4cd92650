// Stands in for U7.c_2, an obfuscated class of the crash-reporting library as built into the app
// (not a served artifact): the receiver of the crash reporter's own analytics events. It keeps
// nothing here.
package U7;

import android.os.Bundle;

public class c_2 implements b_2 {
    @Override
    public void c(Bundle params, String eventName) {
    }
}
