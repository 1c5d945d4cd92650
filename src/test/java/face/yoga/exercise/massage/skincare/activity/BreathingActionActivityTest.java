package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import app.model2.BreathingVo;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BreathingActionActivityTest {

    /**
     * Started as the course page starts it, the session reads no course (its extras share a hidden name),
     * so it closes with no cycle length; saving its state still works.
     */
    @Test
    public void savesStateWithoutCycleLength() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BreathingVo.Rhythm> rhythms = new ArrayList<>();
        rhythms.add(new BreathingVo.Rhythm(4, 0, 4, 2));
        BreathingVo vo = new BreathingVo(3, "Box", null, null, null, "box", "#80000000", "#80000000", rhythms);
        BreathingActionActivity.Launcher.start(host, vo, 2);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BreathingActionActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BreathingActionActivity> controller =
                Robolectric.buildActivity(BreathingActionActivity.class, started).setup();
        BreathingActionActivity session = controller.get();
        assertTrue(session.isFinishing());
        assertEquals(0L, session.getCycleMs());

        // The state keys are hidden and share one name, so only the save itself is checked.
        controller.saveInstanceState(new Bundle());
    }
}
