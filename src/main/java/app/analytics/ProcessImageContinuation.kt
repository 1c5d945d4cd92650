/*
 * Acts as a coroutine body that hands a bitmap and a crop rectangle to the face analyzer. invoke
 * must run first, because it stores the scope that process() later asserts is non-null. process()
 * installs a fresh callback as the analyzer's global listener before starting the crop, so that
 * crop reports to it. The callback forwards results back through the analyzer and writes a
 * preference on error.
 */
package app.analytics

import android.graphics.Bitmap
import android.graphics.Rect
import analysis.persistence.AnalysisResult
import app.context.AppContextHolder
import app.face.AnalysisListener
import app.face.PhotoAnalysisHelper as FaceAnalyzer
import app.log2.SettingsPrefs
import app.strings.NetUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

class ProcessImageContinuation constructor(
    @JvmField val bitmap: Bitmap,
    @JvmField val rect: Rect,
    @JvmField val completion: Continuation<*>? = null
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @JvmField
    var scope: CoroutineScope? = null

    /** The coroutine body: starts the analysis in the scope it runs in. */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        this.scope = scope
        process()
        // Returns Unit at once, while the analysis goes on asynchronously.
        return Unit
    }

    fun process() {
        // Replaces any listener set by an earlier instance.
        FaceAnalyzer.listener = ProcessImageCallback()
        FaceAnalyzer.cropAsync(
            AppContextHolder.getContext(), scope!!, bitmap, rect, true
        )
    }

    class ProcessImageCallback : AnalysisListener {
        override fun onResult(result: AnalysisResult, file: File) {
            FaceAnalyzer.post(result)
        }

        override fun onError(code: Int, error: Throwable?) {
            SettingsPrefs.putStringPref(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""), NetUtils.decodeString("", "")
            )
        }

        override fun onProcessId(message: String) {}
        override fun onProgress(step: Int, time: Long, total: Int) {}
        override fun onStatus(name: String, value: String) {
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
        }
    }
}
