/*
 * Routes a throttled click to one of six actions, choosing the target's class from the type
 * number. The actions are: show the need dialog, open promotions, dismiss one of two dialogs,
 * leave the guide tip screen, or switch the premium page's layout. The target is cast at click
 * time, so a type paired with the wrong object throws then.
 */
package app.callbacks

import android.view.View
import app.calendar.PromotionViewHolder
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.dialog.SetupDialog
import app.plan.ui.GuideTipFragment
import premium.PremiumFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.dialog.NeedDialog

/**
 * Click listener for view events in various activities and fragments
 */
class ViewClickListener(val target: Any, val type: Int) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        when (type) {
            0 -> {
                (target as VideoCourseActivity).showNeedDialog()
            }

            // The fixed values 25 and false are passed straight to openPromotions.
            1 -> {
                (target as PromotionViewHolder).openPromotions(
                    25,
                    false
                )
            }

            2 -> {
                (target as SetupDialog).dismiss()
            }

            3 -> {
                (target as NeedDialog).dismiss()
            }

            4 -> {
                // Logging, cancelling analysis and dispatching state all happen before the host
                // goes back, and mode is reset last.
                val f = target as GuideTipFragment
                
                // Log event using f.context
                EventLogger.logEvent(f.context, NetUtils.decodeString("", ""), "")
                
                f.cancelAnalysis()
                
                f.dispatchState()
                
                // The fragment must be attached to a ScanActivity here; a null or different
                // activity makes the cast throw.
                val activity = f.activity
                (activity as ScanActivity).onBackPressed()
                
                f.mode = 0
            }

            else -> {
                (target as PremiumFragment).apply {
                    // layoutMode is set to 1 before the logging check and updateTabState() run.
                    layoutMode = 1
                    // The event is logged only when supportsPlanActions() returns true; the tab
                    // state updates either way.
                    if (supportsPlanActions()) {
                        EventLogger.logEvent(
                            AppContextHolder.getAppContext(),
                            NetUtils.decodeString("", ""),
                            buildEventName(true)
                        )
                    }
                    updateTabState()
                }
            }
        }
    }
}
