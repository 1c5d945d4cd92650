/*
 * Fills three unrelated roles, chosen by which interface method is called, and casts its two Any
 * fields to the type each role needs. As the Single source, it reports the download's starting
 * state as a string. As an AsyncFunction, it closes and releases a CaptureSession. As an
 * OnPaidEventListener, it forwards an ad revenue value to AdType.reportPaidEvent. A wrong kind of
 * constructor argument throws ClassCastException in that role.
 */
package app.download2

import android.content.Context
import android.net.ConnectivityManager
import androidx.camera.core.impl.f0_2
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import app.camera.CaptureSession
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.context.AppContextHolder
import app.rewarded.AdInfo
import app.util3.AppUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.obrobex.admob.AdType
import java.io.File

class FileCheckEmitter(
    private val downloadFile: Any,
    private val url: Any
) : SingleOnSubscribe<String>, OnPaidEventListener, AsyncFunction<Void?, Void?> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        val file = downloadFile as File
        val urlStr = url as String
        // Only success is emitted: "Exist" for a ready file, the URL itself when a network is
        // available, and otherwise "no_net".
        if (AppUtils.isFileReady(file)) {
            emitter.onSuccess("Exist")
        } else {
            val connectivityManager = AppContextHolder.getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo

            if (networkInfo != null && networkInfo.isAvailable) {
                // Accesses DiaryDay.items, which initialises DiaryDay
                DiaryDay.items
                emitter.onSuccess(urlStr)
            } else {
                emitter.onSuccess("no_net")
            }
        }
    }

    override fun apply(o: Void?): ListenableFuture<Void?> {
        // The session is closed before a() is called on the second field, and it is released only
        // after that call.
        val releasable = downloadFile as CaptureSession
        releasable.close()
        (url as f0_2).a()
        releasable.release()
        return Futures.immediateFuture(null)
    }

    override fun onPaidEvent(value: AdValue) {
        val info = (url as AdInfo)
        AdType.reportPaidEvent(downloadFile as Context, value, info.adUnitId, info.appOpenAd?.responseInfo?.mediationAdapterClassName, info.adSource, info.placement)
    }
}
