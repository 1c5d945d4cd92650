/*
 * Handles a throttled tap on a row's favorite button. It switches the icon to the unliked drawable
 * at once, passes the button and the bound CosmeticVo to opFunc, then logs an analytics event with
 * the application context.
 */
package app.cosmetics.list

import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.ui8.CosmeticItemClickHandler
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticImageClickListener(
    val holder: CosmeticAdapter2.CosmeticViewHolder,
    val cosmetic: CosmeticVo,
    val opFunc: CosmeticItemClickHandler
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        // The icon changes before opFunc runs, and the adapter restores the liked icon the next
        // time it binds this holder.
        holder.favoriteButton.setImageResource(R.drawable.v_action_unlike)

        opFunc.invoke(holder.favoriteButton, cosmetic)

        val context = AppContextHolder.get()
        EventLogger.logEvent(
            context,
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
    }
}
