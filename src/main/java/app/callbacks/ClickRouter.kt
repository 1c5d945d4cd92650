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
                val neckToggle = activity.neckToggle
                if (neckToggle != null) {
                    if (neckToggle.isSelected) {
                        activity.neckToggle!!.isSelected = false
                        activity.neckToggle!!.setBackgroundResource(2131231195)
                    } else {
                        activity.neckToggle!!.isSelected = true
                        activity.neckToggle!!.setBackgroundResource(2131230939)
                    }
                    activity.guideFocusView?.setSelectNeck(activity.neckToggle!!.isSelected)
                }
            }
            1 -> {
                val activity = target as TipActivity
                activity.index--
                activity.refreshTip()
                if (activity.index == 0) {
                    activity.prevButton?.isEnabled = false
                    activity.prevButton?.setTextColor(ContextCompat.getColor(activity, 2131100790))
                }
            }
            2 -> {
                val event = NetUtils.decode("", "")
                val activity = target as GuideScanningActivity
                EventLogger.logEvent(activity, event, "")
                activity.goNext()
            }
            3 -> (target as DiaryPageAdapter).addDiaryDialog?.dismiss()
            else -> {
                val fragment = target as ActionDetailFragment
                fragment.refreshState()
                fragment.setSelectedState(true)
                fragment.sendEvent(NetUtils.decode("", ""), NetUtils.decode("", ""))
            }
        }
    }

}
