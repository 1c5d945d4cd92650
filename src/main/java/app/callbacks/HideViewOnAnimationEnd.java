/*
 * When the animation ends and BreathingActionActivity is still alive, clears the activity's
 * mainAnimatorSet field and hides the view with GONE. Start, repeat and cancel do nothing here,
 * though a cancel still leads to onAnimationEnd.
 */
package app.callbacks;

import android.animation.Animator;
import android.view.View;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;

public final class HideViewOnAnimationEnd implements Animator.AnimatorListener
{
    public final BreathingActionActivity activity;

    public final View view;

    public HideViewOnAnimationEnd(BreathingActionActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        BreathingActionActivity activity = this.activity;
        // Once the activity is destroyed or finishing, nothing is changed and mainAnimatorSet
        // keeps its value.
        if (!activity.isDestroyed() && !activity.isFinishing())
        {
            activity.mainAnimatorSet = null;
            this.view.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}
}
