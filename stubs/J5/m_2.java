// Stands in for J5.m_2, the Google Mobile Ads 20+ task that builds the ad inspector's client (obfuscated
// internal name; not served): the members the debug screen calls.
package J5;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzdb;

public final class m_2 {
    public m_2(Object registry, Context context) {
    }

    /** Builds the client; remote is ignored here. */
    public Object d(Context context, boolean remote) {
        return new zzdb();
    }
}
