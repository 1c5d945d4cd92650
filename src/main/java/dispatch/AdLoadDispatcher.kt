package dispatch

import android.content.Context
import android.view.View
import adapter.AdContainer
import app.ui4.MainGoalListener
import model.AdInfo

/** Hands the events of an ad's loading and showing to the one who asked for the ad. */
object AdLoadDispatcher {
    /** Receives what happens to an ad being loaded and shown. */
    interface AdLoadErrorCallback : AdContainer.LoadCallback {
        fun onLoaded(context: Context, adView: View?, adInfo: AdInfo)

        fun onLoadError(context: Context?, error: MainGoalListener)

        fun onError(context: Context, error: MainGoalListener)

        fun onDisplay(context: Context)

        fun onClick(context: Context, adInfo: AdInfo)

        fun onDismiss(context: Context)

        fun onRewarded(context: Context)
    }
}
