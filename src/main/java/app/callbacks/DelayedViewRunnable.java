/*
 * A Runnable that picks by index among four deferred actions on a cast target. Index 0 re-checks a
 * summer-courses activity's section visibility while the activity is alive. Index 1 cancels a
 * Future with interruption, and 2 stores a preference writer's values as one joined string. Any
 * other index animates a ticker fragment's info row and ring view out.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.anim.FadeEndListener;
import app.anim.ScaleEndListener;
import app.anim.TickerFragment;

import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;

import java.util.concurrent.Future;

import storage.PrefsWriter;

public final class DelayedViewRunnable
        implements Runnable {
    // Selects which action this runnable performs.
    public final int index;
    public final Object target;

    public DelayedViewRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 0 has no body and leaves the switch, reaching the summer-courses code after it.
        // Every other case returns before that point.
        switch (this.index) {
            default: {
                String argShowTicker = TickerFragment.ARG_SHOW_TICKER;
                TickerFragment tickerFragment = (TickerFragment)this.target;
                // Skips both animations when the fragment is detached or its host is finishing.
                if (!tickerFragment.isDetachedOrFinishing()) {
                    View infoRow = tickerFragment.infoRow;
                    if (infoRow != null) {
                        // Shrinks the row from full size to zero around its centre. A 200 by 80
                        // view, for example, pivots at 100, 40.
                        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, infoRow.getWidth() / 2.0f, infoRow.getHeight() / 2.0f);
                        scaleAnimation.setDuration(280L);
                        scaleAnimation.setAnimationListener(new ScaleEndListener(tickerFragment, infoRow));
                        infoRow.startAnimation(scaleAnimation);
                    }
                    View ringView = tickerFragment.ringView;
                    // Task 5 and the ring view are both handed to the fade listener.
                    TaggedRunnable task = new TaggedRunnable(tickerFragment, 5);
                    Animation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(320L);
                    FadeEndListener fadeEndListener = new FadeEndListener(tickerFragment, task, ringView);
                    animation.setAnimationListener(fadeEndListener);
                    // With no ring view, the listener is built but the fade never starts.
                    if (ringView != null) {
                        ringView.startAnimation(animation);
                    }
                }
                return;
            }
            case 2: {
                PrefsWriter prefsWriter = (PrefsWriter)this.target;
                // Holding the list's lock keeps other code that locks the same list from changing
                // it mid-join.
                synchronized (prefsWriter.values) {
                    SharedPreferences.Editor editor = prefsWriter.prefs.edit();
                    String key = prefsWriter.key;
                    StringBuilder builder = new StringBuilder();
                    // Every value, the last included, is followed by the separator. Values a and b
                    // with separator "," store "a,b,".
                    for (String value : prefsWriter.values) {
                        builder.append(value);
                        builder.append(prefsWriter.separator);
                    }
                    // commit writes synchronously on the running thread.
                    editor.putString(key, builder.toString()).commit();
                    return;
                }
            }
            // cancel(true) interrupts the task's thread if it is already running.
            case 1: {
                ((Future<?>)this.target).cancel(true);
                return;
            }
            case 0: 
        }
        int none = SummerCoursesActivity.NONE;
        SummerCoursesActivity activity = (SummerCoursesActivity)this.target;
        // An activity on its way out is not re-checked.
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        activity.checkSectionsVisible();
    }
}
