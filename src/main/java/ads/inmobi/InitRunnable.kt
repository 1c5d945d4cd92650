package ads.inmobi

import android.app.Activity
import com.inmobi.sdk.InMobiSdk
import org.json.JSONObject

/** Starts the ad SDK with [accountId] and [consent]; [listener] hears the outcome. */
class InitRunnable(
    private val activity: Activity,
    private val accountId: String,
    private val consent: JSONObject,
    private val listener: InitListener
) : Runnable {
    override fun run() {
        InMobiSdk.init(activity, accountId, consent, InMobiInitializer.InitCallback(listener, activity))
    }
}
