/*
 * Rebuilds an ItemGroup from a bundle by converting the parcelable items list with
 * ListItem.CONVERTER through TextHelper.mapList and reading the title beside it. invoke and
 * onEvent only cast their argument.
 */
package app.events;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzea;

import java.util.ArrayList;

import app.ui.text.DetailFragment;
import app.ui.text.TextHelper;
import app.ui3.ListGroup;
import app.ui3.ListItem;
import config.DiaryDay;
import downloads.DownloadEvents;
import items.ItemGroup;
import lists.ItemList;
import lists.ListFactory;
import lists.Lists;
import tracking.Tracker;

// Restores an ItemGroup (title and list of items) from a bundle.
public final class BundleResponseParser implements DetailFragment.Invoker, DownloadEvents.Callback3, ListGroup.Factory {

    public static void logMessage(String richText, String providerId, String tag) {
        zzea.zzf(tag, providerId.concat(String.valueOf(richText)));
    }

    @Override
    public void onEvent(Object v, DiaryDay e) {
        Tracker tracker = (Tracker) v;
    }

    @Override
    public ListGroup fromBundle(Bundle b) {
        ItemList list;
        ArrayList items = b.getParcelableArrayList(ItemGroup.KEY_ITEMS);
        // A bundle without the items key yields Lists.EMPTY, so the group gets a zero-length item
        // array instead of failing.
        if (items == null) {
            ListFactory.Builder builder = ListFactory.BUILDER;
            list = Lists.EMPTY;
        } else {
            list = TextHelper.mapList(ListItem.CONVERTER, items);
        }
        // A missing or null title becomes the empty string.
        String title = b.getString(ItemGroup.KEY_TITLE, "");
        return new ItemGroup(title, list.toArray(new ListItem[0]));
    }

    @Override
    public void invoke(Object v) {
        ((AnalysisLogger) v).getClass();
    }
}
