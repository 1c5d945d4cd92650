package app.ui.exercise

import android.view.View

/** Goes back from the onboarding page, as the back key does. */
class BackClickListener(private val activity: ActionButtonsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
