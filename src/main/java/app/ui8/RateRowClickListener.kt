package app.ui8

import android.view.View
import app.core.RateAppHelper
import app.core.ThrottledViewClick

/** Rate row of the settings: asks for a rating, or opens the store page. */
class RateRowClickListener(private val fragment: SettingsFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val activity = fragment.activity ?: return
        RateAppHelper.showRateOrStore(activity, 4, true)
    }
}
