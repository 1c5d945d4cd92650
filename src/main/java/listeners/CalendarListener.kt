package listeners

import app.animation.AnimationCallback
import app.core.DateUtils
import app.core.DayUtils
import app.ui8.BaseDiaryFragment

/** Moves the diary to the day picked in its calendar and shows that day's entry. */
class CalendarListener(val fragment: BaseDiaryFragment) : AnimationCallback {
    override fun onDateSelected(dateKey: Long) {
        val time = DateUtils.fromDateKey(dateKey).timeInMillis
        fragment.diaryTime = time
        fragment.dateText?.text = DayUtils.formatLocalDate(fragment.activity, time)
        fragment.photoDateText?.text = DayUtils.formatLocalDate(fragment.activity, time)
        fragment.reload()
    }
}
