/*
 * Arranges three dot children side by side by setting their horizontal translations, in an order
 * chosen by position. The dots are taken from the inflated children only when there are exactly
 * three; otherwise updateDotPositions does nothing. Positions are recomputed after every layout
 * and whenever setPosition is called, and they are mirrored for right-to-left layout direction.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GuideIndicateView extends FrameLayout {

    public View rightDot;
    public View leftDot;
    public View middleDot;
    public int position = 0;

    public GuideIndicateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 3) {
            return;
        }
        leftDot = getChildAt(0);
        middleDot = getChildAt(1);
        rightDot = getChildAt(2);
    }

    public final void updateDotPositions() {
        if (rightDot == null || leftDot == null || middleDot == null) {
            return;
        }
        int totalWidth = getWidth();
        int dotWidthTotal = leftDot.getWidth() + middleDot.getWidth() + rightDot.getWidth();
        // Two equal gaps separate the three dots. Example: width 100 and dots 10 wide give a gap
        // of 35; at position 0 the right dot stays at 0, the left dot moves to 45 and the middle
        // dot to 90.
        int gap = (totalWidth - dotWidthTotal) / 2;
        int rightX = 0;
        int midX = 0;
        int leftX = 0;
        // Each case leaves one dot at 0 and places the other two after it. Position 0 orders them
        // right, left, middle; 1 orders left, right, middle; 2 orders left, middle, right. Any
        // other value leaves all three at 0.
        switch (position) {
            case 0:
                leftX = rightDot.getWidth() + gap;
                midX = leftX + leftDot.getWidth() + gap;
                break;
            case 1:
                rightX = leftDot.getWidth() + gap;
                midX = leftDot.getWidth() + rightDot.getWidth() + gap + gap;
                break;
            case 2:
                midX = leftDot.getWidth() + gap;
                rightX = leftDot.getWidth() + middleDot.getWidth() + gap + gap;
                break;
        }
        // Negating the offsets moves the dots leftward, mirroring the same order.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            rightX = -rightX;
            midX = -midX;
            leftX = -leftX;
        }
        rightDot.setTranslationX(rightX);
        leftDot.setTranslationX(leftX);
        middleDot.setTranslationX(midX);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateDotPositions();
    }

    public void setPosition(int position) {
        this.position = position;
        updateDotPositions();
    }
}
