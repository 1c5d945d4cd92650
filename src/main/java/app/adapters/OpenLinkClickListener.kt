/*
 * On a throttled tap, opens an insight card's url and logs an event named "8_" followed by the
 * tracking name.
 */
package app.adapters

import android.app.Activity
import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppUtils
import app.core.ThrottledViewClick
import app.strings.NetUtils

class OpenLinkClickListener(
    private val holder: InsightCardAdapter.InsightCardViewHolder,
    private val url: String?,
    private val trackingName: String?
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        // Nothing happens unless the row's context is an Activity, because openUrl takes an
        // Activity.
        if (holder.itemView.context is Activity) {
            val context = holder.itemView.context
            AppUtils.openUrl(context as Activity, this.url)
            // A null trackingName is logged as "8_null", because Kotlin string templates and
            // concatenation write null as text.
            EventLogger.logEvent(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""),
                "8_" + trackingName
            )
        }
    }
}
