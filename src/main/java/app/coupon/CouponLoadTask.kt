/*
 * Runs as the thread body that downloadCoupon starts when a coupon folder is already complete. It
 * reads config.json from <filesDir>/coupon/<name>_<version> and parses it into a RemoteConfig. It
 * then sets the config's file fields to paths in that folder and appends it to
 * CouponManager.loadedCoupons. Any exception is recorded and the coupon is simply not added.
 */
package app.coupon

import android.text.TextUtils
import app.logging.CrashLogger
import app.strings.NetUtils
import java.io.File

// Loads the config of an already extracted coupon into CouponManager.loadedCoupons
class CouponLoadTask(val version: Int, val couponName: String) :
    Function0<Unit> {
    override fun invoke() {
        try {
            CouponManager.javaClass
            // Example: name spring and version 3 give the folder spring_3.
            val folderName = couponName + "_" + version
            val root = CouponManager.getCouponRoot(CouponManager.app!!)
            val file = File(root, folderName + "/config.json")
            val string = CouponManager.readFile(file)
            // readFile returns an empty string for a missing file, so a missing config ends here
            // without adding anything.
            if (TextUtils.isEmpty(string)) {
                NetUtils.decodeString("", "")
                return
            }
            val config = RemoteConfig.RemoteConfigParser.parseConfig(string!!)
            config.category = File(
                CouponManager.getCouponRoot(CouponManager.app!!),
                folderName + ""
            ).absolutePath
            config.description = File(
                CouponManager.getCouponRoot(CouponManager.app!!),
                folderName + ""
            ).absolutePath
            config.summary = File(
                CouponManager.getCouponRoot(CouponManager.app!!),
                folderName + "/percent.webp"
            ).absolutePath
            config.footerLink = File(
                CouponManager.getCouponRoot(CouponManager.app!!),
                folderName + ""
            ).absolutePath
            config.iconLink = File(
                CouponManager.getCouponRoot(CouponManager.app!!),
                folderName + ""
            ).absolutePath
            // loadedCoupons is a CopyOnWriteArrayList, so this append from a worker thread does
            // not break an iteration running at the same time in findActiveCoupon.
            CouponManager.loadedCoupons.add(config)
        } catch (ex: Exception) {
            ex.printStackTrace()
            CrashLogger.getInstance().recordException(ex)
            ex.toString()
            CouponManager.javaClass
        }
    }
}
