/*
 * Appends "!" to one text view's existing text and makes the whole row open PayActivity with code
 * 38 on click.
 */
package app.ui.promo

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.iap.PayActivity

class TextPayViewHolder(view: View) : PromoViewHolder(view) {
    override fun findViews() {
        // A missing view casts to null and skips the suffix; a found view of another class makes
        // the cast throw.
        val textView: AppCompatTextView? =
            view?.findViewById<View?>(2131365041) as AppCompatTextView?
        if (textView != null) {
            val text = StringBuilder()
            text.append(textView.text.toString())
            text.append("!")
            textView.setText(text.toString() as CharSequence)
        }
        view.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                PayActivity.Companion.launch(38, this@TextPayViewHolder.view.context)
            }
        })
    }
}
