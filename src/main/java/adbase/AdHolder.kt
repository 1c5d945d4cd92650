package adbase

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import adapter.BannerAdapter
import app.ui4.MainGoalListener
import mediation.BannerMediation
import model.AdInfo
import request.RequestList

/**
 * A banner or native ad of one place in the app: the subclass lists the place's ad requests, this
 * loads the first of them that fills, keeps its view and tells [callback].
 */
abstract class AdHolder {

    /** Told when the ad's view is ready, when no ad filled and when the ad is gone. */
    abstract class Callback {
        open fun onReady() {}

        open fun onFailed() {}

        open fun onDismissed() {}
    }

    var callback: Callback? = null

    /** The loaded ad's view. */
    var adView: View? = null

    /** The load under way, if any. */
    var pendingLoad: Load? = null

    private var adapter: BannerAdapter? = null

    private var adapterActivity: Activity? = null

    abstract fun addRequests(activity: Activity, requestList: RequestList): RequestList

    abstract fun getPlacement(): String

    /** Starts loading the ad unless one is loaded or loading. */
    fun load(activity: Activity) {
        if (adView != null || pendingLoad != null) return
        val load = Load(activity, addRequests(activity, RequestList()))
        pendingLoad = load
        load.next()
    }

    /** Puts the ad's view into [container]; tells whether there was one. */
    fun show(activity: Activity, container: View): Boolean {
        val view = adView ?: return false
        if (container !is ViewGroup) return false
        if (activity.isFinishing) return false
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        return true
    }

    /** Drops the load under way and the loaded ad. */
    fun destroy(activity: Activity) {
        pendingLoad?.cancel()
        pendingLoad = null
        adapter?.destroy(activity)
        adapter = null
        adapterActivity = null
        val hadAd = adView != null
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null
        if (hadAd) callback?.onDismissed()
    }

    /** Drops the loaded ad and the load under way, so that the next load starts afresh. */
    fun reset() {
        pendingLoad?.cancel()
        pendingLoad = null
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null
        adapterActivity?.let { adapter?.destroy(it) }
        adapter = null
        adapterActivity = null
    }

    /** One load: tries the requests in waterfall order with the adapter class each entry names. */
    inner class Load(private val activity: Activity, private val requests: RequestList) :
        BannerMediation.Listener {
        private var index = 0
        private var current: BannerAdapter? = null
        private var cancelled = false

        fun cancel() {
            cancelled = true
            current?.destroy(activity)
            current = null
        }

        fun next() {
            while (!cancelled && index < requests.size) {
                val entry = requests[index++]
                val candidate = try {
                    Class.forName(entry.key).getDeclaredConstructor().newInstance() as? BannerAdapter
                } catch (t: Throwable) {
                    null
                } ?: continue
                current = candidate
                candidate.load(activity, entry, this)
                return
            }
            if (!cancelled) {
                pendingLoad = null
                callback?.onFailed()
            }
        }

        override fun onAdLoaded(context: Context?, adView: View?, adInfo: AdInfo?) {
            if (cancelled) return
            pendingLoad = null
            adapter = current
            adapterActivity = activity
            this@AdHolder.adView = adView
            callback?.onReady()
        }

        override fun onAdLoadFailed(context: Context?, error: MainGoalListener?) {
            current?.destroy(activity)
            current = null
            next()
        }

        override fun onAdShown(context: Context?) {}

        override fun onAdClicked(context: Context?, adInfo: AdInfo?) {}
    }
}
