package streak

import app.workout.progress.DayProgressModel2

/**
 * How many plan days in a row, from the first, are done (progress 100): the index of the day to do
 * next. When every day is done, the last day's index.
 */
fun DayProgressModel2.countStreakDays(): Int {
    val list = days ?: return 0
    var count = 0
    while (count < list.size && getProgress(list[count]) >= 100) count++
    return if (count >= list.size) maxOf(list.size - 1, 0) else count
}
