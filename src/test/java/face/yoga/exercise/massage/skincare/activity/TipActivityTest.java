/*
 * Robolectric tests of the pre-workout tips activity and its product-sheet layout. The first test
 * builds the activity without onCreate and fills its widget fields with views made in code. It
 * then drives the click handlers, each built with the activity and an integer index, and checks
 * the step counter, the next button's enabled state, the texts, and finally the RESULT_OK result
 * and finishing. The second test feeds a down and move touch pair into
 * PrepareGoodsConstraintLayout and checks that the sheet moves with the finger.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.callbacks.ActionClickListener2;
import app.callbacks.ActionClickListener3;
import app.callbacks.ClickRouter;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.PrepareGoodsConstraintLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    /** Pre-workout tips: "go" moves to the next tip, "back" returns to the first, "skip" hands back to start the workout. */
    @Test
    public void stepsThroughTipsAndSkipStartsWorkout() {
        TipActivity tip = Robolectric.buildActivity(TipActivity.class).get();
        tip.bodyText = new TextView(tip);
        tip.nextButton = new TextView(tip);
        tip.actionText = new TextView(tip);
        tip.descriptionText = new TextView(tip);
        // Views created in code carry no layout params, so these two get
        // ConstraintLayout.LayoutParams of 10 by 10.
        tip.descriptionText.setLayoutParams(new ConstraintLayout.LayoutParams(10, 10));
        tip.iconImage = new ImageView(tip);
        tip.iconImage.setLayoutParams(new ConstraintLayout.LayoutParams(10, 10));
        tip.setFromGuide(true);

        // With index 0 the listener moves the step from 0 to 1, enables next and sets the
        // description to the second tip's text.
        new ActionClickListener2(tip, 0).onClick(new View(tip));
        assertEquals(1, tip.step);
        assertTrue(tip.nextButton.isEnabled());
        assertEquals(tip.getString(R.string.deep_hydrate), tip.descriptionText.getText().toString());

        // With index 1 the router returns to step 0, disables next again and resets the action
        // text to the first step's wording.
        new ClickRouter(tip, 1).onClick(new View(tip));
        assertEquals(0, tip.step);
        assertFalse(tip.nextButton.isEnabled());
        assertEquals(tip.getString(R.string.go_task), tip.actionText.getText().toString());

        // With index 2 the listener sets RESULT_OK and finishes, handing control back to the
        // screen that opened the tips.
        new ActionClickListener3(tip, 2).onClick(new View(tip));
        assertEquals(Activity.RESULT_OK, shadowOf(tip).getResultCode());
        assertTrue(tip.isFinishing());
    }

    /** A straight downward drag on the tips' product sheet moves the sheet with the finger. */
    @Test
    public void verticalDragMovesProductSheet() {
        TipActivity tip = Robolectric.buildActivity(TipActivity.class).get();
        PrepareGoodsConstraintLayout goods = new PrepareGoodsConstraintLayout(tip, null);
        goods.setSheetView(new View(tip));
        // The sheet starts at 200, between the offsets of 100 and 300, so a 20 px drag stays
        // within those bounds.
        goods.setCollapsedOffset(100f);
        goods.setExpandedOffset(300f);
        goods.getSheetView().setTranslationY(200f);

        // Down at y=500 then a move to y=520 at the same x is a pure vertical 20 px drag, so the
        // translation goes from 200 to 220.
        goods.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 500, 0));
        goods.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 520, 0));
        assertEquals(220f, goods.getSheetView().getTranslationY(), 0.01f);
    }
}
