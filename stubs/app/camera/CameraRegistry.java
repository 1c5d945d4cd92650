// Stands in for a CameraX internal registry (camera-core, obfuscated in the app under this name): the
// surfaces still registered, one of which a deferred task drops.
package app.camera;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import androidx.camera.core.impl.S_2;

public final class CameraRegistry {
    public static final Set<S_2> registered = Collections.synchronizedSet(new HashSet<>());

    private CameraRegistry() {
    }
}
