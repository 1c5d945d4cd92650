// Stands in for a6.b_2, the module install client's listener holder as obfuscated in the app (the
// served play-services-base keeps its own one package-private): the binder the service tells of
// install status updates.
package a6;

import com.google.android.gms.common.moduleinstall.internal.zag;

public abstract class b_2 extends zag {
}
