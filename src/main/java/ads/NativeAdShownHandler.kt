package ads

import android.content.Context
import app.util6.FeedbackUtils

/**
 * Run on a worker thread to report a failure of a screen, by [kind]: 1 builds the automatic
 * feedback report (subject [message], body [detail] with the system info) for [screenName].
 */
class NativeAdShownHandler(
    private val context: Context,
    private val screenName: String,
    private val message: String,
    private val detail: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> FeedbackUtils.buildFeedbackUrl(context, message, "$screenName: $detail")
        }
    }
}
