/*
 * Returns a view-related object chosen by kind. For kind 0, target must be a SettingsFragment, and
 * its promo card is wrapped in a PromotionViewHolder. Any other kind treats target as a
 * FeedbackActivity and returns its rvFeedback list. A mismatched target throws ClassCastException.
 */
package app.ui8

import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import app.calendar.PromotionViewHolder

class ViewProvider(
    private val target: Any,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val promoCard = (target as SettingsFragment).findView(R.id.promo_card);
                // The promo card lookup is forced with !!, so this throws NullPointerException
                // when findView returns null.
                PromotionViewHolder(promoCard!!, 16);
            }
            else -> {
                val feedbackActivity = target as FeedbackActivity
                val rvFeedback = feedbackActivity.findViewById<RecyclerView>(R.id.rvFeedback);
                rvFeedback
            }
        }
    }
}
