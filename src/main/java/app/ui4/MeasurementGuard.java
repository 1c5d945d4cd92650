package app.ui4;

import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzfu;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzhj;

public final class MeasurementGuard implements zzfu {

    public final Object target;

    public MeasurementGuard(Object target) {
        this.target = target;
    }

    public boolean a() {
        zzhj target = (zzhj) this.target;
        if (!TextUtils.isEmpty(target.b)) {
            return false;
        }
        zzfw logger = target.i;
        zzhj.d(logger);
        return logger.s(3);
    }
}
