package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import androidx.recyclerview.widget.RecyclerView;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import typing.registry.MultiTypeAdapter2;

@RunWith(RobolectricTestRunner.class)
public class AllExerciseActivityTest {

    /** C23: the exercise library shows its list with the exercise adapter, and the up arrow leaves it. */
    @Test
    public void showsExerciseListAndUpLeaves() {
        AllExerciseActivity activity = Robolectric.buildActivity(AllExerciseActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rvAll);
        assertNotNull(list.getLayoutManager());
        assertTrue(list.getAdapter() instanceof MultiTypeAdapter2);
        assertTrue(list.getItemDecorationCount() > 0);

        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
    }
}
