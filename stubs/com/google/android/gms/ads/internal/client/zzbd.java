// Stands in for zzbd, the Google Mobile Ads 20+ holder of the flag store (internal; not served).
package com.google.android.gms.ads.internal.client;

import java.util.HashMap;

public final class zzbd {
    public static final zzbd d = new zzbd();

    /** The flag store. */
    public final Flags c = new Flags();

    public static final class Flags {
        private final HashMap<Object, Object> values = new HashMap<>();

        /** The value of flag {@code key}; unset flags are off (false, 0). */
        public Object zzb(Object key) {
            Object value = values.get(key);
            if (value != null) {
                return value;
            }
            return String.valueOf(key).endsWith(":count") ? (Object) 0 : (Object) Boolean.FALSE;
        }
    }
}
