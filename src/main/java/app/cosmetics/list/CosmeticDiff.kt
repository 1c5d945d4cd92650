/*
 * Lets the paged adapter diff CosmeticVo items: two rows are the same item when their barcodes
 * match, and they skip a rebind only when CosmeticVo equality holds.
 */
package app.cosmetics.list

import androidx.recyclerview.widget.DiffUtil
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

internal object CosmeticDiff {

    val DIFF_CALLBACK: DiffUtil.ItemCallback<CosmeticVo> = object : DiffUtil.ItemCallback<CosmeticVo>() {
        override fun areItemsTheSame(
            oldItem: CosmeticVo,
            newItem: CosmeticVo
        ): Boolean {
            return oldItem.barcode == newItem.barcode
        }

        override fun areContentsTheSame(
            oldItem: CosmeticVo,
            newItem: CosmeticVo
        ): Boolean {
            return oldItem == newItem
        }
    }
}
