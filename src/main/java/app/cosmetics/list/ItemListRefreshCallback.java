/*
 * Selection callback for a select-all list that makes the diary entry's list for this group mirror
 * the adapter's selected keys, then refreshes the layout.
 */
package app.cosmetics.list;

import analysis.persistence.DiaryEntry;

import app.selection.adapter.SelectAllAdapter;
import app.selection.adapter.SelectableAdapter;
import app.strings.NetUtils;

import me.OptionItem;

public final class ItemListRefreshCallback implements SelectableAdapter.OnItemClickListener {
    public final ContentAdapter adapter;
    public final SelectAllAdapter source;
    public final int group;
    public final DiaryEntry item;

    public ItemListRefreshCallback(ContentAdapter adapter, int group, DiaryEntry item, SelectAllAdapter holder) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
        this.source = holder;
    }

    @Override
    public void onItemSelected(OptionItem.OptionItemValue value) {
        NetUtils.decodeString("", "");
        // resolveList chooses the entry's list for this group; a null result skips the copy, but
        // refreshLayout still runs.
        var list = adapter.resolveList(group, item);
        // Clearing before addAll drops keys that were deselected, so the list ends up exactly
        // equal to source.selectedKeys.
        if (list != null) list.clear();
        if (list != null) list.addAll(source.selectedKeys);
        adapter.refreshLayout();
    }
}
