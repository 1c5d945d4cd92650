/*
 * Hint step for a diary ruler. When an animation ends, finds the item at adapter position 1 and,
 * if it is a DiaryDefaultHolder, moves the mask to it with 100, 13 and 25. RulerAnimationTask then
 * plays a one-second animation on the RulerView in that holder's first row. It passes a
 * RulerRefreshTask to the animation's listener, and that task posts a TaskRunnable, built with the
 * host and 5, for 100 ms later. The chain stops at any step whose holder or row is missing.
 */
package app.massage.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.TaskRunnable;
import app.diary.DiaryHolder;
import app.diary.RulerAnimationListener;

import face.yoga.exercise.massage.skincare.views.RulerView;

public final class ScrollToRulerTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHintAnimator host;

    public static final class RulerAnimationTask implements BaseMaskAnimator.AnimationEndCallback {
        public final DiaryHolder.DiaryDefaultHolder holder;
        public final MaskHintAnimator host;

        public static final class RulerRefreshTask implements BaseMaskAnimator.AnimationEndCallback {
            public final MaskHintAnimator host;

            public RulerRefreshTask(MaskHintAnimator maskHintAnimator) {
                this.host = maskHintAnimator;
            }

            @Override
            public final void onAnimationEnd() {
                MaskHintAnimator maskHintAnimator = this.host;
                maskHintAnimator.handler.postDelayed(new TaskRunnable(maskHintAnimator, 5), 100L);
            }

            /**
             * Same effect as onAnimationEnd: posts the delayed TaskRunnable.
             */
            public final void refresh() {
                onAnimationEnd();
            }
        }

        public RulerAnimationTask(DiaryHolder.DiaryDefaultHolder diaryDefaultHolder, MaskHintAnimator maskHintAnimator) {
            this.holder = diaryDefaultHolder;
            this.host = maskHintAnimator;
        }

        @Override
        public final void onAnimationEnd() {
            RulerRefreshTask refreshTask = new RulerRefreshTask(this.host);
            View contentView = this.holder.firstRow;
            // With no firstRow, no animation starts and the refresh task is never handed on, so
            // the chain ends here.
            if (contentView != null) {
                // Plays the ruler animation once, then continues with the refresh step.
                RulerView rulerView = (RulerView) contentView.findViewById(2131362513);
                // The animator runs from 0 to 1 over 1000 ms and reports each frame to
                // RulerAnimationListener. That listener holds the refresh task; this code never
                // calls it directly.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(1000L);
                animator.addUpdateListener(new RulerAnimationListener(rulerView, refreshTask));
                animator.start();
            }
        }
    }

    public ScrollToRulerTask(MaskHintAnimator maskHintAnimator) {
        this.host = maskHintAnimator;
    }

    @Override
    public final void onAnimationEnd() {
        RecyclerView.ViewHolder viewHolder;
        MaskHintAnimator maskHintAnimator = this.host;
        if (maskHintAnimator.recyclerView != null) {
            viewHolder = maskHintAnimator.recyclerView.findViewHolderForAdapterPosition(1);
        } else {
            viewHolder = null;
        }
        // Holders of any other type, a missing item or an unset recycler view all stop the chain.
        if (viewHolder instanceof DiaryHolder.DiaryDefaultHolder) {
            this.host.animateMaskTo(viewHolder, new RulerAnimationTask((DiaryHolder.DiaryDefaultHolder) viewHolder, this.host), 100L, 13, 25);
        }
    }
}
