/*
 * Only creates a GmsLogger tagged ModelFileHelper when the class is initialized.
 */
package app.model;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;

@KeepForSdk
public final class ModelFileHelper {
    static {
        new GmsLogger("ModelFileHelper", "");
    }
}
