/*
 * Handles clicks for several screens with one listener: kind selects the branch, and target is
 * cast to the type that branch needs. Kind 0 toggles the neck selection on a FocusActivity, 1
 * steps a TipActivity back one page, 2 logs an event and runs back navigation on a
 * GuideScanningActivity, 3 closes an adapter's diary dialog, and any other value drives an
 * ActionDetailFragment. If kind and target do not match, the cast throws ClassCastException when
 * the click happens, not when the listener is built.
 */
package app.callbacks

import android.view.View
import androidx.core.content.ContextCompat
import app.cosmetics.list.DiaryPageAdapter
import app.strings.NetUtils
import app.ui8.ActionDetailFragment
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.activity.FocusActivity
import face.yoga.exercise.massage.skincare.activity.TipActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class ClickRouter(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as FocusActivity
                val neckToggle = activity.neckView
                if (neckToggle != null) {
                    // Flip the selected state and swap the background to match it; the new state
                    // is then sent to guideView, which is skipped when guideView is null.
                    if (neckToggle.isSelected) {
                        activity.neckView!!.isSelected = false
                        activity.neckView!!.setBackgroundResource(2131231195)
                    } else {
                        activity.neckView!!.isSelected = true
                        activity.neckView!!.setBackgroundResource(2131230939)
                    }
                    activity.guideView?.setSelectNeck(activity.neckView!!.isSelected)
                }
            }
            1 -> {
                val activity = target as TipActivity
                // step is lowered before updateLayout so the layout shows the previous page; once
                // it reaches 0 the next button is disabled and recoloured, and this branch never
                // re-enables it.
                activity.step--
                activity.updateLayout()
                if (activity.step == 0) {
                    activity.nextButton?.isEnabled = false
                    activity.nextButton?.setTextColor(ContextCompat.getColor(activity, 2131100790))
                }
            }
            2 -> {
                val event = NetUtils.decode("", "")
                val activity = target as GuideScanningActivity
                EventLogger.logEvent(activity, event, "")
                activity.handleBackNavigation()
            }
            3 -> (target as DiaryPageAdapter).diaryDialog?.dismiss()
            else -> {
                // The keyboard is hidden before the fragment is marked visible, and then the event
                // is tracked.
                val fragment = target as ActionDetailFragment
                fragment.hideKeyboard()
                fragment.notifyFragmentVisible(true)
                fragment.trackEvent(NetUtils.decode("", ""), NetUtils.decode("", ""))
            }
        }
    }

}
