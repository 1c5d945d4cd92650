/*
 * Handles taps on rows of the cosmetic list held by CosmeticListFragment, branching on the id of
 * the tapped view: the favorite icon, the delete button or the row itself. The fragment's adapter,
 * its redDotBarcodes set and its favoriteBarcodes array are read and changed here, the same state
 * CosmeticPagingSource2 fills during loading. While an item is analysing, every tap except delete
 * only shows a blocking loading dialog.
 */
package app.ui8

import android.view.View
import app.audio2.AudioFileUtil
import app.callbacks.Callback3
import app.callbacks.ValueSupplier
import app.context.AppContextHolder
import app.locale.util.CompatUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import collections.CollectionUtils
import lists.ListUtils
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.dialog.ToastDialog
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticItemClickListener(val fragment: CosmeticListFragment) : Callback3 {

    override fun onItemAction(view: Any?, index: Any?, item: Any?) {
        val fragment = this.fragment
        val clickedView = view as View
        index as Int
        val cosmeticItem = item as CosmeticVo

        // A true result from isFragmentAlive ends the handling, so no dialog, list change or
        // navigation happens.
        if (AudioFileUtil.isFragmentAlive(fragment, true)) return
        // The dialog is not cancelable, so it stays until it is closed elsewhere. The return keeps
        // the tap from reaching the branches below.
        if (cosmeticItem.isAnalysing && R.id.tv_cosmetic_btn_delete != clickedView.id) {
            val dialog = ToastDialog(
                fragment.activity!!,
                R.layout.dialog_loading
            )
            dialog.setCancelable(false)
            dialog.setContentView(dialog.duration)
            dialog.show()
            return
        }

        when (clickedView.id) {
            // Passes the item, wrapped in a ValueSupplier, to CompatUtils.runInBackground. The row
            // itself is not changed here.
            R.id.iv_favorite -> CompatUtils.runInBackground(
                ValueSupplier(cosmeticItem, 1),
                31
            )

            R.id.tv_cosmetic_btn_delete -> {
                val adapter = fragment.adapter
                val cosmeticList = adapter?.currentList
                // indexOfFirst yields -1 when no row shares the barcode. Only a missing adapter or
                // list ends the method here, and a -1 is then filtered out by the range check
                // below.
                val deletedIndex =
                    cosmeticList?.indexOfFirst { it.barcode == cosmeticItem.barcode } ?: return

                fragment.adapter?.let { adapter ->
                    synchronized(adapter) {
                        val cosmeticArrayList: java.util.ArrayList<CosmeticVo> =
                            CollectionUtils.toArrayList(adapter.currentList)
                        if (deletedIndex < cosmeticArrayList.size && deletedIndex >= 0) {
                            cosmeticArrayList.removeAt(deletedIndex)
                            if (cosmeticArrayList.isEmpty()) {
                                adapter.setState(2)
                            }
                            adapter.submitList(cosmeticArrayList as List<CosmeticVo>)
                            adapter.recyclerView?.let { recyclerView -> adapter.refresh(recyclerView) }
                        }
                    }
                }

                // This runs after the list update, and also when the barcode was not found, since
                // it sits outside the range check.
                CompatUtils.runInBackground(
                    ArticleCardHolder(cosmeticItem, 0),
                    31
                )
            }

            R.id.item_layout -> {
                // Clearing the dot updates both the item and the fragment's set. Once the set is
                // empty, App.adReady is set to false.
                if (cosmeticItem.showRedDot) {
                    cosmeticItem.showRedDot = false
                    fragment.redDotBarcodes.remove(cosmeticItem.barcode)
                    if (fragment.redDotBarcodes.isEmpty()) {
                        App.adReady.setValue(false)
                    }
                }
                val favorites: Array<String?>? = fragment.favoriteBarcodes
                if (favorites != null && ListUtils.contains(
                        (favorites as Array<String?>?)!!, cosmeticItem.barcode
                    )
                ) {
                    // Rebuilds the barcode list without the opened item's barcode and without
                    // empty strings. For A, B and an empty entry, opening B keeps only A, which is
                    // joined into one string and saved.
                    val cleanList = fragment.favoriteBarcodes?.let { currentArray ->
                        val filteredList = ArrayList<String>()
                        for (barcode in currentArray) {
                            if (barcode != cosmeticItem.barcode && barcode!!.length > 0) {
                                filteredList.add(barcode)
                            }
                        }
                        filteredList
                    }
                    val cleanedString = if (cleanList == null) "" else CollectionUtils.joinToString(
                        cleanList as List<CharSequence?>, NetUtils.decodeString("", ""), null, null, null, 62
                    ) ?: ""

                    SettingsPrefs.putStringAndNotify(AppContextHolder.get(), cleanedString)
                }

                // The detail screen opens on every row tap, whether or not any red dot or saved
                // barcode was changed above.
                CosmeticDetailActivity.start(
                    fragment.requireActivity(),
                    cosmeticItem
                )

            }
        }
    }
}
