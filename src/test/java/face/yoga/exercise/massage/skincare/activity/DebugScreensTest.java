/*
 * Exercises the debug screens under Robolectric, clearing the feedback helper's file provider
 * roots before each test. The tests build screens and call their handlers directly. They find the
 * ad row in the debug menu by its listener type and click a bound holder, share the log and read
 * the shared Uri's authority and type, and open the ad tag chooser. The last one binds a course
 * row, checks it, and rebinds it to another workout to see that the selection is kept.
 */
package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.DebugAdClick;
import app.callbacks.ShareLogClickListener;
import app.cosmetics.list.DebugAdapter;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import app.core.FeedbackHelperTest;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.widget.ListAdapter;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import typing.registry.MultiTypeAdapter2;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    /**
     * Roots are cleared before each test so that every test starts without provider roots left by
     * an earlier one.
     */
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

        // Scans every item and keeps the last index whose listener is a DebugAdClick; if none
        // matches, row stays -1.
        int row = -1;
        for (int i = 0; i < menu.getItems().size(); i++) {
            if (menu.getItems().get(i).getOnDebugItemListener() instanceof DebugAdClick) {
                row = i;
            }
        }
        // The holder is created and bound by hand instead of being taken from the laid-out list,
        // so the ad row can be clicked wherever it sits in the list.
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

        // The started intent is a chooser that carries the share intent as EXTRA_INTENT; the Uri
        // is then found by its type among that intent's extras, without relying on any key.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri log = null;
        for (String key : share.getExtras().keySet()) {
            if (share.getExtras().get(key) instanceof Uri) {
                log = (Uri) share.getExtras().get(key);
            }
        }
        assertEquals("face.yoga.exercise.massage.skincare.fb.fileprovider", log.getAuthority());
        // The resolver asks the provider for the type, so octet-stream is what the feedback
        // provider reports for the log file.
        assertEquals("application/octet-stream", menu.getContentResolver().getType(log));
    }

    /** A row of the ad settings offers the ad tags of its kind to choose from. */
    @Test
    public void adSettingsRowOffersAdTags() {
        DebugAdActivity screen = Robolectric.buildActivity(DebugAdActivity.class).get();
        // The screen is only built, not created, so buildItems is called by hand before item 0 is
        // clicked.
        screen.buildItems();

        screen.onItemClick(null, null, 0, 0);
        ListAdapter choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(3, choices.getCount());
        assertEquals("am-s-h", choices.getItem(0));
    }

    /** Rebinding a row to another workout leaves the first workout's selection as it was. */
    @Test
    public void reboundRowKeepsPreviousSelection() throws Exception {
        DebugCoursesSortActivity screen = Robolectric.buildActivity(DebugCoursesSortActivity.class).setup().get();
        // Waits up to 100 times 50 ms for pendingIds to be set, then idles once more so the work
        // posted after it reaches the adapter.
        for (int i = 0; i < 100 && screen.pendingIds == null; i++) { // the list is read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        MultiTypeAdapter2 adapter = screen.getAdapter();
        long first = ((WorkoutListData) adapter.getItems().get(0)).id;

        RecyclerView.ViewHolder row = adapter.createViewHolder(screen.getRecyclerView(), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        CheckBox box = row.itemView.findViewById(R.id.checkBox);
        box.performClick();
        assertEquals(Collections.singletonList(first), screen.selectedIds);

        // Rebinding position 1 into the same holder must clear the box without running its
        // listener, so selectedIds still holds only the first id.
        adapter.bindViewHolder(row, 1); // the second workout is not selected
        assertFalse(box.isChecked());
        assertEquals(Collections.singletonList(first), screen.selectedIds);
    }
}
