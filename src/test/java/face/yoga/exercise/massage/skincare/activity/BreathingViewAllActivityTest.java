/*
 * Fills the static SessionHolder.sessions with one breathing session, opens the view-all grid and
 * taps its first cell. The started intent must target BreathingCourseActivity with 1 as its int
 * extra, and the back button must then finish the grid. The static list is set back to null in
 * finally.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.SessionHolder;
import app.model2.BreathingVo;
import face.yoga.exercise.massage.skincare.R;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreathingViewAllActivityTest {

    /** Breathing: the "view all" grid lists the sessions; tapping one opens the breathing course in category 1, and back closes the grid. */
    @Test
    public void tappingSessionOpensBreathingCourse() {
        ArrayList<BreathingVo.Rhythm> rhythms = new ArrayList<>();
        rhythms.add(new BreathingVo.Rhythm(4, 0, 4, 2));
        SessionHolder.sessions = new ArrayList<>();
        SessionHolder.sessions.add(new BreathingVo(1, "Calm", null, null, null, "calm", "#80000000", "#80000000", rhythms));
        try {
            BreathingViewAllActivity activity = Robolectric.buildActivity(BreathingViewAllActivity.class).setup().get();
            // One second of clock lets the RecyclerView lay out its cell, so getChildAt(0) has a
            // view to click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView grid = activity.findViewById(R.id.breathing_recycler_view);
            grid.getChildAt(0).performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(BreathingCourseActivity.class.getName(), started.getComponent().getClassName());
            // A missing extra would return the default -1 and fail this check, rather than pass by
            // default.
            assertEquals(1, started.getIntExtra("", -1));

            activity.findViewById(R.id.back_btn).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // Resets the static list whether or not the assertions pass, so this session is not
            // left in SessionHolder for other tests.
            SessionHolder.sessions = null;
        }
    }
}
