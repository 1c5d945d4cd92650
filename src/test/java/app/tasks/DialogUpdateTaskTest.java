/*
 * Runs DialogUpdateTask directly on an ActionInfoDialog that has a plain subtitle TextView, then
 * counts how often the face-building tag appears in the subtitle.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUpdateTaskTest {

    /** An action that builds the face, among some parts only, names that tag once in the subtitle. */
    @Test
    public void faceBuildingTagShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionInfoDialog dialog = new ActionInfoDialog(activity, null, 0, 0, false);
        dialog.setSubtitleText(new TextView(activity));

        // run() executes on the test thread, so the subtitle is already updated when the assertion
        // reads it.
        new DialogUpdateTask(2, dialog, Collections.<Object>singletonList(11)).run();

        String tag = activity.getString(R.string.face_building);
        String text = dialog.getSubtitleText().getText().toString();
        // Splitting on the tag's first four characters with limit -1 keeps trailing empty pieces,
        // so pieces minus one is the number of occurrences. For example, "a X b" split on X gives
        // two pieces, one occurrence.
        assertEquals(1, text.split(tag.substring(0, 4), -1).length - 1);
    }
}
