package callbacks

import android.graphics.Rect
import app.ui.exercise.ProcessImageCoroutine
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Posted on the scan result page's loading view once it is shown (kind 1): starts the analysis of
 * the face found in the photo, unless it runs already or there is no face or photo.
 */
class ResultLayoutRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val activity = target as GuideScanResultActivity
        if (activity.isFinishing || activity.isDestroyed || activity.analysisRunning) return
        val bounds = activity.bitmapInfo?.bounds ?: return
        if (bounds.isEmpty) return
        val bitmap = activity.bitmap
        if (bitmap == null || bitmap.isRecycled) return
        val rect = Rect(bounds)
        rect.inset(0, 0 - (rect.height() / 10))
        activity.tempRect.set(rect)
        activity.analysisRunning = true
        CoroutineScope(Dispatchers.Main).launch {
            ProcessImageCoroutine(activity, rect).run(this)
        }
    }
}
