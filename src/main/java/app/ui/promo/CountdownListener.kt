/*
 * Bridges countdown ticks to a CountdownPromoHolder: each tick writes hours:minutes:seconds into
 * its countdownText when present, and finishing hides the holder.
 */
package app.ui.promo

import app.core.CountdownManager2
import app.format.StringFormatter

class CountdownListener(val holder: CountdownPromoHolder) : CountdownManager2.CountdownObserver {
    override fun onEvent(hours: String, minutes: String, seconds: String) {
        if (holder.countdownText != null) {
            holder.countdownText!!.text = StringFormatter.format(hours, ":", minutes, ":", seconds)
        }
    }

    override fun onFinished() {
        try {
            holder.setVisible(false)
        } catch (ex: Exception) {
        }
    }
}
