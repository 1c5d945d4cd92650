// Stands in for d1.g_2, an internal (obfuscated) interface of AndroidX Media3 (a value stored in a Bundle, with its creator): only the members the app uses.
package d1;

import android.os.Bundle;

public interface g_2 {
    interface a_2<T extends g_2> {
        T c(Bundle bundle);
    }
}
