/*
 * Drives RecyclerView diffing for CosmeticVo lists: two entries are the same item when their
 * barcodes match, and unchanged only when the objects are equal.
 */
package app.cosmetics.list

import androidx.recyclerview.widget.DiffUtil
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

object CosmeticDiffCallbacks {
    @JvmField
    val diffCallback: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
        // Both arguments are cast to CosmeticVo, so the list must hold only that type.
        override fun areContentsTheSame(item1: Any, item2: Any): Boolean {
            val cosmeticVo = item1 as CosmeticVo
            val cosmeticVo2 = item2 as CosmeticVo
            return cosmeticVo == cosmeticVo2
        }

        // Identity rests on barcode alone, so a changed entry with the same barcode counts as the
        // same item updated.
        override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
            val cosmeticVo = item1 as CosmeticVo
            val cosmeticVo2 = item2 as CosmeticVo
            return cosmeticVo.barcode == cosmeticVo2.barcode
        }
    }
}
