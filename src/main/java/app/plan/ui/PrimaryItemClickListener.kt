/*
 * Forwards taps on cards in the fragment's above-threshold list to its itemListener with code 3.
 * Null items and a missing listener are ignored, and attach does nothing.
 */
package app.plan.ui

import android.view.View
import app.model2.TitledItem
import listeners.ItemClickListener

class PrimaryItemClickListener(val fragment: SkinScoreFragment) : ItemClickListener<TitledItem?> {

    override fun onItemClick(index: Int, item: TitledItem?) {
        item ?: return
        fragment.itemListener?.onItemSelected(item, 3)
    }

    override fun onItemAttached(view: View, index: Int, item: TitledItem?) {
    }
}
