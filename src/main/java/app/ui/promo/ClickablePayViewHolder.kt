/*
 * Makes the whole row open PayActivity with code 38 on click, using the row's own context.
 */
package app.ui.promo

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.iap.PayActivity

class ClickablePayViewHolder(view: View) : PromoViewHolder(view) {
    override fun findViews() {
        view.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                PayActivity.Companion.launch(38, this@ClickablePayViewHolder.view.context)
            }
        })
    }
}
