// Stands in for D_2, a CameraX camera2 internal resolver as obfuscated in the app (no served artifact
// has it): the future of a camera control task, which here completes at once.
package app.ui3;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.A_2;

public final class D_2 implements CallbackToFutureAdapter.Resolver<Void> {
    public final A_2.g_2 control;

    public D_2(A_2.g_2 control) {
        this.control = control;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        completer.set(null);
        return "D_2";
    }
}
