/*
 * A swipe-to-confirm control: a centered row with a title and an animated icon follows the finger
 * to the right. On release it either completes the swipe and slides the row off screen, or snaps
 * back to originX. A swipe completes when the drag passes 7/15 of the width or the x velocity is
 * above 4 px per ms. Completion casts the listener to ChallengeFragment and either posts a
 * SwipeResetTask or finishes the challenge. state 1 accepts touches and 2 ignores them after a
 * completed swipe.
 */
package com.google.android.ui;

import app.actionui.ChallengeFragment;
import app.actionui.SwipeResetTask;
import attrs.StyleableAttrs;
import app.core.AppUtils2;
import listeners.InitialSwipeRunnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwipeView extends RelativeLayout {
    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout contentLayout;
    public String title;
    public float originX;
    public float downX;
    public int width;
    public float offsetX;
    public SwipeListener swipeListener;
    public VelocityTracker velocityTracker;
    /**
     * 1 means swipes are accepted; a completed swipe sets it to 2, and nothing in this class sets
     * it back.
     */
    public int state = 1;

    public interface SwipeListener {
    }

    public SwipeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.swipeView);
        // The size and color read here are not stored; only the text at index 0 is used.
        typedArray.getDimensionPixelSize(2, 15);
        typedArray.getColor(1, -16777216);
        // Concatenating with "" turns a missing text into the string "null", which the check below
        // replaces with a default string.
        this.title = ("" + typedArray.getText(0)).toString();
        typedArray.recycle();
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(0);
        this.contentLayout.setGravity(16);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(-1);
        this.titleView.setTextSize(22.0f);
        this.titleView.setMaxLines(2);
        if (this.title.equals("null") || this.title == null || this.title.equals("")) {
            this.title = context.getString(2132018786);
        }
        this.titleView.setText(this.title);
        this.iconView = new ImageView(context);
        // Width 0 with weight 1 makes the title fill the row space that the icon leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
        layoutParams.weight = 1.0f;
        layoutParams.gravity = 16;
        layoutParams.setMargins(AppUtils2.dpToPx(getContext(), 16.0f), 0, 0, 0);
        this.titleView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(AppUtils2.dpToPx(getContext(), 8.5f), 0, AppUtils2.dpToPx(getContext(), 16.0f), 0);
        this.iconView.setLayoutParams(layoutParams2);
        this.contentLayout.addView(this.titleView, 0, layoutParams);
        this.contentLayout.addView(this.iconView, 1);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT with -1 as true, which centers the row in this layout.
        layoutParams4.addRule(13, -1);
        addView(this.contentLayout, layoutParams4);
        // Posting delays the InitialSwipeRunnable until the row has been laid out.
        this.contentLayout.post(new InitialSwipeRunnable(this));
        this.iconView.setImageResource(2131232584);
        ((AnimationDrawable) this.iconView.getDrawable()).start();
    }

    private void setProgress(int i) {
        // Only a positive offset moves the row, so leftward drags leave it in place; for example,
        // with originX 40, an offset of 30 moves it to 70 and -20 is ignored.
        if (this.originX + i > this.originX) {
            this.contentLayout.setX(this.originX + i);
            this.contentLayout.requestLayout();
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The width is refreshed on every draw; the release threshold uses it, and it is 0 before
        // the first draw.
        this.width = getWidth();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // The tracker is obtained on the first touch and recycled in onDetachedFromWindow.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        // Units of 1 give pixels per millisecond, capped at 10, so the 4.0 check below means 4 px
        // per ms.
        this.velocityTracker.computeCurrentVelocity(1, 10.0f);
        switch (actionMasked) {
            case 0:
                // ACTION_DOWN records the start x; returning true keeps the later move and up
                // events coming to this view.
                this.downX = motionEvent.getX();
                return true;
            case 1:
                if (this.state != 1) {
                    return true;
                }
                // Swiped far or fast enough: notify the listener and slide the content away
                if (this.offsetX > (this.width * 7) / 15 || this.velocityTracker.getXVelocity() > 4.0f) {
                    // swipeListener must be a ChallengeFragment, or this cast throws. Below 10
                    // units of elapsed time a SwipeResetTask is posted instead of finishing the
                    // challenge.
                    ChallengeFragment challengeFragment = (ChallengeFragment) this.swipeListener;
                    if (challengeFragment.elapsedTime < 10) {
                        new Handler().postDelayed(new SwipeResetTask(challengeFragment), 0L);
                    } else {
                        challengeFragment.finishChallenge(1);
                    }
                    // Shifting by 10000 pixels moves the row off screen, and state 2 makes the
                    // later move and up events do nothing.
                    this.contentLayout.setX(this.originX + 10000.0f);
                    requestLayout();
                    this.state = 2;
                    return true;
                }
                // A short or slow swipe snaps the row back to originX.
                this.contentLayout.setX(this.originX);
                requestLayout();
                return true;
            case 2:
                if (this.state != 1) {
                    return true;
                }
                // ACTION_MOVE measures the drag from the down position and moves the row only
                // while the swipe is active.
                this.offsetX = motionEvent.getX() - this.downX;
                setProgress((int) this.offsetX);
                return true;
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
