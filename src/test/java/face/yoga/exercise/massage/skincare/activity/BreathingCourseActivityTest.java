/*
 * Checks that starting a guided breathing session from the course page depends on
 * SubscriptionChecker.currentPurchases. With no purchase, the start callback launches nothing;
 * once a purchase is added, the same callback starts BreathingActionActivity. The course activity
 * is only built, not set up, and its breathing data and course index are assigned directly.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.callbacks.BreathingStartCallback;
import app.model2.BreathingVo;
import app.subscription.SubscriptionChecker;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreathingCourseActivityTest {

    @After
    public void clearPurchases() {
        // currentPurchases is static, so it is emptied after each test; otherwise the purchase
        // added below would make later tests see a subscriber.
        SubscriptionChecker.currentPurchases.clear();
    }

    /** Breathing course: the guided session opens for a subscriber only; an unpaid user stays on the course page. */
    @Test
    public void sessionStartsForSubscriberOnly() throws Exception {
        BreathingCourseActivity course = Robolectric.buildActivity(BreathingCourseActivity.class).get();
        ArrayList<BreathingVo.Rhythm> rhythms = new ArrayList<>();
        rhythms.add(new BreathingVo.Rhythm(4, 0, 4, 2));
        course.breathingVo = new BreathingVo(3, "Box", null, null, null, "box", "#80000000", "#80000000", rhythms);
        course.courseIndex = 2;

        new BreathingStartCallback(course).invoke(true);
        // Null means nothing was started, so an unpaid user stays on the course page.
        assertNull(shadowOf(course).getNextStartedActivity());

        // A purchase built from a JSON string and a signature string is added to the shared list,
        // and the callback is then invoked again with the same argument.
        SubscriptionChecker.currentPurchases.add(
                new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"pro_yearly\",\"purchaseState\":0}", "sig"));
        new BreathingStartCallback(course).invoke(true);
        Intent session = shadowOf(course).getNextStartedActivity();
        assertEquals(BreathingActionActivity.class.getName(), session.getComponent().getClassName());
    }
}
