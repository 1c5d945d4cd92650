/*
 * Animator listener that hides the given LinearLayout with GONE once the animation ends, so it
 * also stops taking layout space. Start, repeat and cancel are ignored, but a cancelled Animator
 * still reaches onAnimationEnd, so cancelling hides the layout too.
 */
package app.callbacks;

import android.animation.Animator;
import android.widget.LinearLayout;

public final class HideLayoutOnAnimationEnd implements Animator.AnimatorListener
{
    public final LinearLayout layout;

    public HideLayoutOnAnimationEnd(LinearLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        this.layout.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}
}
