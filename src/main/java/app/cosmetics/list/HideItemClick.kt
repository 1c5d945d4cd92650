/*
 * On a throttled tap on a row's content, hides the red dot at once and then passes contentLayout,
 * the bound position and vo to the shared listener.
 */
package app.cosmetics.list

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.ui8.CosmeticItemClickListener

internal class HideItemClick(
    private val position: Int,
    private val holder: CosmeticAdapter3.CosmeticViewHolder,
    private val vo: CosmeticVo,
    private val opFunc: CosmeticItemClickListener
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        holder.redDot.visibility = View.GONE
        opFunc.onItemAction(holder.contentLayout, position, vo)
    }
}
