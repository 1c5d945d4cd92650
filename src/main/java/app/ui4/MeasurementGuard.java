/*
 * Implements zzfu_2 around a zzhj_2 held as target. a returns false when the target's b is
 * non-empty; otherwise it passes the target's i to zzhj_2.d and returns i.s(3).
 */
package app.ui4;

import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzfu_2;
import com.google.android.gms.measurement.internal.zzfw_2;
import com.google.android.gms.measurement.internal.zzhj_2;

public final class MeasurementGuard implements zzfu_2 {

    public final Object target;

    public MeasurementGuard(Object target) {
        this.target = target;
    }

    public boolean a() {
        zzhj_2 target = (zzhj_2) this.target;
        if (!TextUtils.isEmpty(target.b)) {
            return false;
        }
        zzfw_2 logger = target.i;
        zzhj_2.d(logger);
        return logger.s(3);
    }
}
