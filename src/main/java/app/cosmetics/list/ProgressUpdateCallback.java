/*
 * The value argument is unused; the index written is read from the source adapter's
 * selectedPosition.
 */
package app.cosmetics.list;

import analysis.persistence.DiaryEntry;

import app.selection.adapter.SelectableAdapter;
import app.selection.adapter.SingleSelectAdapter;
import app.strings.NetUtils;

import me.OptionItem;

/**
 * Single-select callback — writes the selected position onto the diary entry field determined
 * by the row group, then refreshes the list.
 */
public final class ProgressUpdateCallback implements SelectableAdapter.OnItemClickListener {
    public final SingleSelectAdapter source;
    public final int group;
    public final DiaryEntry item;
    public final ContentAdapter adapter;

    public ProgressUpdateCallback(SingleSelectAdapter host, int group, DiaryEntry item, ContentAdapter adapter) {
        this.source = host;
        this.group = group;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(OptionItem.OptionItemValue value) {
        NetUtils.decodeString("", "");
        int k = source.selectedPosition;
        // Only groups 0, 4 and 7 write a field (level, flags and rating); for example group 4 with
        // position 2 sets item.flags to 2. Any other group writes nothing, and a null item is
        // skipped.
        switch (group) {
            case 0:
                if (item != null) item.level = k;
                break;
            case 4:
                if (item != null) item.flags = k;
                break;
            case 7:
                if (item != null) item.rating = k;
                break;
        }
        // The layout is refreshed in every case, even when nothing was written.
        adapter.refreshLayout();
    }
}
