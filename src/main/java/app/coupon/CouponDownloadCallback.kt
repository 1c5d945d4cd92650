/*
 * Batch download listener whose only real work happens on completion, when it passes its version,
 * coupon name and zip file to CouponManager.unzipCoupon together with the shared app instance;
 * progress and failure change nothing.
 */
package app.coupon

import app.download.BatchDownloadListener
import java.io.File

class CouponDownloadCallback(
    val version: Int,
    val couponName: String,
    val file: File
) : BatchDownloadListener {
    override fun onProgress(
        url: String?,
        index: Int,
        fileName: String,
        totalSize: Long,
        status: Int
    ) {
    }

    override fun onFailure(taskId: Long, message: String?) {
        CouponManager.javaClass
    }

    // Unzips the coupon once the download has finished
    override fun onComplete(taskId: Long) {
        CouponManager.javaClass
        CouponManager.unzipCoupon(version, CouponManager.app, file, couponName)
    }
}
