/*
 * Handles a day tap on the weekly plan by turning the day's parsed number into a zero-based page,
 * storing it on the owner, logging an event when plan progress exists and then scrolling the plan
 * list and day pager to that page.
 */
package app.calendar

import android.view.View
import com.google.gson.avo.DayVo
import kotlin.jvm.functions.Function2
import parsing.DayParser
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.workout.progress.WorkoutUtils

class DaySelectListener(private val owner: WorkoutPlanWeekViewHandler) :
    Function2<View?, DayVo, Unit> {

    override fun invoke(view: View?, day: DayVo) {
        // The page index is one below the parsed day number.
        val dayIndex = DayParser.parseDayIndex(day.name) ?: return
        val targetPage = dayIndex - 1

        // pendingPage is stored even when negative; day 0 gives -1, which is kept but never
        // scrolled to.
        owner.pendingPage = targetPage
        if (targetPage < 0) return

        val progress = owner.planProgress
        if (progress != null) {
            // Week is one-based and counts as 1 with no pager; level id L, week 2 and day name D
            // give the extra "L2_D".
            val week = (owner.weekPager?.currentItem ?: 0) + 1
            val levelId = WorkoutUtils.levelToId(progress.initialMode, AppContextHolder.getContext())
            val extra = "$levelId${week}_${day.name}"
            EventLogger.logEvent(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""),
                extra
            )
        }

        owner.scrollToPlanDay(owner.pendingPage, true)
        owner.dayPager?.setCurrentItem(owner.pendingPage, true)
    }
}
