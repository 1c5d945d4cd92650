package face.yoga.exercise.massage.skincare.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util4.NetworkChecker

/**
 * Tells [listener] whether the device is connected each time the connectivity changes.
 */
class NetworkStateReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onNetworkStateChanged(connected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        listener.onNetworkStateChanged(NetworkChecker.isConnected(context))
    }
}
