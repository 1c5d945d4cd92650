package app.download2

import android.content.Context
import android.net.ConnectivityManager
import androidx.camera.core.impl.f0_2
import app.context.AppContextHolder
import app.rewarded.AdInfo
import app.util3.AppUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.obrobex.admob.AdType
import java.io.File

/**
 * Each interface reads the two constructor arguments as a different type, so callers must pass the
 * matching objects.
 */
class FileCheckEmitter(
    private val downloadFile: Any,
    private val url: Any
) : oe.j_2<String>, OnPaidEventListener, K.a_2<Void?, Void?> {

    /**
     * Emits one string that ExistenceRouter routes on: "Exist" for a ready file, the URL when a
     * network is available, otherwise "no_net".
     */
    override fun a(emitter: ye.a_2.a_3<String>) {
        val file = downloadFile as File
        val urlStr = url as String
        if (AppUtils.isFileReady(file)) {
            emitter.b("Exist")
        } else {
            val connectivityManager = AppContextHolder.getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo

            // A missing ConnectivityManager counts as no network.
            if (networkInfo != null && networkInfo.isAvailable) {
                // Accesses DiaryDay.items, which initialises DiaryDay
                DiaryDay.items
                emitter.b(urlStr)
            } else {
                emitter.b("no_net")
            }
        }
    }

    override fun apply(o: Void?): B7.c_2<Void>? {
        val releasable = downloadFile as y.e0_2
        releasable.close()
        (url as f0_2).a()
        return releasable.release()
    }

    override fun c(value: AdValue) {
        val info = (url as AdInfo)
        AdType.reportPaidEvent(downloadFile as Context, value, info.adUnitId, info.appOpenAd?.responseInfo?.a(), info.adSource, info.placement)
    }
}
