package app.ui8

import android.view.View
import app.core.AppUtils2
import app.core.ThrottledViewClick

/** Account row of the settings: syncs when signed in, else offers to sign in. */
class AccountRowClickListener(private val fragment: SettingsFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        if (AppUtils2.isLoggedIn()) {
            fragment.startSync()
        } else {
            SettingsFragment.showLoginDialog(fragment)
        }
    }
}
