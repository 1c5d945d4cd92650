package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import app.model2.PlanWeekGroup;
import app.model2.TrainingCard;
import app.model2.WorkoutListEntry;
import app.transfer.CourseViewModel;
import com.google.gson.avo.WorkoutVo;
import com.google.gson.avo.module.WorkoutData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ActionActivity;
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's plan week. The main screen can't show the home tab: its layout parses a hidden
 * colour (PrepiumRippleView), and past it its promotion reads a flag under the shared empty
 * preference key, where a number is stored. So the plan week runs on an attached main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanWeekViewHandlerTest {

    private static WorkoutData day(long id, int day) {
        WorkoutData data = new WorkoutData();
        data.id = id;
        data.day = day;
        data.name = "Plan day";
        return data;
    }

    /** Home tab: starting today's plan card opens the workout player on that plan day, from the home source 1128. */
    @Test
    public void planCardStartsPlayerOnPlanDay() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        WorkoutPlanWeekViewHandler handler =
                new WorkoutPlanWeekViewHandler(new CourseViewModel(new SavedStateHandle()), new View(home));
        handler.setSelectedWorkout(day(1290L, 4));
        handler.setSelectedVo(new WorkoutVo(1290L, new ArrayList<>(), new HashMap<>(), new HashMap<>()));

        handler.startActionPage();

        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1128, player.getIntExtra(ActionActivity.EXTRA_SOURCE_TYPE, -1));
        WorkoutListEntry record = (WorkoutListEntry) player.getSerializableExtra(ActionActivity.EXTRA_RECORD);
        assertEquals(1290L, record.timestamp);
        assertEquals(4, record.count);
    }

    /** Multi-day plan: the home training card of a plan opens the plan's detail page. */
    @Test
    public void trainingCardOpensPlanDetail() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        WorkoutPlanWeekViewHandler handler =
                new WorkoutPlanWeekViewHandler(new CourseViewModel(new SavedStateHandle()), new View(home));
        TrainingCard card = new TrainingCard(10, "10%", "20", 1, 3, day(1291L, 2));
        PlanWeekGroup group = new PlanWeekGroup(1291L, "Plan", card, new ArrayList<>(), 0);
        View cardView = new View(home);
        cardView.setId(R.id.layout_training_card);

        new ExerciseClickHandler(handler).invoke(cardView, group, 0);

        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(NewPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1291L, ((WorkoutData) plan.getSerializableExtra("")).id);
    }

    /** Prepare a workout: starting a day of the trial plan goes through the course loading screen first. */
    @Test
    public void trialPlanDayOpensLoadingScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();
        WorkoutPlanWeekViewHandler handler =
                new WorkoutPlanWeekViewHandler(new CourseViewModel(new SavedStateHandle()), new View(home));
        handler.setSelectedWorkout(day(1290L, 1));

        handler.startWorkout();

        Intent loading = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseLoadingActivity.class.getName(), loading.getComponent().getClassName());
    }
}
