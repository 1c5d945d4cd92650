/*
 * Holds the views and flags of one guide screen and reports messages to analytics. showMessage
 * logs an event on every call, but it sends the one-time analytics event only while sent is false.
 * reset clears sent along with busy, paused and pendingIds, so the next showMessage reports that
 * event again. The handler is bound to the main looper, so its callbacks run on the UI thread.
 */
package app.guide

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.EventLogger
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.jvm.functions.Function2

class GuideViewState(
	val context: Context?,
	val callbacks: DelegatingFunction
) {
	var scrollView: NestedScrollView? = null
	var contentView: View? = null
	var emptyView: View? = null
	var loadingView: View? = null
	var errorView: View? = null
	var retryView: View? = null
	var viewPager: ViewPager2? = null
	var secondViewPager: ViewPager2? = null
	var container: ViewGroup? = null
	var bottomView: View? = null
	var parentGroup: ViewGroup? = null
	var overlayView: View? = null
	var paused = false
	var busy = false
	var sent = false
	var guideViews: Array<View>? = null
	/**
	 * GuideResultAction checks this before showing a message; once it is true, messages for this
	 * state are skipped.
	 */
	@JvmField var released = false
	val handler: Handler = Handler(Looper.getMainLooper())
	val pendingCallbacks: HashMap<Int, Function2<Int, Int, Unit>> = HashMap()
	@JvmField val pendingIds = ConcurrentSkipListSet<Int>()

	fun reset() {
		sent = false
		busy = false
		paused = false
		pendingIds.clear()
	}

	fun showMessage(message: String) {
		// The analytics event is reported only once per state
		if (!sent) {
			sent = true
			// The analytics value starts with 1 for a subscribed user and 0 otherwise.
			val isSilent = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 0
			AnalyticsHelper.logEvent(
				app.strings.NetUtils.decodeString("", ""),
				StringBuilder().append(isSilent).append(app.strings.NetUtils.decodeString("", "")).append(AnalyticsHelper.buildUserKey()).toString()
			)
		}
		EventLogger.log(
			context,
			app.strings.NetUtils.decodeString("", ""),
			message
		)
	}
}
