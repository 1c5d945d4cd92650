/*
 * Handles Firebase Cloud Messaging callbacks. When an incoming message carries a notification with
 * a non-empty title or body, it first calls ScanSyncManager.uploadPending and then shows a custom
 * notification through ReminderNotifier. Each refreshed registration token is written to the
 * pushToken field of AlarmSettings.
 */
package face.yoga.exercise.massage.skincare.service

import app.analytics.ScanSyncManager
import app.log.Logger2
import app.log2.AlarmSettings
import app.strings.NetUtils
import app.workout.export.ReminderNotifier
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from
        val payload = message.data
        if (payload.isNotEmpty()) {
            message.data.toString()
        }
        val notification = message.notification
        if (notification != null) {
            val msgBody = notification.body
            val title = notification.title
            // Either field alone is enough. A null field is passed on as an empty string, so a
            // null title with body "Hi" shows "" and "Hi".
            if ((title != null && title.isNotEmpty()) || (msgBody != null && msgBody.isNotEmpty())) {
                // An exception from the upload or from the notification is caught and logged, so
                // the service does not crash. If uploadPending throws, no notification is shown.
                try {
                    ScanSyncManager.uploadPending(this)
                    ReminderNotifier(this).showCustomNotification(title ?: "", msgBody ?: "")
                } catch (e: Exception) {
                    Logger2.logError("cosmetic notify error = $e", logTag)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        AlarmSettings.getInstance().pushToken = token
    }

    companion object {
        val logTag: String = NetUtils.decodeString("", "")
    }

}
