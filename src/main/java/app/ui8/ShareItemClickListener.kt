/*
 * Builds a plain-text send intent carrying the app's name and shows the system chooser titled
 * share_title; a fragment without an activity does nothing.
 */
package app.ui8

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.R

/** Share row of the settings: shares the app's name through the system's share sheet. */
class ShareItemClickListener(private val fragment: SettingsFragment, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val activity = fragment.activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name))
        // startActivity can throw, for example when nothing can handle the intent; the error is
        // only printed.
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
