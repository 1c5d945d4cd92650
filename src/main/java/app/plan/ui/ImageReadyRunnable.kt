/*
 * When run, passes the bitmap and the holder's current element, read at that moment, to the
 * callback.
 */
package app.plan.ui

import android.graphics.Bitmap
import app.guide.GuideResultAction
import kotlin.jvm.internal.Ref

internal class ImageReadyRunnable(
    val callback: GuideResultAction,
    val bitmap: Bitmap?,
    val resultHolder: Ref.ObjectRef<*>
) : Runnable {

    override fun run() {
        callback.invoke(bitmap, resultHolder.element)
    }
}
