package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.actionui.ReadyFragment;
import app.events.QuitExerciseEvent;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import course.ActionParams;
import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    /** Workout player: a started workout opens on the ready screen with its actions; quitting closes the player. */
    @Test
    public void opensOnReadyScreenAndQuits() {
        ArrayList<ActionListVo> actions = new ArrayList<>();
        HashMap<Integer, ExerciseVo> exercises = new HashMap<>();
        for (int id = 1; id <= 2; id++) {
            ActionListVo action = new ActionListVo();
            action.actionId = id;
            action.time = 20;
            actions.add(action);
            ExerciseVo exercise = new ExerciseVo();
            exercise.id = id;
            exercise.name = "Action " + id;
            exercises.put(id, exercise);
        }
        WorkoutVo workout = new WorkoutVo(1290L, actions, new HashMap<>(), exercises);
        ActionParams params = new ActionParams();
        params.workoutId = 1290L;
        params.day = 0;
        params.listData = new WorkoutListData();
        params.listData.workoutDataList.add(new WorkoutData());

        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        ActionActivity.start(course, workout, params, 1129, false, true);
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, started).setup();
        ActionActivity player = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentFragment() instanceof ReadyFragment);
        assertEquals(2, player.getSession().actionList.size());
        assertEquals(1290L, player.courseRecord.timestamp);
        assertEquals(1129, player.sourceType);

        EventBus.getDefault().post(new QuitExerciseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
