/*
 * When invoked, posts a what 3 message with the coupon File, name and version to
 * CouponManager.handler, which MessageCallback turns into a download; nothing is sent if the
 * handler is null.
 */
package app.coupon

import android.os.Message
import java.io.File
import kotlin.jvm.internal.Ref

class FileArgTask(
    private val file: Ref.ObjectRef<*>,
    private val name:String,
    private val version:Int?) : Function0<Unit> {
    override fun invoke() {
        CouponManager.handler?.sendMessage(Message().apply {
            what = 3
            obj = CouponManager.CouponFile(file.element as File, name)
            arg1 = version!!
        })
    }
}
