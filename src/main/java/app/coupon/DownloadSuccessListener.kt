/*
 * On a successful Firebase Storage download, posts a message with what 2 to CouponManager.handler,
 * which MessageCallback answers by unzipping. The message carries the downloaded File and name as
 * a CouponFile, with the version in arg1. A null handler or version throws NullPointerException.
 */
package app.coupon

import android.os.Message
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import strings.LocalizationRes
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadSuccessListener(
    private val file: Ref.ObjectRef<*>, private val name: String,
    private val version: Int?,
    ): OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    override fun onSuccess(p1: FileDownloadTask.TaskSnapshot?) {
        LocalizationRes.decode("", "")
        CouponManager.handler!!.sendMessage(Message().apply {
            what = 2
            obj = CouponManager.CouponFile(file.element as File, name)
            arg1 = version!!
        })
    }
}
