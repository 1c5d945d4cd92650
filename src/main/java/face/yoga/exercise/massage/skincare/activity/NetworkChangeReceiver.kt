/*
 * A broadcast receiver that, on each intent, asks ConnectivityManager for the active network. It
 * tells its listener whether a network exists and is connected or connecting.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.strings.NetUtils

class NetworkChangeReceiver(private val listener: NetworkStateListener) : BroadcastReceiver() {

    interface NetworkStateListener {
        fun onNetworkChanged(isConnected: Boolean)
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The result is cast to ConnectivityManager, so the service name must resolve to that
        // service or the cast throws.
        val connectivityManager = context.getSystemService(
            NetUtils.decodeString("", "")
        ) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network is reported as disconnected.
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        listener.onNetworkChanged(isConnected)
    }
}
