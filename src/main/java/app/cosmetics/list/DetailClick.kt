/*
 * On a throttled tap on a row's frame, passes the frame view, the bound position and the
 * CosmeticVo to the shared CosmeticItemClickListener.
 */
package app.cosmetics.list

import android.view.View
import app.core.ThrottledViewClick
import app.ui8.CosmeticItemClickListener
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

internal class DetailClick(
    private val position: Int,
    private val holder: CosmeticAdapter3.CosmeticViewHolder,
    private val vo: CosmeticVo,
    private val opFunc: CosmeticItemClickListener
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        opFunc.onItemAction(holder.frame, position, vo)
    }
}
