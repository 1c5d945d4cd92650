/*
 * Timer task that scans the active Firebase Storage download tasks of the root reference and
 * cancels each one whose storage name equals taskName. Each cancellation is logged through
 * SplashUtils.initAnalytics and followed by a call to callback.
 */
package app.storage

import app.splash.SplashUtils
import com.google.firebase.storage.FirebaseStorage
import java.util.TimerTask

class TaskCancelTimerTask(
    val taskName: String,
    val callback: () -> Unit
) : TimerTask() {
    override fun run() {
        for (r in FirebaseStorage.getInstance().reference.activeDownloadTasks) {
            val name = r.snapshot.storage.name
            // An empty name never matches, and callback runs once per cancelled task.
            if (name.length > 0 && name == taskName) {
                SplashUtils.initAnalytics("cancel task $name")
                r.cancel()
                callback()
            }
        }
    }
}
