package app.dialog

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.core.ThrottledViewClick
import app.ui8.SettingsFragment

/**
 * Opens the system's notification settings of the app, where the user can turn them on.
 */
class NotificationItemClickListener(private val fragment: SettingsFragment, private val kind: Int) :
    ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        try {
            fragment.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
