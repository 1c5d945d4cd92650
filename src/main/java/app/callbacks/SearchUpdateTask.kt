/*
 * Runnable with two jobs chosen by kind. Kind 0 applies search results to the search activity: it
 * logs the keyword when nothing was found, toggles the empty view and refills the result adapter.
 * Any other kind publishes a hub event on a channel through an AWSHubPlugin. The three constructor
 * slots hold different types for each kind and are cast when run.
 */
package app.callbacks

import android.view.View
import app.strings.NetUtils
import app.core.EventLogger
import com.amplifyframework.hub.AWSHubPlugin
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.google.gson.avo.module.DisSearchConfigAdapter
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

class SearchUpdateTask(
    private val target: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = target as List<DisSearchConfigAdapter.SearchResultVo>?
                val keyword = secondary as String
                val activity = tertiary as DisSearchV2Activity
                // Null and empty lists both count as no results.
                if (items.isNullOrEmpty()) {
                    EventLogger.logEvent(
                        activity,
                        NetUtils.decode("", ""),
                        keyword.substring(0, if (keyword.length >= 40) 38 else keyword.length)
                    )
                    activity.emptyView?.visibility = View.VISIBLE
                } else {
                    activity.emptyView?.visibility = View.GONE
                }
                activity.resultAdapter?.let { resultAdapter ->
                    items?.let {
                        resultAdapter.items.clear()
                        resultAdapter.items.addAll(it)
                        // The whole list has been replaced, so the adapter does a full refresh.
                        resultAdapter.notifyDataSetChanged()
                    }
                    resultAdapter.lastKeyword = keyword
                }
            }
            else -> {
                val channel = secondary as HubChannel
                @Suppress("UNCHECKED_CAST")
                val event = tertiary as HubEvent<Any?>
                val plugin = target as AWSHubPlugin
                plugin.publish(channel, event)
            }
        }
    }
}
