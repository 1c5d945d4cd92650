/*
 * Relays CountdownManager2 events to a VipBannerView. Ticks set its subtitle to the three values
 * joined with colons; finishing hides it and ignores any thrown exception.
 */
package app.ui.promo

import app.core.CountdownManager2
import app.format.StringFormatter

class CountdownTextCallback(val holder: VipBannerView) : CountdownManager2.CountdownObserver {

    override fun onFinished() {
        try {
            holder.setVisible(false)
        } catch (e: Exception) {
        }
    }

    override fun onEvent(minutes: String, second: String, hour: String) {
        holder.subtitleView?.setText(StringFormatter.concat(minutes, ":", second, ":", hour))
    }
}
