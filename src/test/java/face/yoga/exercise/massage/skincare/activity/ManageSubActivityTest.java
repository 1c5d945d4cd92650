/*
 * Opens the subscription help screen fully and idles the main looper so that its RecyclerView lays
 * out its rows. It then checks the ExpandableAdapter's items and the holders' header and body
 * views. One test toggles answers by clicking headers, and the other binds a holder a second time
 * to check that its body is not filled twice.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.cosmetics.list.ExpandableAdapter;
import app.cosmetics.list.ExpandableItem;
import face.yoga.exercise.massage.skincare.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageSubActivityTest {

    /** The subscription help lists its four questions and the contact footer; the first answer starts open, and tapping a question opens or closes its answer. */
    @Test
    public void helpListShowsQuestionsAndOpensAnswers() {
        ManageSubActivity activity = Robolectric.buildActivity(ManageSubActivity.class).setup().get();
        // Without this layout pass, findViewHolderForAdapterPosition finds no holder and the casts
        // below get null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.getRecyclerView();
        ExpandableAdapter adapter = (ExpandableAdapter) list.getAdapter();
        // There are five items, and only the first four titles are compared against string
        // resources.
        assertEquals(5, adapter.getItemCount());
        List<ExpandableItem> items = adapter.getItems();
        assertEquals(activity.getString(R.string.cancel_content), items.get(0).getTitle());
        assertEquals(activity.getString(R.string.charged), items.get(1).getTitle());
        assertEquals(activity.getString(R.string.plan_content), items.get(2).getTitle());
        assertEquals(activity.getString(R.string.contact_us), items.get(3).getTitle());

        ExpandableAdapter.ExpandableHolder first = (ExpandableAdapter.ExpandableHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(items.get(0).getTitle(), first.getTitle().getText().toString());
        assertEquals(View.VISIBLE, first.getBody().getVisibility());
        // A header click flips its body's visibility, here from VISIBLE to GONE.
        first.getHeader().performClick();
        assertEquals(View.GONE, first.getBody().getVisibility());

        // The second answer starts collapsed, so only the first one is open when the screen opens.
        ExpandableAdapter.ExpandableHolder second = (ExpandableAdapter.ExpandableHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, second.getBody().getVisibility());
        second.getHeader().performClick();
        assertEquals(View.VISIBLE, second.getBody().getVisibility());
        // The expanded body holds one child, a TextView that carries the answer text.
        assertEquals(1, second.getBody().getChildCount());
        assertEquals(activity.getString(R.string.charged_content),
                ((TextView) second.getBody().getChildAt(0)).getText().toString());
    }

    /** A question's row bound again, as when it scrolls back into view, still shows its answer once. */
    @Test
    public void reboundQuestionShowsItsAnswerOnce() {
        ManageSubActivity activity = Robolectric.buildActivity(ManageSubActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.getRecyclerView();
        ExpandableAdapter.ExpandableHolder second = (ExpandableAdapter.ExpandableHolder) list.findViewHolderForAdapterPosition(1);
        // Calls the bind directly on the same holder, as recycling would. The count check fails if
        // binding adds another answer view beside the one already there.
        list.getAdapter().onBindViewHolder(second, 1);
        assertEquals(1, second.getBody().getChildCount());
    }
}
