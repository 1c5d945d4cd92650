/*
 * Opens the exercise instructions page on a one-action workout passed in its intent. It checks the
 * exercise name, a duration text that starts with the action's time of 30, and one step row per
 * paragraph of the introduce text. The last row's bt_text must hold its paragraph exactly as
 * written.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import face.yoga.exercise.massage.skincare.R;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionInfoActivityTest {

    /** Exercise instructions: the page shows the action's name, its duration and one bullet per step. */
    @Test
    public void showsNameDurationAndSteps() {
        ActionListVo action = new ActionListVo();
        action.actionId = 7;
        // The action and its exercise share id 7, which links them through the exercise map.
        action.time = 30;
        ExerciseVo exercise = new ExerciseVo();
        exercise.id = 7;
        exercise.name = "Cheek puff";
        exercise.introduce = "Fill your cheeks with air.\n\nMove the air from side to side.";
        ArrayList<ActionListVo> actions = new ArrayList<>();
        actions.add(action);
        HashMap<Integer, ExerciseVo> exercises = new HashMap<>();
        exercises.put(7, exercise);
        WorkoutVo workout = new WorkoutVo(12L, actions, new HashMap<>(), exercises);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionInfoActivity.class)
                .putExtra("", workout);

        ActionInfoActivity activity = Robolectric.buildActivity(ActionInfoActivity.class, intent).setup().get();
        // Idling the main looper lets work posted during setup fill the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Cheek puff", ((TextView) activity.findViewById(R.id.tv_exercise_name)).getText().toString());
        // Only the leading 30 is checked, so any unit text after it may vary.
        assertTrue(((TextView) activity.findViewById(R.id.tv_duration)).getText().toString().startsWith("30"));
        LinearLayout steps = activity.findViewById(R.id.ll_desc_list);
        // The blank line in the introduce text splits it into two steps, so the list has two rows
        // and the second holds the second sentence.
        assertEquals(2, steps.getChildCount());
        assertEquals("Move the air from side to side.",
                ((TextView) steps.getChildAt(1).findViewById(R.id.bt_text)).getText().toString());
    }
}
