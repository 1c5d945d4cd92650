/*
 * Resets the activity's progress display, then starts face cropping on the given scope, with
 * analyzer callbacks routed to the activity's listener.
 */
package app.ui.exercise

import android.graphics.Rect
import app.face.PhotoAnalysisHelper as FaceAnalyzer
import kotlinx.coroutines.CoroutineScope

class ProcessImageCoroutine(private val activity: ScanResultActivity, private val rect: Rect) {
    fun run(scope: CoroutineScope) {
        this.activity.progress = ScanResultActivity.initialProgress
        this.activity.updateProgressText()
        FaceAnalyzer.listener = this.activity.analysisListener
        val applicationContext = this.activity.getApplicationContext()

        // The job is stored so that onError and onDestroy can cancel it; bitmap must be non-null
        // here or !! throws.
        activity.analysisJob = FaceAnalyzer.cropAsync(
            applicationContext,
            scope,
            this.activity.bitmap!!,
            this.rect,
            true,
        )
    }
}
