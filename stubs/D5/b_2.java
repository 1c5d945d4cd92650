// Stands in for D5.b_2, the media player library's bundle utilities as obfuscated in the app (media3
// 1.4.1 has no bundleable creators): rebuilds a list of values from their Bundles.
package D5;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import M4.g_2;

public final class b_2 {
    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends g_2> List<T> a(g_2.a_2 creator, List<Bundle> bundles) {
        ArrayList<T> values = new ArrayList<>();
        for (Bundle bundle : bundles) {
            values.add((T) creator.c_5(bundle));
        }
        return values;
    }
}
