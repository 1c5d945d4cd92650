/*
 * Forwards a throttled tap on a whole cosmetic row to opFunc with the row's root view and the
 * CosmeticVo captured at bind time; the favorite path passes the button instead.
 */
package app.cosmetics.list

import android.view.View
import app.core.ThrottledViewClick
import app.ui8.CosmeticItemClickHandler
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticItemClickListener(
    val holder: CosmeticAdapter2.CosmeticViewHolder,
    val cosmetic: CosmeticVo,
    val opFunc: CosmeticItemClickHandler
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        opFunc.invoke(holder.itemView, cosmetic)
    }
}
