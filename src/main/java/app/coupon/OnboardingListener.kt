/*
 * When invoked, ignores its argument and starts coupon loading in one of three ways. It downloads
 * every pending coupon if any exist. Otherwise it parses the coupon list cached in SharedPrefs
 * under CouponManager.TAG. Otherwise it downloads CouponManager.CONFIG_FILE_NAME into the app's
 * files directory with CouponActionListener as listener.
 */
package app.coupon

import android.text.TextUtils
import app.download2.DownloadManager
import app.context.AppContextHolder
import app.config.SharedPrefs
import strings.LocalizationRes
import java.io.File

class OnboardingListener:Function1<app.task.ValueRef<*>,Unit> {
    override fun invoke(p1: app.task.ValueRef<*>) {

        try {
            val pendingCoupons = CouponManager.pendingCoupons
            if (pendingCoupons.isNotEmpty()) {
                for (pendingCoupon in pendingCoupons) {
                    CouponManager.downloadCoupon(pendingCoupon.version, pendingCoupon.name)
                }
            } else {
                val cache = SharedPrefs.getInstance().getString(CouponManager.TAG, "")
                if (!TextUtils.isEmpty(cache)) {
                    CouponManager.parseCouponList(cache)
                } else {
                    val couponPath = File(AppContextHolder.get().filesDir, LocalizationRes.decode("", ""))
                    DownloadManager.InstanceHolder.getInstance().startDownload(
                        CouponManager.CONFIG_FILE_NAME, couponPath, listener = CouponActionListener(couponPath)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception is only printed, so a failure here leaves coupons unloaded without a
            // retry.
            e.printStackTrace()
        }

    }
}
