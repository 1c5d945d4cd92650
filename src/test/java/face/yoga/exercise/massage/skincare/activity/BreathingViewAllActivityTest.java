package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.callbacks.BreathingItemClickCallback;
import app.model2.BreathingVo;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreathingViewAllActivityTest {

    /** Breathing: tapping a session of the "view all" grid opens the breathing course in category 1. */
    @Test
    public void tappingSessionOpensBreathingCourse() {
        BreathingViewAllActivity activity = Robolectric.buildActivity(BreathingViewAllActivity.class).get();
        ArrayList<BreathingVo.Rhythm> rhythms = new ArrayList<>();
        rhythms.add(new BreathingVo.Rhythm(4, 0, 4, 2));
        BreathingVo calm = new BreathingVo(1, "Calm", null, null, null, "calm", "#80000000", "#80000000", rhythms);

        new BreathingItemClickCallback(activity).invoke(new View(activity), calm, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BreathingCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("", -1));
    }
}
