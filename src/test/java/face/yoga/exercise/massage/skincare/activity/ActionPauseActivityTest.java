package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.callbacks.ActionClickListener6;
import app.callbacks.ExitActionClickHandler;
import com.google.gson.avo.WorkoutVo;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pause page needs both a workout and an exercise id from its intent; its starter puts them under
 * the same hidden (empty) name, so it can only be opened to cancel, and its buttons run on an
 * attached page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionPauseActivityTest {

    private static ActionPauseActivity pausedWorkout() {
        ActionPauseActivity activity = Robolectric.buildActivity(ActionPauseActivity.class).get();
        activity.setWorkout(new WorkoutVo(5L, new ArrayList<>(), new HashMap<>(), new HashMap<>()));
        activity.setExerciseId(3);
        activity.setActionIndex(1);
        return activity;
    }

    /** Pause layer: "continue" returns OK to the player, "skip rest" returns cancelled; both close the layer. */
    @Test
    public void continueAndSkipAnswerThePlayer() {
        ActionPauseActivity resume = pausedWorkout();
        new ActionClickListener6(resume, 0).onClick(new View(resume));
        assertTrue(resume.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());

        ActionPauseActivity skip = pausedWorkout();
        new ExitActionClickHandler(skip, 0).onClick(new View(skip));
        assertTrue(skip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(skip).getResultCode());
    }

    /** Pause layer opened without a workout answers cancelled and closes at once. */
    @Test
    public void withoutWorkoutCancels() {
        ActionPauseActivity activity = Robolectric.buildActivity(ActionPauseActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
