/*
 * Handles clicks on a recent-cosmetic row. One view id removes the item from the recent list,
 * clears its favorite fields, saves it in the background and updates the row with the same barcode
 * in the first tab's list. Any other click opens the detail screen for that item.
 */
package app.ui8

import android.view.View
import app.locale.util.CompatUtils
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticItemClickHandler(
    private val fragment: RecentCosmeticsFragment
) : (View, CosmeticVo) -> Unit {

    override fun invoke(clickedView: View, vo: CosmeticVo) {
        val activity = fragment.activity
        // Nothing runs once the host activity is missing, finishing or destroyed, because both
        // paths need it.
        if (activity == null || fragment.requireActivity().isFinishing || fragment.requireActivity().isDestroyed) {
            return
        }

        when (clickedView.id) {
            2131362690 -> {
                val adapter = fragment.adapter
                adapter?.let { recentAdapter ->
                    synchronized(recentAdapter) {
                        // Edits a copy of the current list under the adapter's lock and submits
                        // it. When vo is not in the list, nothing is resubmitted or refreshed.
                        val items = recentAdapter.getCurrentList().toMutableList()
                        if (items.remove(vo)) {
                            if (items.isEmpty()) {
                                // Removing the last item switches the state view to state 2 before
                                // the empty list is submitted.
                                recentAdapter.stateView.setState(2)
                            }
                            recentAdapter.submitList(items)
                            recentAdapter.recyclerView?.let { recyclerView ->
                                recentAdapter.refresh(recyclerView)
                            }
                        }
                    }
                }

                // The cleared fields are saved even when the item was not in the recent list.
                vo.isFav = 0
                vo.favTime = 0L
                CompatUtils.runInBackground(CosmeticSaveAction(vo), 31)

                val parentFragment = fragment.parentFragment as? MainTabFragment
                val pagerAdapter = parentFragment?.pagerAdapter
                val cosmeticListFragment = pagerAdapter?.fragments?.get(0) as? CosmeticListFragment
                if (cosmeticListFragment != null) {
                    val adapter = cosmeticListFragment.adapter
                    if (adapter != null) {
                        val items = adapter.currentList
                        if (items != null) {
                            var ret = -1
                            // Picks the first item with the same barcode. If none matches, ret
                            // stays -1 and that value is still passed to updateItem.
                            for ((index, item) in items.withIndex()) {
                                if (item.barcode == vo.barcode) {
                                    ret = index
                                    break
                                }
                            }
                            adapter.updateItem(ret, vo)
                        }
                    }
                }
            }
            else -> {
                val activity2 = fragment.requireActivity()
                CosmeticDetailActivity.Companion.start(activity2, vo)
            }
        }
    }
}
