/*
 * Runnable that, while the activity is alive, scrolls its scroll view to the container's on-screen
 * Y, can fade the scroll view in, and reports a visibility event once. The activity's
 * getHeadHasGet flag serves as a one-shot guard, so the event goes out only while that flag is
 * false.
 */
package app.callbacks;

import android.view.ViewPropertyAnimator;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;
import databinding.SummerCoursesBinding;

public final class SummerCoursesScrollRunnable implements Runnable {

    public final SummerCoursesActivity activity;
    public final boolean animateIn;

    public SummerCoursesScrollRunnable(SummerCoursesActivity summerCoursesActivity, boolean z) {
        this.activity = summerCoursesActivity;
        this.animateIn = z;
    }

    public final void run() {
        int i = SummerCoursesActivity.NONE;
        SummerCoursesActivity summerCoursesActivity = this.activity;
        if (!summerCoursesActivity.isFinishing() && !summerCoursesActivity.isDestroyed()) {
            // iArr receives x then y, e.g. a container at screen y 420 leads to scrollTo(0, 420);
            // with a null binding iArr stays {0, 0} and the scroll below is skipped too.
            int[] iArr = new int[2];
            SummerCoursesBinding summerCoursesBinding = summerCoursesActivity.binding;
            if (summerCoursesBinding != null) {
                summerCoursesBinding.container.getLocationOnScreen(iArr);
            }
            SummerCoursesBinding summerCoursesBinding2 = summerCoursesActivity.binding;
            if (summerCoursesBinding2 != null) {
                summerCoursesBinding2.scrollView.scrollTo(0, iArr[1]);
            }
            // With animateIn true the scroll view's alpha animates to 1 over 100 ms; with false
            // alpha is left as it is.
            if (this.animateIn) {
                SummerCoursesBinding summerCoursesBinding3 = summerCoursesActivity.binding;
                if (summerCoursesBinding3 != null) {
                    ViewPropertyAnimator animate = summerCoursesBinding3.scrollView.animate();
                    if (animate != null) {
                        ViewPropertyAnimator alpha = animate.alpha(1.0f);
                        if (alpha != null) {
                            ViewPropertyAnimator duration = alpha.setDuration(100);
                            if (duration != null) {
                                duration.start();
                            }
                        }
                    }
                }
            }
            // The flag is set before reporting, so a second run finds it true and sends nothing.
            if (!summerCoursesActivity.getHeadHasGet()) {
                summerCoursesActivity.setHeadHasGet(true);
                summerCoursesActivity.reportSectionVisibilityEvent(NetUtils.decodeString("", ""));
            }
        }
    }

}
