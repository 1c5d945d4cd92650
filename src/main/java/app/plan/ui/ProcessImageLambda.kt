/*
 * Starts face analysis for a scan-result fragment. It resets the fragment's progress, points
 * FaceAnalyzer's listener at the fragment, and stores the job that cropAsync returns for the
 * fragment's bitmap and region.
 */
package app.plan.ui

import guide.BaseScanResultFragment
import app.face.PhotoAnalysisHelper as FaceAnalyzer
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

class ProcessImageLambda(
    val fragment: BaseScanResultFragment,
    val region: Rect,
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        fragment.progress = 0
        fragment.updateProgress()

        FaceAnalyzer.listener = fragment.analysisListener
        val applicationContext = fragment.requireContext().applicationContext
        // The fragment's bitmap must already be set; a null bitmap throws here.
        val bitmap = fragment.bitmap!!
        val dayPicker = fragment is GuideTipFragment
        fragment.analysisJob = FaceAnalyzer.cropAsync(applicationContext, scope, bitmap, region, dayPicker)
    }

}
