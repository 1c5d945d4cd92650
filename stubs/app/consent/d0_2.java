// Stands in for d0_2, an interface of the measurement SDK the app was built with, as obfuscated in
// the app (package-private in the served library): the parts a measurement component reaches, its
// context, clock, config, log and worker.
package app.consent;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzab_2;
import com.google.android.gms.measurement.internal.zzfw_2;
import com.google.android.gms.measurement.internal.zzhc_2;

public interface d0_2 {
    Context zza();

    Clock zzb();

    zzab_2 zzd();

    zzfw_2 zzj();

    zzhc_2 zzl();
}
