/*
 * Handles a failed Firebase Storage coupon download by recording the exception and posting a
 * message with what = 3 to CouponManager's main-looper handler. The message carries the target
 * file and name in a CouponFile and the id in arg1.
 */
package app.coupon

import android.os.Message
import android.text.TextUtils
import app.logging.CrashLogger
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import java.io.File
import kotlin.jvm.internal.Ref

class CouponFailureListener(
    val result: Ref.ObjectRef<*>,
    val couponName: String,
    val couponId: Int
) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        // A cancelled download (-13040) is not reported
        if (exception !is StorageException || exception.errorCode != -13040) {
            val errorMessage = exception.message
            CrashLogger.getInstance().recordException(exception)
            exception.toString()
            if (!TextUtils.isEmpty(errorMessage)) {
                CouponManager.javaClass
            }
            val msg = Message()
            msg.what = 3
            // result.element must already hold a File; downloadCoupon only attaches this listener
            // after checking that it is non-null.
            msg.obj = CouponManager.CouponFile(result.element as File, couponName)
            msg.arg1 = couponId
            CouponManager.handler?.sendMessage(msg)
        }
    }
}
