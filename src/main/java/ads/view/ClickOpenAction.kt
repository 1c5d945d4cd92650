package ads.view

import android.view.View
import app.ui8.OnboardingFragment

/** The clicks of the guide pages; kind 2 is the next button of the onboarding pages. */
class ClickOpenAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as OnboardingFragment).showNextPage()
        }
    }
}
