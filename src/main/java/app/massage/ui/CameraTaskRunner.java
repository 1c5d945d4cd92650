/*
 * Runnable that holds a kind code and two untyped arguments, and when run casts them by kind to do
 * one deferred job. Kind 0 presses a list item during the mask hint. Kinds 1 and 2 forward to
 * InMobi static methods. Kind 3 resolves a Firebase Messaging token into a TaskCompletionSource.
 * Any other kind detaches camera use cases, then either closes the camera or rebuilds its session.
 * Each kind must come with arguments of the matching types, because a mismatch only fails, with
 * ClassCastException, once run() executes.
 */
package app.massage.ui;

import android.text.TextUtils;

import app.camera.AnimationListener;
import app.cosmetics.list.ContentAdapter;
import kotlin.jvm.functions.Function1;
import app.pool.Preconditions2;
import androidx.camera.core.Preview;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.ub_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class CameraTaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CameraTaskRunner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaskHintAnimator maskHintAnimator = (MaskHintAnimator) this.first;
                // A released or cancelled hint skips the press, so a stopped animator leaves the
                // item untouched.
                if (maskHintAnimator.isReleased() || maskHintAnimator.cancelled) {
                    return;
                }
                ContentAdapter.EmptyHolder emptyHolder = (ContentAdapter.EmptyHolder) this.second;
                emptyHolder.itemView.setPressed(true);
                // PressResetTask runs when this highlight ends and clears the pressed state set
                // just above.
                maskHintAnimator.highlightItem(emptyHolder, new PressDelayTask.PressResetTask(maskHintAnimator, emptyHolder), 23);
                return;
            case 1:
                ub_2.b((Function1) this.first, (ub_2) this.second);
                return;
            case 2:
                InMobiSdk.c((SdkInitializationListener) this.first, (String) this.second);
                return;
            case 3: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                try {
                    // Tasks.await blocks the running thread until the token task completes, and
                    // throws if it is called on the main thread. Every such failure, including an
                    // interrupted wait, goes to setException, so the source's task still
                    // completes.
                    taskCompletionSource.setResult(com.google.android.gms.tasks.Tasks.await(firebaseMessaging.getToken()));
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            }
            default:
                AnimationListener animationListener = (AnimationListener) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                boolean previewDetached = false;
                // Each use case whose id passes useCaseState.d is removed from useCaseState.b, and
                // its id is collected for the log; other entries stay. Example: with [A, B] where
                // only A passes, the log reads "Use cases [A] now DETACHED for camera".
                while (it.hasNext()) {
                    AnimationListener.UseCaseInfo useCaseInfo = (AnimationListener.UseCaseInfo) it.next();
                    if (animationListener.useCaseState.d(useCaseInfo.getId())) {
                        animationListener.useCaseState.b.remove(useCaseInfo.getId());
                        arrayList2.add(useCaseInfo.getId());
                        // Records whether any detached use case is a Preview, compared by exact
                        // class.
                        if (useCaseInfo.getType() == Preview.class) {
                            previewDetached = true;
                        }
                    }
                }
                // When nothing was detached, the camera state is left as it was.
                if (!arrayList2.isEmpty()) {
                    animationListener.log("Use cases [" + TextUtils.join(", ", arrayList2) + "] now DETACHED for camera", null);
                    if (previewDetached) {
                        animationListener.control.previewControl.getClass();
                    }
                    animationListener.updateSessionConfig();
                    // Capture options are disabled once useCaseState.c() is empty; otherwise the
                    // repeating configuration is applied again.
                    if (animationListener.useCaseState.c().isEmpty()) {
                        animationListener.control.captureOptions.enabled = false;
                    } else {
                        animationListener.applyRepeatingConfig();
                    }
                    if (animationListener.useCaseState.b().isEmpty()) {
                        // No use case is attached any more, so the camera gets closed.
                        animationListener.control.reset();
                        animationListener.updateCaptureSession();
                        animationListener.control.setActive(false);
                        animationListener.captureSession = animationListener.createCaptureSession();
                        animationListener.log("Closing camera.", null);
                        // Dispatches on the state's ordinal. For 3 it checks that cameraDevice is
                        // null and returns to INITIALIZED. For 4 or any unlisted ordinal it only
                        // logs. For 5 to 7 it may finish closing at once. For 8 and 9 it moves to
                        // CLOSING and closes internally.
                        switch (animationListener.state.ordinal()) {
                            case 3:
                                Preconditions2.checkState(null, animationListener.cameraDevice == null);
                                animationListener.setState(AnimationListener.State.INITIALIZED);
                                return;
                            case 4:
                            default:
                                animationListener.log("close() ignored due to being in state: " + animationListener.state, null);
                                return;
                            case 5:
                            case 6:
                            case 7:
                                // closeNow is cleared only when the camera is reported unavailable
                                // and reopenMonitor has no pending task or only a cancelled one.
                                // Example: unavailable with pendingTask null ends in CLOSING
                                // without calling finishClose.
                                boolean closeNow = true;
                                if (!animationListener.availability.isAvailable()) {
                                    if (animationListener.reopenMonitor.pendingTask == null || animationListener.reopenMonitor.pendingTask.cancelled.get()) {
                                        closeNow = false;
                                    }
                                }
                                // The pending task is read above, before reopenMonitor.cancel()
                                // runs, and both outcomes end in CLOSING.
                                animationListener.reopenMonitor.cancel();
                                animationListener.setState(AnimationListener.State.CLOSING);
                                if (closeNow) {
                                    Preconditions2.checkState(null, animationListener.pendingReleases.isEmpty());
                                    animationListener.finishClose();
                                    return;
                                }
                                return;
                            case 8:
                            case 9:
                                animationListener.setState(AnimationListener.State.CLOSING);
                                animationListener.closeInternal();
                                return;
                        }
                    }
                    // Reached only while useCaseState.b() is non-empty, because every close branch
                    // returns. The session is reset and updated, and reopened only in the OPENED
                    // state.
                    animationListener.resetCaptureSession();
                    animationListener.updateCaptureSession();
                    if (animationListener.state == AnimationListener.State.OPENED) {
                        animationListener.openCaptureSession();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
