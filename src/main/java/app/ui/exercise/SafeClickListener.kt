package app.ui.exercise

import android.view.View

/** Runs [action] on a click, ignoring clicks that come within 500 ms of the last one. */
class SafeClickListener(private val action: () -> Unit) : GuideBaseActivity.ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        action()
    }
}
