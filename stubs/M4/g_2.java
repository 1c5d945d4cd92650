// Stands in for M4.g_2, the media player library's "bundleable" type as obfuscated in the app (the
// served media3 1.4.1 has no such interface): a value that is rebuilt from a Bundle by its a_2.
package M4;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 c_5(Bundle bundle);
    }
}
