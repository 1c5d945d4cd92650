package app.dialog

import android.graphics.Bitmap
import app.model2.CropInfo
import app.ui8.ImageProcessCallback
import kotlin.jvm.internal.Ref

/** Hands a captured bitmap and the crop taken with it to the image callback on the UI thread. */
class ImageProcessRunnable(
    private val callback: ImageProcessCallback,
    private val bitmap: Bitmap?,
    private val cropInfoRef: Ref.ObjectRef<CropInfo>
) : Runnable {
    override fun run() {
        callback.invoke(bitmap, cropInfoRef.element)
    }
}
