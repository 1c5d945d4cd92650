/*
 * Receives the result of a Firebase Cloud Messaging token request. On failure it logs the
 * exception under the "Application" tag; on success it stores the token as AlarmSettings' push
 * token.
 */
package app.callbacks

import app.log2.AlarmSettings
import app.log.Logger2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful()) {
            task.getException()?.toString()
            Logger2.log(
                "Fetching FCM registration token failed " +
                        task.getException(),
                "Application"
            )
        } else {
            val token: String? = task.getResult()
            // A null result is stored as an empty string, so this code never sets pushToken to
            // null.
            AlarmSettings.getInstance().pushToken = token ?: ""
        }
    }
}
