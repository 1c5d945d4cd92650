package app.face

import analysis.persistence.AnalysisResult
import java.io.File

/** Gets the steps of a face photo analysis: its id, progress, status events, result or error. */
interface AnalysisListener {
    fun onProcessId(processId: String)
    fun onProgress(fromProgress: Int, duration: Long, toProgress: Int)
    fun onStatus(eventName: String, value: String)
    fun onResult(result: AnalysisResult, file: File)
    fun onError(errorCode: Int, error: Throwable?)
}
