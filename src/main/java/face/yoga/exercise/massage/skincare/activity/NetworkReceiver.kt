package face.yoga.exercise.massage.skincare.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util4.NetworkChecker

/** Tells [listener] whether the device is online each time the connectivity changes. */
class NetworkReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onNetworkChanged(connected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onNetworkChanged(NetworkChecker.isConnected(context))
    }
}
