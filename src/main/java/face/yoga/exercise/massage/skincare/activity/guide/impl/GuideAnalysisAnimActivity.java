/*
 * Guide page that plays an analysis animation. initViews hides the image and text, then posts an
 * action on the anchor view, so it runs through the view's message queue once the view is
 * attached. onAnimationDone moves the guide to the next page. The main-looper handler is emptied
 * in onDestroy so queued work does not run after the page is gone.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.callbacks.ActionRunnable;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.exercise.GuideBaseActivity;
import app.strings.NetUtils;

public final class GuideAnalysisAnimActivity extends GuideBaseActivity {
    public static final int DEFAULT_STATE;
    public AppCompatImageView animationImage;
    public AppCompatTextView animationText;
    public View anchorView;
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    static {
        DEFAULT_STATE = 0;
        NetUtils.decodeString("","");
    }
    @Override
    public final int getContentLayoutId() {
        return 2131558710;
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.setSubtitleVisible(false);
        this.setNextButtonVisible(false);
        this.animationImage = (AppCompatImageView) this.findViewById(2131363114);
        this.animationText = (AppCompatTextView) this.findViewById(2131364709);
        View view = this.animationImage;
        if (view != null) {
            // 4 is View.INVISIBLE, so both views keep their layout space while hidden.
            view.setVisibility(4);
        }

        view = this.animationText;
        if (view != null) {
            view.setVisibility(4);
        }
        view = this.findViewById(2131362221);
        anchorView = view;
        if (view != null) {
            // The action is posted only when the anchor exists in the layout; without it nothing
            // is scheduled here.
            view.post(new ActionRunnable(this, 1));
        }
    }

    @Override
    public final void onPageHidden() {
    }

    /** The analysis animation has ended: the guide goes on to the next page. */
    public final void onAnimationDone(boolean isSkip) {
        // isSkip is handed unchanged to moveToNextPage.
        moveToNextPage(isSkip);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every callback and message on this handler, and this happens before
        // the base class tears down.
        this.handler.removeCallbacksAndMessages((Object)null);
        super.onDestroy();
    }
}
