/*
 * On each page change, updates the onboarding fragment's title, skip button text and next button
 * visibility, and logs an event.
 */
package app.ui8

import app.core.EventLogger
import androidx.viewpager2.widget.ViewPager2
import face.yoga.exercise.massage.skincare.R
import app.strings.NetUtils
import app.text.TextFormatter

class IntroPageCallback(private val host: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Stored first because the button logic below reads currentPage back.
        host.currentPage = position
        // Pages 1 and 2 have their own titles; page 0 and any other index get the default one.
        val nextTitle = if (position != 1) {
            if (position != 2) { //default:
                host.getString(R.string.full_under_control)
            } else {
                host.getString(R.string.see_progress)
            }
        } else {
            host.getString(R.string.glow_up_start)
        }

        host.run { 
            titleText?.text = nextTitle
        }
        val nextButtonVisibility: Int
        // Page 2 gets formatted skip text and a VISIBLE (0) next button. Other pages get plain
        // text and INVISIBLE (4), which keeps the button's layout space.
        if (host.currentPage == 2) {
            host.run { 
                skipButton?.run { 
                    val ntx = this@IntroPageCallback.host.getString(2132018440)
                    val ntxf = TextFormatter.format(ntx)
                    text = ntxf
                }
            }
            nextButtonVisibility = 0
        } else {
            host.run { 
                skipButton?.text = this@IntroPageCallback.host.getString(2132017194)
            }
            nextButtonVisibility = 4
        }
        host.run { 
            nextButton?.visibility = nextButtonVisibility
        }
        // The value is one-based, so position 0 logs "1".
        EventLogger.logEvent(
            host.requireContext(),
            NetUtils.decodeString("", ""),
            (position + 1).toString()
        )
    }
}
