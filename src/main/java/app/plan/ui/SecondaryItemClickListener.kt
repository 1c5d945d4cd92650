/*
 * Forwards taps on cards in the fragment's below-threshold list to its itemListener with code 2.
 * Null items and a missing listener are ignored, and attach does nothing.
 */
package app.plan.ui

import android.view.View
import app.model2.TitledItem
import listeners.ItemClickListener

class SecondaryItemClickListener(val fragment: SkinScoreFragment) : ItemClickListener<TitledItem?> {

    override fun onItemClick(index: Int, item: TitledItem?) {
        item ?: return
        fragment.itemListener?.onItemSelected(item, 2)
    }

    override fun onItemAttached(view: View, index: Int, item: TitledItem?) {
    }
}
