package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.DebugAdClick;
import app.callbacks.ShareLogClickListener;
import app.cosmetics.list.DebugAdapter;
import face.yoga.exercise.massage.skincare.R;
import fragments.ContentFragment;
import app.core.FeedbackHelperTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import typing.registry.MultiTypeAdapter2;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Before
    public void setUp() throws Exception {
        FeedbackHelperTest.forgetFileProviderRoots();
    }

    /** The debug menu lists its switches and actions; tapping the ad row opens the ad settings. */
    @Test
    public void debugMenuRowOpensAdSettings() {
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view_4);
        DebugAdapter adapter = (DebugAdapter) list.getAdapter();
        assertEquals(menu.getItems().size(), adapter.getItemCount());

        int row = -1;
        for (int i = 0; i < menu.getItems().size(); i++) {
            if (menu.getItems().get(i).getOnDebugItemListener() instanceof DebugAdClick) {
                row = i;
            }
        }
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, row);
        holder.itemView.performClick();

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(DebugAdActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The share-log row offers the written log to other apps through the feedback file provider. */
    @Test
    public void shareLogRowSharesLogFile() {
        DebugActivity menu = Robolectric.buildActivity(DebugActivity.class).setup().get();
        new ShareLogClickListener(menu).onClick(new android.view.View(menu));

        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri log = null;
        for (String key : share.getExtras().keySet()) {
            if (share.getExtras().get(key) instanceof Uri) {
                log = (Uri) share.getExtras().get(key);
            }
        }
        assertEquals("face.yoga.exercise.massage.skincare.fb.fileprovider", log.getAuthority());
        assertEquals("application/octet-stream", menu.getContentResolver().getType(log));
    }

    /** A row of the ad settings opens the multi-choice dialog of that setting. */
    @Test
    public void adSettingsRowOpensChoiceDialog() {
        DebugAdActivity screen = Robolectric.buildActivity(DebugAdActivity.class).get();
        screen.buildItems();

        screen.onItemClick(null, null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The course list shows the workout ids it is opened with. */
    @Test
    public void courseListShowsGivenIds() {
        Intent intent = new Intent().putExtra("", "1290");
        DebugAllNewCourseListActivity screen =
                Robolectric.buildActivity(DebugAllNewCourseListActivity.class, intent).setup().get();
        MultiTypeAdapter2 adapter = (MultiTypeAdapter2) ((RecyclerView) screen.findViewById(R.id.rv_courses)).getAdapter();

        StringBuilder shown = new StringBuilder();
        for (Object item : adapter.getItems()) {
            shown.append(item);
        }
        assertEquals("1290", shown.toString());
        assertEquals(adapter.getItems().size(), adapter.getItemCount());
    }

    /** The test container screen hosts its content fragment. */
    @Test
    public void testScreenHostsContent() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof ContentFragment);
    }
}
