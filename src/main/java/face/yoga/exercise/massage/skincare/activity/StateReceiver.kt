package face.yoga.exercise.massage.skincare.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util4.NetworkChecker

/** Tells the video course page when the network comes or goes. */
class StateReceiver(private val callback: Callback) : BroadcastReceiver() {

    interface Callback {
        fun onStateChanged(connected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        callback.onStateChanged(NetworkChecker.isConnected(context))
    }
}
