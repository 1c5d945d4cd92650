/*
 * Opens the Google Mobile Ads ad inspector when the debug switch is clicked, working through the
 * SDK's shared client while holding its lock. The client's remote handle is created on the first
 * click and reused after that. The listener is stored on the client. A RemoteException is logged
 * and reported to that listener as an internal ad inspector error with code 0.
 */
package app.callbacks

import android.os.RemoteException
import android.view.View
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.internal.client.zzbb
import com.google.android.gms.ads.internal.client.zzdb
import com.google.android.gms.ads.internal.client.zzey
import com.google.android.gms.ads.internal.util.client.zzo
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugClickListener(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        val activity = activity
        val listener = N4.h_2()
        val adsClient = zzey.d()
        synchronized(adsClient.e) {
            if (adsClient.f == null) {
                val registry = zzbb.f.b
                adsClient.f = J5.m_2(registry, activity).d(activity, false) as zzdb
            }
            adsClient.g = listener
            try {
                adsClient.f.zzm(J5.q_2())
            } catch (e: RemoteException) {
                zzo.d("Unable to open the ad inspector.")
                listener.c(AdInspectorError(0, "Ad inspector had an internal error.", "", null))
            }
        }
    }
}
