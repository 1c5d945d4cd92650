package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.cache.ExploreCacheReaderTest;
import face.yoga.exercise.massage.skincare.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import workout.ResultBundle;

@RunWith(RobolectricTestRunner.class)
public class DisSearchV2ActivityTest {

    /** Opens the search screen and waits until its sections from the default explore pack are listed. */
    public static DisSearchV2Activity openSearch() throws Exception {
        ExploreCacheReaderTest.initExplore(RuntimeEnvironment.getApplication());
        // the search box hands its keyword, filters and handler under one hidden (empty) name; the keyword is kept here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisSearchV2Activity.class).putExtra("", "");
        DisSearchV2Activity activity = Robolectric.buildActivity(DisSearchV2Activity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.historyAdapter.items.isEmpty(); i++) { // the pack is read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static ResultBundle section(DisSearchV2Activity activity, int key) {
        return new ResultBundle(activity.getString(key), new ArrayList<>());
    }

    /** A section row bound again (as on a refresh) keeps one spacing decoration on its inner list. */
    @Test
    public void reboundSectionKeepsOneDecoration() throws Exception {
        DisSearchV2Activity activity = openSearch();
        DisSearchV2Activity.SectionAdapter adapter = activity.historyAdapter;
        adapter.items.clear();
        adapter.items.add(section(activity, R.string.AL_0406_ad17));
        DisSearchV2Activity.SectionAdapter.SectionViewHolder holder =
                adapter.onCreateViewHolder(activity.getHistoryList(), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(1, holder.listView.getItemDecorationCount());
    }

    /** With four sections shown, the last one an empty recommendation grid, the scroll check finds nothing to report. */
    @Test
    public void scrollCheckWithEmptyRecommendationGrid() throws Exception {
        DisSearchV2Activity activity = openSearch();
        RecyclerView history = activity.getHistoryList();
        activity.historyAdapter.items.clear();
        activity.historyAdapter.items.addAll(Arrays.asList(
                section(activity, R.string.default_holer), section(activity, R.string.ub_fake_name),
                section(activity, R.string.ad_formatDur1), section(activity, R.string.AL_0407_ad18)));
        activity.historyAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((LinearLayoutManager) history.getLayoutManager()).findLastVisibleItemPosition());
        assertSame(history.getChildAt(3).findViewById(R.id.list_item), activity.historyAdapter.getRecyclerView());

        new SearchScrollListener(activity).onScrolled(history, 0, 0);

        assertEquals(0, activity.getHistoryIds().size());
    }
}
