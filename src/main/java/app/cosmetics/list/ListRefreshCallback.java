/*
 * The value argument is ignored; what gets copied is source.selectedKeys as it stands when the
 * callback fires.
 */
package app.cosmetics.list;

import analysis.persistence.DiaryEntry;

import app.selection.adapter.MultiSelectAdapter;
import app.selection.adapter.SelectableAdapter;
import app.strings.NetUtils;

import me.OptionItem;

/**
 * Multi-select callback — copies the selection into the diary entry's list then refreshes.
 */
public final class ListRefreshCallback implements SelectableAdapter.OnItemClickListener {
    public final DiaryEntry item;
    public final ContentAdapter adapter;
    public final int group;
    public final MultiSelectAdapter source;

    public ListRefreshCallback(ContentAdapter adapter, int group, DiaryEntry item, MultiSelectAdapter host) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
        this.source = host;
    }

    @Override
    public void onItemSelected(OptionItem.OptionItemValue value) {
        NetUtils.decodeString("", "");
        // The target list comes from resolveList for this group and entry; when it is null nothing
        // is copied.
        var list = adapter.resolveList(group, item);
        // Clear then addAll replaces the contents, so keys deselected since the last call are
        // removed.
        if (list != null) list.clear();
        if (list != null) list.addAll(source.selectedKeys);
        // The refresh runs even when no list was found.
        adapter.refreshLayout();
    }
}
