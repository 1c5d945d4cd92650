/*
 * Runs one action chosen by a code. Action 0 replaces the pending completer of a
 * CameraControlState exactly as CallbackRunnable does. Action 1 shows or adds the main tab
 * fragment on an activity using a transaction supplied by the caller. Any other value removes an
 * object from two collections of the receiver and releases it, under a shared lock.
 */
package app.runner;

import app.camera.TaskQueue;
import app.concurrent.Tasks2;
import app.futures.FutureUtils;
import app.logging.QueueCallable;
import androidx.camera.core.CameraControl;
import app.ui8.MainTabFragment;
import app.util5.ReleaseRegistry;

import face.yoga.exercise.massage.skincare.activity.MainActivity;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.storage.u_2;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object receiver;
    public final Object argument;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CameraControlState cameraControlState = (CameraControlState) this.receiver;
                Tasks2.FutureCallbackState next = (Tasks2.FutureCallbackState) this.argument;
                // updating stays true while the control is disabled, so a later activation submits
                // the work. The old completer is failed before it is replaced.
                cameraControlState.updating = true;
                CameraControl.OperationCanceledException cancelled = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                Tasks2.FutureCallbackState<Void> futureCallbackState = cameraControlState.pendingCompleter;
                if (futureCallbackState != null) {
                    futureCallbackState.fail(cancelled);
                    cameraControlState.pendingCompleter = null;
                }
                cameraControlState.pendingCompleter = next;
                if (cameraControlState.enabled) {
                    TaskQueue taskQueue = cameraControlState.cameraControl;
                    taskQueue.getClass();
                    FutureUtils.nonCancellable(Tasks2.submit(new QueueCallable(taskQueue))).addListener(new CameraStartTask(cameraControlState, 0), cameraControlState.executor);
                    cameraControlState.updating = false;
                    return;
                }
                return;
            case 1:
                MainActivity activity = (MainActivity) this.receiver;
                MainActivity.MainLauncher mainLauncher = MainActivity.launcher;
                // A destroyed or finishing activity is left untouched, and the transaction is
                // never committed.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                String tag = MainActivity.MAIN_TAB_TAG;
                Fragment findFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(tag);
                androidx.fragment.app.FragmentTransaction transaction = (androidx.fragment.app.FragmentTransaction) this.argument;
                // Looking the fragment up by tag first means repeated runs show the existing
                // fragment instead of adding a second one under the same tag.
                if (findFragmentByTag == null) {
                    findFragmentByTag = new MainTabFragment();
                    transaction.add(2131364528, findFragmentByTag, tag);
                } else {
                    transaction.show(findFragmentByTag);
                }
                // Slot 4 of fragmentCache and currentFragment point at the fragment before the
                // transaction is committed.
                activity.fragmentCache[4] = findFragmentByTag;
                activity.currentFragment = findFragmentByTag;
                // commitAllowingStateLoss lets this run after the activity has saved its state
                // without throwing, but the change can be lost if that state is restored.
                transaction.commitAllowingStateLoss();
                return;
            default:
                u_2 storageListeners = (u_2) this.receiver;
                Object obj = this.argument;
                storageListeners.getClass();
                // A null argument throws before the lock is taken. Both removals and the release
                // then happen together under that lock.
                Preconditions.checkNotNull(obj);
                synchronized (storageListeners.c.a) {
                    storageListeners.b.remove(obj);
                    storageListeners.a.remove(obj);
                    ReleaseRegistry.INSTANCE.release(obj);
                }
                return;
        }
    }
}
