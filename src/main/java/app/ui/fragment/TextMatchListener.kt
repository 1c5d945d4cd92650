/*
 * Handles the speaker's report of a finished string by comparing it, ignoring case, with the
 * current tip's name, or with its alternate name when the tip alternates, and with the session tip
 * text. A name match clears the host's isSpeaking flag. When autoAdvance and stopOnMatch are both
 * set, a name match also queues the tip text one second later if the session has any tips. A
 * tip-text match clears the flag and speaks a single space.
 */
package app.ui.fragment

import app.ads.AdListener
import app.tips.BenefitItem
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import java.util.ArrayList

class TextMatchListener(
    val host: ActionContract,
    val autoAdvance: Boolean,
    val context: FragmentActivity,
    val stopOnMatch: Boolean
) : AdListener {
    public override fun onMatch(s1: String?) {
        if (s1 == null) return
        // && binds tighter than ||, so alternating tips are matched on the alternate name and all
        // others on the plain name.
        if (autoAdvance &&
            (!host.session.getCurrentTip(false).alternation && s1.equals(host.session.getCurrentTip(false).name, true) ||
                    host.session.getCurrentTip(false).alternation && s1.equals(host.getAlternateName(context), true))
        ) {
            host.isSpeaking = false
            // Without stopOnMatch, the method returns here and skips the checks below as well.
            if (!stopOnMatch) return

            val benefitItems: ArrayList<BenefitItem>? = host.session.tipList
            if (benefitItems != null && benefitItems.size > 0) {
                host.speakDelayed(
                    context,
                    host.session.tipText,
                    isReversed = false,
                    playMusic = false,
                    delayAfterTo = 1000L
                )
            }
        }

        // The same name test is repeated so that the flag is also cleared when autoAdvance is off.
        if (host.session.getCurrentTip(false).alternation) {
            if (s1.equals(host.getAlternateName(context), true)) {
                host.isSpeaking = false
            }
        } else if (s1.equals(host.session.getCurrentTip(false).name, true)) {
            host.isSpeaking = false
        }

        if (s1.equals(host.session.tipText, true)) {
            host.isSpeaking = false
            if (AdHelper.speaker.canSpeak(context, " ", false)) {
                AdHelper.speaker.speak(context, " ", false, null, false)
            }
        }
    }
}
