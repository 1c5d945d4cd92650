package app.coupon

import android.app.Application
import app.storage.ZipExtractor
import java.io.File
import kotlin.concurrent.thread

/** After a coupon zip is unpacked: removes the zip and, once every file is there, loads the coupon. */
class UnzipCallback(
    val version: Int,
    val application: Application?,
    val file: File,
    val couponName: String
) : ZipExtractor.Callback2 {
    override fun onProgress() {}

    override fun onComplete() {
        file.delete()
        if (CouponManager.isCouponComplete(application, version, couponName)) {
            thread(block = CouponLoadTask(version, couponName))
        }
    }

    override fun onError(e: Exception) {
        e.printStackTrace()
    }
}
