/*
 * Runs one of five unrelated jobs chosen by kind, casting first and second to what that branch
 * expects. Kind 0 gives a list of text views their smallest size, and kind 1 waits for a camera
 * DeferrableSurface to terminate. Kind 2 replays a Dispatcher entry, and kind 3 forwards both
 * arguments to P0_2.b. Any other kind reports a failed camera session configuration.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.impl.DeferrableSurface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.dispatch.Dispatcher;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.first;
                // A finishing or destroyed activity is skipped, so its views are not changed after
                // teardown.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                if (context != null) {
                    ArrayList views = (ArrayList) this.second;
                    Iterator it = views.iterator();
                    // An empty list throws NoSuchElementException, so callers must pass at least
                    // one view.
                    if (!it.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    // 取所有文本的最小字号，统一应用
                    float textSize = ((AppCompatTextView) it.next()).getTextSize();
                    while (it.hasNext()) {
                        textSize = Math.min(textSize, ((AppCompatTextView) it.next()).getTextSize());
                    }
                    Iterator it2 = views.iterator();
                    while (it2.hasNext()) {
                        TextView appCompatTextView = (AppCompatTextView) it2.next();
                        // Auto-size is turned off first because AppCompatTextView ignores
                        // setTextSize while auto-size is enabled.
                        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(appCompatTextView, 0);
                        // getTextSize returns pixels and setTextSize(int) takes sp, so the minimum
                        // is divided by scaledDensity and rounded: 45 px at 2.0 gives 22.5, plus
                        // 0.5 is 23.0, truncated to 23 sp.
                        appCompatTextView.setTextSize((int) ((textSize / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f));
                    }
                    // The caller's list is emptied once the sizes are applied.
                    views.clear();
                }
                return;
            }
            case 1: {
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.first;
                String stackTrace = (String) this.second;
                try {
                    // Blocks this thread until the termination future completes; a normal
                    // completion only logs.
                    deferrableSurface.getTerminationFuture().get();
                    androidx.camera.core.Logger.d("DeferrableSurface", "Surface terminated");
                    return;
                } catch (Exception e) {
                    androidx.camera.core.Logger.d("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
                    // On failure, the closed flag and the use count are read under the surface's
                    // own lock, so the message shows one consistent snapshot; the error is then
                    // rethrown with the original cause.
                    synchronized (deferrableSurface) {
                        Object[] args = new Object[3];
                        Boolean closed = deferrableSurface.isClosed();
                        int useCount = deferrableSurface.getUseCount();
                        args[0] = deferrableSurface;
                        args[1] = closed;
                        args[2] = useCount;
                        String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", args);
                        throw new IllegalArgumentException(message, e);
                    }
                }
            }
            case 2: {
                Dispatcher.Entry entry = (Dispatcher.Entry) this.first;
                // Passes the entry's id and value to the dispatcher on whatever thread runs this
                // task.
                int i2 = entry.id;
                ((Dispatcher) this.second).dispatch(i2, entry.value);
                return;
            }
            case 3:
                com.inmobi.media.P0_2.b((com.inmobi.media.S0_2) this.first, (WeakReference) this.second);
                return;
            default:
                ((z.c_2.c_3) this.first).a.onConfigureFailed((CameraCaptureSession) this.second);
                return;
        }
    }
}
