package com.google.gson.avo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.ui3.RecyclerSetup;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import workout.Counter;

@RunWith(RobolectricTestRunner.class)
public class TipsListModuleTest {

    /** A single tip row shows whether the tip is liked, and its like button toggles that; the grouped row lists its tip. */
    @Test
    public void tipRowShowsAndTogglesLike() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsListModule module = new TipsListModule(activity);
        TipsListModule.TipsListModuleVo vo = new TipsListModule.TipsListModuleVo();
        vo.subListSize = 1;
        module.initData(vo);
        Counter liked = new Counter();
        liked.count = 1;
        // Two tips with one grouped: row 0 is the liked tip on its own, row 1 the grouped block.
        TipsListModule.TipsListAdapter adapter = module.new TipsListAdapter(activity, Arrays.asList(liked, new Counter()));
        RecyclerView list = new RecyclerView(activity);
        RecyclerSetup.setup(1, list);
        list.setAdapter(adapter);
        TipsListModule.TipsListAdapter.TipsItemHolder row =
                (TipsListModule.TipsListAdapter.TipsItemHolder) adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(row.likeButton.isSelected());

        row.likeButton.performClick();
        assertEquals(0, liked.count);
        assertFalse(row.likeButton.isSelected());

        TipsListModule.TipsListAdapter.TipsListHolder group =
                (TipsListModule.TipsListAdapter.TipsListHolder) adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(group, 1);
        assertEquals(3, group.container.getChildCount()); // title, description and the one grouped tip
    }
}
