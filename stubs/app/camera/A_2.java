// Stands in for app.camera.A_2, a CameraX camera2 internal class as obfuscated in the app (no served
// artifact has it): only g_2, whose control (a) holds the torch (h) that b(on) switches.
package app.camera;

import com.google.common.util.concurrent.ListenableFuture;

public final class A_2 {
    public static final class g_2 {
        public Control a;
    }

    public static final class Control {
        public Torch h;
    }

    public interface Torch {
        ListenableFuture<Void> b(boolean on);
    }
}
