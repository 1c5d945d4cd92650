package app.download2

import app.workout.WorkoutHelper

class UrlErrorHandler(
    private val url: Any
) : se.a_2<Any?>, g1.m_2.a_2<Any?> {
    /**
     * Reports the error to every listener of this URL, with an empty file name.
     */
    override fun accept(o: Any?) {
        val error = o as Throwable
        val urlStr = url as String
        WorkoutHelper.logError("download_error$urlStr", error)
        DownloadListenerRegistry.notifyDownloadFailed(urlStr, "", error.message)
    }

    override fun invoke(o: Any?) {
        (o as d1.F_2).L((url as k1.b0_2).f)
    }
}
