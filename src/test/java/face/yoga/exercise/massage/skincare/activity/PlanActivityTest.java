package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callbacks.PlanAdCallback;
import app.callbacks.PlanCallback;
import app.model2.AdItem;
import app.workout.progress.DayProgressModel2;
import com.google.gson.avo.DayVo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plan page runs the signature check as it builds its views, so it is only attached here. */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    /** Plan day list: the ad row goes after the first day, stays for an unpaid user and leaves when the ad is closed. */
    @Test
    public void adRowInDayList() {
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class).get();
        activity.presenter = new DayProgressModel2(0, activity);
        activity.getItems().add("intro");
        for (int day = 1; day <= 3; day++) {
            DayVo vo = new DayVo();
            vo.name = String.valueOf(day);
            activity.getItems().add(vo);
        }

        activity.insertAdItem(false);
        assertEquals(5, activity.getItems().size());
        assertTrue(activity.getItems().get(2) instanceof AdItem);

        new PlanCallback(activity, 0).invoke(true);
        assertTrue(activity.getItems().get(2) instanceof AdItem);

        new PlanAdCallback(activity).onDismissed();
        assertEquals(4, activity.getItems().size());
        for (Object item : activity.getItems()) {
            assertTrue(!(item instanceof AdItem));
        }
    }
}
