package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import app.event.TimerEvent;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import face.yoga.exercise.massage.skincare.activity.ActionActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exercise page on the workout player. The page checks the app's signature while it sets up
 * its data, so it is attached to the player and given the player's session without that step;
 * its view is not laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentTest {

    /** After the count-in, one tick of a timed action counts one second of it. */
    @Test
    public void timedTickCountsOneSecond() throws Exception {
        ExerciseVo exercise = new ExerciseVo();
        exercise.id = 1;
        exercise.unit = "s";
        ActionListVo action = new ActionListVo();
        action.actionId = 1;
        action.time = 30;
        ArrayList<ActionListVo> actions = new ArrayList<>();
        actions.add(action);
        HashMap<Integer, ExerciseVo> exercises = new HashMap<>();
        exercises.put(1, exercise);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class)
                .putExtra(ActionActivity.EXTRA_WORKOUT, new WorkoutVo(1L, actions, new HashMap<>(), exercises));
        ActionActivity player = Robolectric.buildActivity(ActionActivity.class, intent).create().get();

        ExerciseFragment page = new ExerciseFragment();
        player.getSupportFragmentManager().beginTransaction()
                .add(page, "DoAction")
                .setMaxLifecycle(page, Lifecycle.State.CREATED)
                .commitNow();
        View view = page.onCreateView(player.getLayoutInflater(), null, null);
        Field field = Fragment.class.getDeclaredField("mView");
        field.setAccessible(true);
        field.set(page, view);
        page.initViews();
        page.setSession(player.getSession());
        page.setPresenter(page.createPresenter());
        page.setTimedModeFlag(player.getSession().hasSoundTip());
        assertTrue(page.getTimedModeFlag());
        page.secCounter = -1;

        page.onTimerEvent(new TimerEvent(1, 0, 1));

        assertEquals(1, page.getCurActionTime());
    }
}
