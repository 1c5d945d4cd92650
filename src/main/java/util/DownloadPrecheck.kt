package util

import app.util4.NetworkChecker
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Checked off the main thread before a course download starts: the download needs the network. */
class DownloadPrecheck(private val activity: CourseActivity, private val continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return NetworkChecker.isConnected(activity.applicationContext)
    }
}
