package ads.inmobi

import adapter.AdContainer
import adapter.InterstitialAdapter
import android.app.Activity
import app.callback.handler.CallbackHandler
import app.ui4.MainGoalListener
import mediation.InterstitialMediation
import model.AdEntry

/**
 * InMobi's source of the interstitial waterfall. The InMobi SDK of this build serves no ad, so a
 * load ends at once in a failure; nothing is ever ready to show.
 */
class InMobiRewardedAdapter : InterstitialAdapter() {
    private val tag = "InmobiInterstitial"

    override fun load(activity: Activity, adEntry: AdEntry, listener: AdContainer.Listener) {
        CallbackHandler.getInstance().recordBrandSearch("$tag:load")
        (listener as InterstitialMediation.Listener).onAdLoadFailed(activity.applicationContext, MainGoalListener("$tag:no fill", 1))
    }

    override fun isLoaded(): Boolean = false

    override fun show(activity: Activity, resultListener: InterstitialAdapter.ResultListener) {
        resultListener.onResult(false)
    }

    override fun destroy(activity: Activity) {
        CallbackHandler.getInstance().recordBrandSearch("$tag:destroy")
    }

    override fun getDescription(): String = tag
}
