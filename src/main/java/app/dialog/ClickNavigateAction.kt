package app.dialog

import android.view.View
import app.ui8.OnboardingFragment

/** The clicks that leave a guide; kind 1 is the skip (or start) text of the onboarding pages. */
class ClickNavigateAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as OnboardingFragment).activity?.finish()
        }
    }
}
