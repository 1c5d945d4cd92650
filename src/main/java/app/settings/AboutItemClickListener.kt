package app.settings

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.ui8.SettingsFragment
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity

/** About row of the settings: opens the page with the app's policy and terms. */
class AboutItemClickListener(private val fragment: SettingsFragment, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, PrivacyActivity::class.java))
    }
}
