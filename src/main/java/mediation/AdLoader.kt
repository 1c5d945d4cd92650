package mediation

import android.app.Activity
import adapter.AdContainer
import model.AdEntry

/** An ad network's full-screen ad: loads for an ad entry, tells whether it is ready, shows it. */
abstract class AdLoader : AdContainer() {
    abstract fun describe(): String

    abstract fun load2(activity: Activity, request: AdEntry, callback: AdContainer.LoadCallback)

    abstract fun isReady(): Boolean

    abstract fun show(context: Activity): Boolean

    abstract fun release(activity: Activity)

    override fun load(activity: Activity, adEntry: AdEntry, listener: AdContainer.Listener) =
        load2(activity, adEntry, listener as AdContainer.LoadCallback)

    override fun destroy(activity: Activity) = release(activity)

    override fun getDescription(): String = describe()
}
