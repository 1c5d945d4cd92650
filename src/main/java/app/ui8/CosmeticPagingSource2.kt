/*
 * Loads one page of CosmeticVo rows for CosmeticListFragment and decides which rows carry a red
 * dot. Each load first copies two barcode arrays from SettingsPrefs into the fragment. It then
 * queries the repository with the page size and a since value, and returns the last row's addTime
 * as the next since value.
 */
package app.ui8

import ads.view.PagingSourceBase
import app.audio2.AudioFileUtil
import app.context.AppContextHolder
import app.log2.SettingsPrefs
import collections.CollectionUtils
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import paging.PageResult

class CosmeticPagingSource2(val fragment: CosmeticListFragment) : PagingSourceBase() {

    override fun load(pageSize: Int, since: Long): PageResult<CosmeticVo> {
        // Under the fragment lock, the arrays are read only when isFragmentAlive returns false,
        // and they are replaced only when their contents differ. Arrays.equals treats two nulls as
        // equal.
        synchronized(fragment) {
            val fragment = this.fragment
            if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                val favorites: Array<String?>? = SettingsPrefs.getListB(AppContextHolder.get())
                val redDotList: Array<String?>? = SettingsPrefs.getListA(AppContextHolder.get())
                if (!java.util.Arrays.equals(favorites, fragment.scannedBarcodes)) {
                    fragment.scannedBarcodes = favorites
                }
                if (!java.util.Arrays.equals(
                        redDotList as Array<Any?>?,
                        fragment.favoriteBarcodes as Array<Any?>?
                    )
                ) {
                    fragment.favoriteBarcodes = redDotList
                }
            }
        }

        return try {
            val repository = CosmeticRepository.getInstance(AppContextHolder.get())
            val cosmeticList = repository.getCosmeticVosSince(pageSize, since)

            for (item in cosmeticList) {
                // Analysing rows are skipped and keep whatever showRedDot they had.
                if (item.isAnalysing) continue

                // In effect, a row gets a dot when its barcode is in scannedBarcodes and it is
                // confirmed, or when its barcode is in favoriteBarcodes. Barcodes are added to
                // redDotBarcodes but never removed here.
                if ((fragment.scannedBarcodes?.contains(item.barcode) != true || !item.isConfirmed) &&
                    (fragment.favoriteBarcodes?.contains(item.barcode) != true || item.isAnalysing)
                ) {
                    item.showRedDot = false
                } else {
                    fragment.redDotBarcodes.add(item.barcode)
                    item.showRedDot = true
                }
            }

            // Example: rows with addTime 500, 400 and 300 give 300. An empty page returns the same
            // since value.
            val nextSince =
                if (cosmeticList.isNotEmpty()) CollectionUtils.last(cosmeticList).addTime else since
            PageResult.PageSuccess(cosmeticList, nextSince)
        } catch (e: Exception) {
            PageResult.PageError(e.toString())
        }
    }
}
