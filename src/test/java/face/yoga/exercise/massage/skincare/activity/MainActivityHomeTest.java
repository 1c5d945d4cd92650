package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import androidx.lifecycle.SavedStateHandle;
import androidx.viewpager2.widget.ViewPager2;
import app.calendar.WorkoutPlanWeekViewHandler;
import app.transfer.CourseViewModel;
import app.ui8.PlanFragment;
import com.google.gson.avo.module.WorkoutData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab itself stops on a hidden colour (PrepiumRippleView in its layout) and, past it, on its
 * hidden preference keys (an int and a boolean under the same decoded key), so its week handler is
 * driven on the week's pagers, inside a main screen opened at the insights tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The home layout itself can't inflate (its price header's PrepiumRippleView parses a hidden colour): the week's pagers stand alone. */
    private static WorkoutPlanWeekViewHandler homeWeek(Activity host) {
        LinearLayout week = new LinearLayout(host);
        for (int id : new int[] {R.id.vpWeekPic, R.id.vpTrainDayPic}) {
            ViewPager2 pager = new ViewPager2(host);
            pager.setId(id);
            week.addView(pager);
        }
        return new WorkoutPlanWeekViewHandler(new CourseViewModel(new SavedStateHandle()), week);
    }

    /** C1: the home plan's week strip and day cards get their adapters, both on the plan's progress. */
    @Test
    public void weekHandlerMakesStripAndCardAdapters() {
        WorkoutPlanWeekViewHandler week = homeWeek(openMain());
        assertSame(week.getPlanProgress(), week.getWeekAdapter().getPresenter());
        assertSame(week.getPlanProgress(), week.dayAdapter.getProgressHelper());
    }

    /** C1: a coach chosen for the home plan's workout (request 1001) lets that workout go on. */
    @Test
    public void chosenCoachContinuesWorkout() {
        MainActivity main = openMain();
        PlanFragment home = new PlanFragment();
        home.pagerController = homeWeek(main);
        main.fragmentCache[0] = home;
        WorkoutData workout = new WorkoutData();
        workout.id = 1290;
        workout.day = 3;
        home.pagerController.setSelectedWorkout(workout);

        CoachChooseActivity.Launcher.launch(1001, main, workout);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), next.getComponent().getClassName());
    }

    /** D2: the main screen's "+" opens the add-diary sheet. */
    @Test
    public void plusOpensAddDiarySheet() {
        MainActivity main = openMain();
        main.findViewById(R.id.main_nav_add).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddDiaryDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
