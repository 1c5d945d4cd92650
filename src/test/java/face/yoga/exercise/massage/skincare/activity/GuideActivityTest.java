package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** The fragment guide's last answer hands over to plan generation and closes the guide. */
    @Test
    public void proceedStartsPlanGenerationAndCloses() {
        // The screen is not started: its start runs the signature check. Its hand-over is driven directly.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).get();

        GuideActivity.startWithDefaults(activity, 1, null, 30);

        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertNotNull(plan);
        assertEquals(PlanGeneratingActivity.class.getName(), plan.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Handing over from the first page keeps the guide open, and a second hand-over does nothing. */
    @Test
    public void proceedFromFirstPageKeepsGuideAndRunsOnce() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).get();

        GuideActivity.startWithDefaults(activity, 0, null, 30);
        GuideActivity.startWithDefaults(activity, 0, null, 30);

        assertEquals(PlanGeneratingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
