/*
 * On a throttled tap on the favorite icon, toggles the row's favorite state. It changes the
 * CosmeticVo in place, updates the icon and logs an event, then reports the tap to the listener.
 */
package app.cosmetics.list

import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.ui8.CosmeticItemClickListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.cosmetics.list.CosmeticAdapter3.CosmeticViewHolder

internal class FavoriteClick(
    private val position: Int,
    private val holder: CosmeticViewHolder,
    private val vo: CosmeticVo,
    private val opFunc: CosmeticItemClickListener
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        // An item that is still analysing is not toggled, and the tap is reported as if it landed
        // on contentLayout.
        if (vo.isAnalysing) {
            opFunc.onItemAction(holder.contentLayout, position, vo)
            return
        }
        // 0 becomes 1 and any other value becomes 0. favTime records the current time on
        // favoriting and drops back to 0 on unfavoriting.
        val newState = if (vo.isFav == 0) 1 else 0
        vo.isFav = newState
        if (newState == 1) {
            holder.animateFavorite()
            vo.favTime = System.currentTimeMillis()
            EventLogger.logEvent(
                AppContextHolder.get(),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        } else {
            vo.favTime = 0L
            holder.favIcon.setImageResource(R.drawable.favorite_disable)
            EventLogger.logEvent(
                AppContextHolder.get(),
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        }
        // The listener receives favIcon and the vo that has already been changed.
        opFunc.onItemAction(holder.favIcon, position, vo)
    }
}
