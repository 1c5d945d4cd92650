/*
 * Bundles five deferred UI actions into one Runnable, picking the body by the kind fixed at
 * construction and casting target to match, so a wrong pairing throws ClassCastException when run.
 * Kinds 0 to 3 scroll a course page, cap a TextView to one line, release a player, and post a
 * follow-up runnable. Every other kind runs a state check on an a_2 target.
 */
package app.callbacks;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.anim.TickerFragment;
import app.exercise.ui.LikeDislikeFragment;
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;
import databinding.SummerCoursesBinding;
import app.player.ActionPlayer;

public final class DelayedActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActionRunnable2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                SummerCoursesActivity summerCoursesActivity = (SummerCoursesActivity) this.target;
                SummerCoursesBinding summerCoursesBinding = summerCoursesActivity.binding;
                if (summerCoursesBinding != null) {
                    NestedScrollView nestedScrollView = summerCoursesBinding.scrollView;
                    if (nestedScrollView != null) {
                        // A null binding or scrollView skips the scroll; x is always 0 and only
                        // the activity's getScrollY value is applied.
                        nestedScrollView.scrollTo(0, summerCoursesActivity.getScrollY());
                    }
                }
                return;
            case 1:
                TextView textView = (TextView) this.target;
                // Caps to one line only when the text lays out on a single line while the view is
                // at least two line heights tall; e.g. lineHeight 40 with height 90 qualifies,
                // height 70 does not.
                if (textView.getLineCount() == 1 && textView.getHeight() >= textView.getLineHeight() * 2) {
                    textView.setMaxLines(1);
                    return;
                }
                return;
            case 2:
                // playView must be non-null here; a null player only skips release.
                ActionPlayer actionPlayer = ((LikeDislikeFragment) this.target).playView.getPlayer();
                if (actionPlayer != null) {
                    actionPlayer.release();
                    return;
                }
                return;
            case 3:
                String str = TickerFragment.ARG_SHOW_TICKER;
                TickerFragment tickerFragment = (TickerFragment) this.target;
                // The follow-up DelayedActionRunnable4 with kind 4 goes to mainHandler only while
                // isDetachedOrFinishing is false.
                if (!tickerFragment.isDetachedOrFinishing()) {
                    tickerFragment.mainHandler.post(new DelayedActionRunnable4(tickerFragment, 4));
                    return;
                }
                return;
            default:
                y.u_2.e_2.a_2 reopenTask = (y.u_2.e_2.a_2) this.target;
                // When field e is not y.u_2.f_2.OPENING, only u is called, with a message holding
                // the current e; otherwise u gets a timeout message, then F is called with
                // REOPENING, then i.b() runs, in that order.
                if (reopenTask.this$1.this$0.e != y.u_2.f_2.OPENING) {
                    reopenTask.this$1.this$0.u("Camera skip reopen at state: " + reopenTask.this$1.this$0.e, null);
                } else {
                    reopenTask.this$1.this$0.u("Camera onError timeout, reopen it.", null);
                    reopenTask.this$1.this$0.F(y.u_2.f_2.REOPENING);
                    reopenTask.this$1.this$0.i.b();
                }
                return;
        }
    }
}
