package app.runner;

import app.concurrent.Tasks2;
import app.target.PlayerTarget;
import app.ui.text.TextUpdater;
import app.ui3.MediaPlayer2;

import androidx.camera.core.impl.e0_2;

/**
 * Serves three callback interfaces. target's type depends on which callback is invoked, and each
 * method casts it accordingly.
 */
public final class CaptureCallbacks implements Tasks2.Resolver, e0_2.a_2, TextUpdater.Listener {
    public final Object target;

    public CaptureCallbacks(Object obj) {
        this.target = obj;
    }

    @Override // androidx.camera.core.impl.e0_2.a_2
    public final void b(e0_2 reader) {
        androidx.camera.core.e_2 imageReader = (androidx.camera.core.e_2) this.target;
        // The counter is raised under the reader's lock before k(reader) runs.
        synchronized (imageReader.a) {
            imageReader.c++;
        }
        imageReader.k(reader);
    }

    @Override // app.concurrent.Tasks2.Resolver
    public final Object attachCompleter(Tasks2.FutureCallbackState completer) {
        CameraControlState cameraControlState = (CameraControlState) this.target;
        cameraControlState.getClass();
        // The change is posted to the serial executor so it is ordered with other control updates.
        // The returned string only labels the completer.
        CallbackRunnable callbackRunnable = new CallbackRunnable(0, cameraControlState, completer);
        cameraControlState.executor.execute(callbackRunnable);
        return "addCaptureRequestOptions";
    }

    @Override // app.ui.text.TextUpdater.Listener
    public final void invoke(Object obj) {
        ((MediaPlayer2.PlayerListener) obj).onTargetChanged((PlayerTarget) this.target);
    }
}
