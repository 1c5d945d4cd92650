package ads.inmobi

import adapter.AdContainer
import adapter.BannerAdapter
import android.app.Activity
import app.callback.handler.CallbackHandler
import app.ui4.MainGoalListener
import mediation.BannerMediation
import model.AdEntry

/**
 * InMobi's native banner source. The InMobi SDK of this build serves no native ad, so a load ends
 * at once in a failure and the waterfall goes on.
 */
class InMobiNativeAdapter : BannerAdapter() {
    private val tag = "InmobiNativeBanner"

    override fun load(activity: Activity, adEntry: AdEntry, listener: AdContainer.Listener) {
        CallbackHandler.getInstance().recordBrandSearch("$tag:load")
        (listener as BannerMediation.Listener).onAdLoadFailed(activity.applicationContext, MainGoalListener("$tag:no fill", 1))
    }

    override fun destroy(activity: Activity) {
        CallbackHandler.getInstance().recordBrandSearch("$tag:destroy")
    }

    override fun getDescription(): String = tag
}
