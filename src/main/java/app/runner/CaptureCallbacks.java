/*
 * Adapts one target object to three callback interfaces: an image listener for a
 * MetadataImageReader, a resolver that starts an add-options update on a CameraControlState, and a
 * player listener that reports a target change. Each callback casts target to its own type, so an
 * instance works only through the interface that matches what it was built with, and the others
 * throw ClassCastException.
 */
package app.runner;

import app.concurrent.Tasks2;
import app.target.PlayerTarget;
import app.ui.text.TextUpdater;
import app.ui3.MediaPlayer2;

import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CaptureCallbacks implements Tasks2.Resolver, ImageReaderProxy.OnImageAvailableListener, TextUpdater.Listener {
    public final Object target;

    public CaptureCallbacks(Object obj) {
        this.target = obj;
    }

    @Override // androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
    public final void onImageAvailable(ImageReaderProxy reader) {
        MetadataImageReader imageReader = (MetadataImageReader) this.target;
        // The counter is raised under the reader's lock before imageIncoming(reader) runs; all three
        // are private to CameraX.
        try {
            // The fields and the method are looked up again for every image, and any reflective
            // failure is rethrown as an IllegalStateException that wraps it.
            Field lockField = MetadataImageReader.class.getDeclaredField("mLock");
            lockField.setAccessible(true);
            Field countField = MetadataImageReader.class.getDeclaredField("mUnAcquiredAvailableImageCount");
            countField.setAccessible(true);
            synchronized (lockField.get(imageReader)) {
                countField.setInt(imageReader, countField.getInt(imageReader) + 1);
            }
            Method incoming = MetadataImageReader.class.getDeclaredMethod("imageIncoming", ImageReaderProxy.class);
            incoming.setAccessible(true);
            incoming.invoke(imageReader, reader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override // app.concurrent.Tasks2.Resolver
    public final Object attachCompleter(Tasks2.FutureCallbackState completer) {
        CameraControlState cameraControlState = (CameraControlState) this.target;
        cameraControlState.getClass();
        CallbackRunnable callbackRunnable = new CallbackRunnable(0, cameraControlState, completer);
        // The completer is handed to CallbackRunnable action 0 on the serial executor rather than
        // applied here, so it is ordered with the other state changes. The returned string is a
        // fixed label.
        cameraControlState.executor.execute(callbackRunnable);
        return "addCaptureRequestOptions";
    }

    @Override // app.ui.text.TextUpdater.Listener
    public final void invoke(Object obj) {
        ((MediaPlayer2.PlayerListener) obj).onTargetChanged((PlayerTarget) this.target);
    }
}
