/*
 * Toggles the dislike mark for one time range in a diary report, with click throttling from
 * ThrottledViewClick. Each accepted click pops the dislike view with a short scale animation. It
 * flips the like and dislike selection flags and records the new state through
 * RangeSelection.update with the range's start and end.
 */
package app.cosmetics.list

import android.view.View
import app.callbacks.ViewBundleHelper
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.range.RangeSelection
import app.quasavex.DislikeHolder
import app.strings.NetUtils
import app.ui.fragment.ViewResetListener
import kotlin.Pair as Pair2
import face.yoga.exercise.massage.skincare.R
import notification.NotificationBanner

class SelectionClickListener(
    val views: DislikeHolder,
    val range: Pair2<Long, Long>,
    val host: DiaryReportAdapter
) :
    ThrottledViewClick() {

    override fun onThrottledClick(v: View) {
        // With no dislike view the click does nothing at all, not even the animation.
        views.dislike?.let { itemView ->
            itemView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120)
                .setListener(ViewResetListener(itemView))
                .start()

            // This is read before any change, so the branch follows the state the user saw.
            val selected = itemView.isSelected
            val start = range.first
            val end = range.second

            // If it is already selected, it is unselected and code 2 is recorded; the like view is
            // left as it is.
            if (selected) {
                itemView.isSelected = false
                RangeSelection.update(2, start, end)
            } else {
                views.dislike?.isSelected = true
                // Selecting dislike clears like, so at most one of the two stays selected.
                views.like?.isSelected = false
                host.report.let { itFrament ->
                    itFrament.headerContainer?.let { container ->
                        val message = itFrament.getString(R.string.notification_chart_less)
                        // The banner needs the report's header container; without it only the
                        // event is logged.
                        NotificationBanner.show(itFrament.activity, container,
                                ViewBundleHelper.formatString(arrayOf<Any>(), 0, message, "", ""), 2131232298)
                    }

                    EventLogger.logEvent(itFrament.context, NetUtils.decodeString("", ""), "")
                }
                RangeSelection.update(0, start, end)
            }
        }
    }

}
