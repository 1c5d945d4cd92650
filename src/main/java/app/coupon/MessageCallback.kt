/*
 * Handles coupon messages posted to CouponManager.handler. A what of 2 unzips a downloaded coupon
 * file for the version in arg1. A what of 3 prepares the local coupon file and starts its
 * download, with CouponDownloadCallback receiving the result. Any other what value is ignored.
 */
package app.coupon

import android.os.Handler
import android.os.Message
import app.analytics.AppUtils
import app.download2.BatchDownloader
import app.download3.DownloadRequest
import app.context.AppContextHolder
import app.format.StringFormatter

class MessageCallback : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> CouponManager.unzipCoupon(msg.arg1, CouponManager.app, (msg.obj as CouponManager.CouponFile).file, (msg.obj as CouponManager.CouponFile).name)
            3 ->{
                // A CouponFile with a null name skips the download without any report.
                val version=msg.arg1
                (msg.obj as CouponManager.CouponFile).name?.let {name->
                    val file=CouponManager.getCouponFile(AppContextHolder.get(), version, name).apply {
                        AppUtils.ensureDirectory(this)
                    }
                    // fetch the coupon archive "<name>_<version>.zip" into the coupon file
                    BatchDownloader.instance.value.downloadBatch(
                        System.currentTimeMillis(),mutableListOf(
                        DownloadRequest(28,file,
                            StringFormatter.buildUrl("https://resource.example/appself/face.yoga.exercise.massage.skincare/coupon/", "${name}_$version.zip"),null
                            )

                        ),
                        CouponDownloadCallback(version, name, file))
                }

            }
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false
    }
}
