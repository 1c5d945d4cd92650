package adbase

import android.app.Activity
import android.content.Context
import app.adevents.AdEventListener
import app.adsession.AdSession
import app.adsettings.AdLoadOptions
import app.adstate.AdStateMonitor
import app.ui4.MainGoalListener
import model.AdInfo
import request.RequestList

/**
 * A full-screen ad of one place in the app: the subclass lists the place's ad requests, this loads
 * the first of them that fills through an [AdSession] and shows it when asked.
 */
abstract class AdController {

    /** Told how the ad's load and show go. */
    abstract class Listener {
        open fun onAdLoaded(b: Boolean) {}

        open fun onAdFailed() {}

        open fun onAdShown(b: Boolean) {}

        open fun onAdClosed() {}
    }

    var listener: Listener? = null

    /** A second listener, for whoever waits on this ad besides the screen. */
    var eventListener: Listener? = null

    /** True while the ad is on screen. */
    var blocked = false

    var session: AdSession? = null

    var loading = false

    abstract fun addRequests(activity: Activity, requestList: RequestList): RequestList

    abstract fun getPlacement(): String

    /** Whether ads of this place may be shown on this screen. */
    open fun canShow(activity: Activity?): Boolean = activity != null

    /** Whether this place may load or show its ad now. */
    open fun canLoad(context: Context?): Boolean = canShow(context as? Activity)

    fun isLoaded(): Boolean = session?.ad?.isLoaded == true

    /** Starts loading the ad unless one is loaded or loading. */
    fun load(activity: Activity) {
        if (!canLoad(activity) || loading || isLoaded()) return
        loading = true
        val adSession = AdSession()
        session = adSession
        val requests = addRequests(activity, RequestList(Events(activity)))
        adSession.load(activity, requests, AdLoadOptions.forContext(activity))
    }

    fun fillRequestList(activity: Activity) = load(activity)

    /** Shows the loaded ad; tells whether there was one to show. */
    fun show(activity: Activity): Boolean {
        val shown = isLoaded() && session!!.show(activity)
        if (shown) blocked = true
        listener?.onAdShown(shown)
        eventListener?.onAdShown(shown)
        return shown
    }

    /** Shows the loaded ad and tells [monitor] whether it was there. */
    fun showAd(activity: Activity, monitor: AdStateMonitor.Listener) {
        monitor.onStateChanged(show(activity))
    }

    /** Hears the session and tells the listeners. */
    private inner class Events(private val activity: Activity) : AdEventListener {
        override fun onAdClosed(context: Context?) {
            blocked = false
            session?.ad?.destroy(activity)
            session = null
            listener?.onAdClosed()
            eventListener?.onAdClosed()
        }

        override fun onAdLoaded(adInfo: AdInfo?) {
            loading = false
            listener?.onAdLoaded(true)
            eventListener?.onAdLoaded(true)
        }

        override fun onAdFailed(error: MainGoalListener?) {
            loading = false
            session = null
            listener?.onAdFailed()
            eventListener?.onAdFailed()
        }

        override fun onRewarded() {}

        override fun onAdClicked(adInfo: AdInfo?) {}
    }
}
