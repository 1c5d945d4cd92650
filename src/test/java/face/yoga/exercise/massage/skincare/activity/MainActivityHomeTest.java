package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.calendar.WorkoutPlanWeekViewHandler;
import app.model2.PlanWeekGroup;
import app.transfer.CourseViewModel;
import app.ui8.PlanFragment;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.module.WorkoutData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.AddDiaryDialog;
import java.time.Duration;
import java.util.ArrayList;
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

    /** The home plan's week strip and day cards get their adapters, both on the plan's progress. */
    @Test
    public void weekHandlerMakesStripAndCardAdapters() {
        WorkoutPlanWeekViewHandler week = homeWeek(openMain());
        assertSame(week.getPlanProgress(), week.getWeekAdapter().getPresenter());
        assertSame(week.getPlanProgress(), week.dayAdapter.getProgressHelper());
    }

    /** Swiping the home plan's day cards on into the second week turns the week strip to that week and marks the day. */
    @Test
    public void swipingDayCardsTurnsTheWeekStrip() {
        WorkoutPlanWeekViewHandler week = homeWeek(openMain());
        for (int day = 1; day <= 14; day++) {
            DayVo card = new DayVo();
            card.name = String.valueOf(day);
            week.dayAdapter.getDays().add(card);
        }
        for (int i = 0; i < 2; i++) {
            week.getWeekAdapter().items.add(new PlanWeekGroup(1290L, "Week", null, new ArrayList<>(), 0));
        }
        week.getWeekPager().setAdapter(week.getWeekAdapter());
        week.getDayPager().setAdapter(week.dayAdapter);

        week.getDayPager().setCurrentItem(9, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, week.getWeekPager().getCurrentItem());
        assertEquals(10, week.getWeekAdapter().items.get(1).daySelectIndex);
    }

    /** A coach chosen for the home plan's workout (request 1001) lets that workout go on. */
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

    /** The title of the sheet's page at [position], as laid out in its pager. */
    private static String pageTitle(AddDiaryDialog sheet, int position) {
        RecyclerView pages = (RecyclerView) sheet.viewPager.getChildAt(0);
        return ((TextView) pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * The main screen's "+" opens the add-diary sheet on its first page; its close control turns
     * to the last page, whose header congratulates, and closes the sheet there.
     */
    @Test
    public void plusOpensAddDiarySheet() throws InterruptedException {
        MainActivity main = openMain();
        main.findViewById(R.id.main_nav_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddDiaryDialog sheet = (AddDiaryDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(2, sheet.viewPager.getAdapter().getItemCount());
        assertEquals("Add diary", sheet.headerText.getText().toString());
        assertEquals("Day by day\nYou look better", pageTitle(sheet, 0));
        View close = sheet.findViewById(R.id.add_diary_close);
        assertTrue(close.isShown());

        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, sheet.viewPager.getCurrentItem());
        assertEquals("Congratulations", sheet.headerText.getText().toString());
        assertEquals("Well done!", pageTitle(sheet, 1));
        assertTrue(sheet.footerView.isShown());

        Thread.sleep(400); // the close control takes no second click within 300 ms
        close.performClick();
        assertFalse(sheet.isShowing());
    }
}
