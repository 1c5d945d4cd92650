/*
 * Drives the workout player through Robolectric on a small two-action workout. startedWorkout
 * builds the player's intent by calling ActionActivity.start from a plain host activity and
 * capturing the intent it starts. playingTimedAction edits that intent so the first exercise is
 * timed, then runs the main looper until the action page is up. Each test then steps the looper
 * clock, posts EventBus events or clicks views, and reads the session, current fragment or started
 * intents. Every test tears its controller down at the end.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.actionui.ActionFragment;
import app.actionui.DoActionFragment;
import app.actionui.ReadyFragment;
import app.event.NextRestEvent;
import app.events.DislikeClosedEvent;
import app.events.QuitExerciseEvent;
import app.events.ShowFragEvent;
import app.model2.WorkoutListEntry;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ExerciseVo;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import course.ActionParams;
import face.yoga.exercise.massage.skincare.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    /** The intent with which a course starts the player on a workout of two actions. */
    private static Intent startedWorkout() {
        // Builds two actions, ids 1 and 2, each with time 20, plus one exercise per id, because
        // the exercise map is keyed by the same id as actionId.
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
        // The same 1290 is passed as the workout id and as params.workoutId, and the tests later
        // find it again as a record timestamp.
        WorkoutVo workout = new WorkoutVo(1290L, actions, new HashMap<>(), exercises);
        ActionParams params = new ActionParams();
        params.workoutId = 1290L;
        params.day = 0;
        params.listData = new WorkoutListData();
        params.listData.workoutDataList.add(new WorkoutData());

        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // 1129 is passed as the source type, and opensOnReadyScreenAndQuits later asserts it on
        // player.sourceType.
        ActionActivity.start(course, workout, params, 1129, false, true);
        // Under Robolectric the launch is only recorded on the host's shadow, so the intent is
        // read from there and checked to target ActionActivity before any player is built from it.
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The player on a workout whose first action is timed, run on until that action plays. */
    private static ActivityController<ActionActivity> playingTimedAction() {
        Intent intent = startedWorkout();
        // The workout is read out of the intent, changed, and put back under the same key so the
        // player built below reads the changed copy.
        WorkoutVo workout = (WorkoutVo) intent.getSerializableExtra(ActionActivity.EXTRA_WORKOUT);
        workout.getExerciseVoMap().get(1).unit = "s";
        intent.putExtra(ActionActivity.EXTRA_WORKOUT, workout);
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        // Steps the clock one second at a time, up to 40 seconds, and stops as soon as a
        // DoActionFragment shows, so the ready countdown may take any length within that bound. If
        // it never shows, the caller's own assertions fail.
        for (int i = 0; i < 40 && !(controller.get().getCurrentFragment() instanceof DoActionFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return controller;
    }

    /** Workout player: a started workout opens on the ready screen with its actions; quitting closes the player. */
    @Test
    public void opensOnReadyScreenAndQuits() {
        // The player is built without setup's postCreate and visible steps, and no looper time is
        // run, so it is checked while still on its ready page.
        ActivityController<ActionActivity> controller =
                Robolectric.buildActivity(ActionActivity.class, startedWorkout()).create().start().resume();
        ActionActivity player = controller.get();
        assertTrue(player.getCurrentFragment() instanceof ReadyFragment);
        assertEquals(2, player.getSession().actionList.size());
        assertEquals(1290L, player.courseRecord.timestamp);
        assertEquals(1129, player.sourceType);

        // Quitting goes through the EventBus, and idling the main looper lets the work it posts
        // run before isFinishing is checked.
        EventBus.getDefault().post(new QuitExerciseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Workout player: the ready countdown, each action ("next") and the rest between them run through to the result page. */
    @Test
    public void runsThroughToResult() {
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, startedWorkout()).setup();
        ActionActivity player = controller.get();
        // Each turn runs 40 seconds of clock, enough to pass the ready countdown or the rest, then
        // checks that the action page shows index 0, then 1, and presses forward to end that
        // action.
        for (int action = 0; action < 2; action++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
            assertTrue(player.getCurrentFragment() instanceof DoActionFragment);
            assertEquals(action, player.getSession().actionIndex);
            player.findViewById(R.id.btn_forward).performClick();
        }
        // After the second forward press, the player starts the result page with a
        // WorkoutListEntry extra carrying timestamp 1290, and finishes itself.
        Intent result = shadowOf(player).getNextStartedActivity();
        assertEquals(ExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1290L, ((WorkoutListEntry) result.getSerializableExtra("")).timestamp);
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Workout player: pausing a timed action opens the pause page on it, for its result. */
    @Test
    public void pauseOpensPausePage() {
        ActivityController<ActionActivity> controller = playingTimedAction();
        ActionActivity player = controller.get();
        // Clicking btn_skip_rest pauses here: the player opens ActionPauseActivity for a result
        // with request code 110, so the pause page's answer returns to the player.
        player.findViewById(R.id.btn_skip_rest).performClick();
        ShadowActivity.IntentForResult pause = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(ActionPauseActivity.class.getName(), pause.intent.getComponent().getClassName());
        assertEquals(110, pause.requestCode);
        controller.pause().stop().destroy();
    }

    /** Workout player: going on from an action to the next one's ready page credits the seconds the action ran. */
    @Test
    public void nextRestCreditsTheFinishedAction() {
        ActivityController<ActionActivity> controller = playingTimedAction();
        ActionActivity player = controller.get();
        // Three seconds of the timed action run first, so the fragment has a non-zero exercise
        // time to credit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int ran = player.getCurrentFragment().getExerciseTime();
        // The time and count are read before the event so their difference can be checked. For
        // example, 3 seconds run on a count of 0 must leave 3 afterwards.
        int before = player.getSession().completedCount;

        // NextRestEvent moves on to the next action's ready page; after it, actionIndex must be 1
        // and completedCount must have grown by exactly the seconds read above.
        EventBus.getDefault().post(new NextRestEvent());
        shadowOf(Looper.getMainLooper()).idle();
        int after = player.getSession().completedCount;
        int index = player.getSession().actionIndex;
        // Values are copied into locals and the controller is torn down before any assertion, so a
        // failing assertion still leaves no player running.
        controller.pause().stop().destroy();

        assertTrue(ran > 0);
        assertEquals(before + ran, after);
        assertEquals(1, index);
    }

    /** Workout player: after the action's info page is opened and closed, the action's timer still counts down. */
    @Test
    public void timerRunsOnAfterInfoPageCloses() {
        ActivityController<ActionActivity> controller = playingTimedAction();
        ActionActivity player = controller.get();
        // The action fragment is kept so its EventBus registration can still be checked after the
        // info page opens and closes.
        ActionFragment action = player.getCurrentFragment();

        // ShowFragEvent(0) opens the info page and DislikeClosedEvent closes it; idling after each
        // post runs its work before the next step.
        EventBus.getDefault().post(new ShowFragEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new DislikeClosedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // The time-left text is read, three seconds run, and it is read again; if the timer had
        // stopped, the two strings would be equal.
        String before = ((TextView) player.findViewById(R.id.tv_time_left)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        boolean hearsEvents = EventBus.getDefault().isRegistered(action);
        String after = ((TextView) player.findViewById(R.id.tv_time_left)).getText().toString();
        controller.pause().stop().destroy();

        assertTrue(hearsEvents);
        assertNotEquals(before, after);
    }

    /** Workout player: while a timed action plays, its page shows the title, timer and buttons within a phone's window. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void exercisePageShowsWithinWindow() {
        Intent intent = startedWorkout();
        WorkoutVo workout = (WorkoutVo) intent.getSerializableExtra(ActionActivity.EXTRA_WORKOUT);
        ExerciseVo exercise = workout.getExerciseVoMap().get(1);
        exercise.unit = "s";
        // The test expects the introduce text, not the exercise name, in tv_title.
        exercise.introduce = "Lift both cheeks";
        intent.putExtra(ActionActivity.EXTRA_WORKOUT, workout);
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, intent).setup();
        ActionActivity player = controller.get();
        for (int i = 0; i < 40 && !(player.getCurrentFragment() instanceof DoActionFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Five more seconds run after the action page appears, before any position is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View root = player.getWindow().getDecorView();
        // The window rect is the decor view's size placed at the origin. Each view's rect below
        // comes from getLocationInWindow plus that view's width and height.
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        assertEquals("Lift both cheeks", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.tv_time_left)).getText().length() > 0);
        int[] ids = {R.id.tv_title, R.id.tv_time_left, R.id.ic_prev, R.id.ic_next, R.id.fab_next, R.id.btn_next, R.id.btn_skip_rest};
        for (int id : ids) {
            View view = player.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = player.getResources().getResourceEntryName(id);
            assertTrue(name + " shown", view.isShown());
            // An empty rect, meaning zero width or height, also fails. The resource name and both
            // rects make the message say which view was outside and where.
            assertTrue(name + " " + rect + " in " + window, !rect.isEmpty() && window.contains(rect));
        }
        controller.pause().stop().destroy();
    }
}
