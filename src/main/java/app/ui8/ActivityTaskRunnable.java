/*
 * Runs one of two deferred tasks picked by a kind code, with two untyped arguments whose meaning
 * depends on that code. Kind 0 takes an activity and an explore fragment. When the main activity
 * is on its diary tab, it scrolls the fragment's scroll view back to the origin. Any other kind
 * takes a capture session and its state. It drops the session from its registry's pending and
 * active collections, then reports the close.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.camera.CaptureSession;
import app.camera.SessionRegistry;
import app.camera.SessionState;
import app.tasks.TaskLogger;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.views.MyNestedScrollView;

import java.util.Objects;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object third;

    public ActivityTaskRunnable(int i, Object second, Object third) {
        this.kind = i;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int companion = ExploreFragment.INIT_FLAG;
                FragmentActivity fragmentActivity = (FragmentActivity) this.second;
                if (fragmentActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) fragmentActivity;
                    if (mainActivity.isDiaryTab) {
                        ExploreFragment exploreFragment = (ExploreFragment) this.third;
                        View scrollView = exploreFragment.scrollView;
                        // A null scroll view also enters this branch, which clears the diary-tab
                        // flag without scrolling. A view already at scrollY 0 leaves the flag set.
                        if (scrollView == null || scrollView.getScrollY() != 0) {
                            mainActivity.isDiaryTab = false;
                            MyNestedScrollView myNestedScrollView = exploreFragment.scrollView;
                            if (myNestedScrollView != null) {
                                // Scrolls by the negated current offsets over 250 ms, so a view at
                                // (0, 640) moves by (0, -640) back to the top.
                                myNestedScrollView.smoothScrollBy(0 - myNestedScrollView.getScrollX(), 0 - myNestedScrollView.getScrollY(), 250);
                            }
                        }
                    }
                }
                return;
            default:
                CaptureSession captureSession = (CaptureSession) this.second;
                SessionState sessionState = (SessionState) this.third;
                SessionRegistry sessionRegistry = captureSession.registry;
                // Both removals happen under the registry lock, so code holding the same lock
                // never sees the session in only one collection.
                synchronized (sessionRegistry.lock) {
                    sessionRegistry.pending.remove(captureSession);
                    sessionRegistry.active.remove(captureSession);
                }
                captureSession.notifyClosed(sessionState);
                // The callback runs only when the session was configured. Otherwise the close is
                // just logged.
                if (captureSession.configured != null) {
                    Objects.requireNonNull(captureSession.callback);
                    captureSession.callback.onClosed(sessionState);
                    return;
                }
                TaskLogger.log("SyncCaptureSessionBase", "[" + captureSession + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                return;
        }
    }
}
