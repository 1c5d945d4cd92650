/*
 * Gives LottieTutorialAnimator one contour list and checks where it places the left-slide hand.
 */
package app.tutorial;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;
import com.airbnb.lottie.LottieAnimationView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LottieTutorialAnimatorTest {

    /** The left-slide hand goes midway between the highest and the lowest point of the contour. */
    @Test
    public void leftSlidePointIsMidwayBetweenHighestAndLowest() {
        Context context = RuntimeEnvironment.getApplication();
        LottieAnimationView[] views = new LottieAnimationView[3];
        for (int i = 0; i < views.length; i++) {
            views[i] = new LottieAnimationView(context);
            // Replaces Lottie's default failure listener, which throws, so a view that loads no
            // animation stays quiet.
            views[i].setFailureListener(error -> { });
        }
        LottieTutorialAnimator animator = new LottieTutorialAnimator(views[0], views[1], views[2]);

        // Only the fourth argument is set. The highest point (smallest y) is (20,30) and the
        // lowest (largest y) is (30,90). Midway is ((20+30)/2, (30+90)/2) = (25, 60).
        animator.setPoints(null, null, null,
                Arrays.asList(new PointF(10f, 50f), new PointF(20f, 30f), new PointF(30f, 90f)),
                null, null, null, null);

        assertEquals(25f, animator.getLowerPoint().x, 0.001f);
        assertEquals(60f, animator.getLowerPoint().y, 0.001f);
    }
}
