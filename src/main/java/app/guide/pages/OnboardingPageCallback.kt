package app.guide.pages

import androidx.viewpager2.widget.ViewPager2

/** Switches the onboarding screen to the option set of the page that is shown and restyles its two buttons. */
class OnboardingPageCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.mode = position
        fragment.updateButtonStyle()
    }
}
