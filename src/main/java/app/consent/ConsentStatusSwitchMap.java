/*
 * Builds a table from the ordinals of four enum constants to case numbers 1 to 4. The table is
 * sized to the enum's full value count, so any ordinal not listed stays 0.
 */
package app.consent;

import com.google.android.gms.measurement.internal.zzim;

public final class ConsentStatusSwitchMap {
    public static final int[] $SwitchMap$com$google$android$gms$measurement$internal$zzim = new int[zzim.values().length];

    static {
        // Each entry has its own try, so a constant absent at run time costs only its own slot,
        // which stays 0.
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.POLICY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$measurement$internal$zzim[zzim.UNINITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
