package app.workout.progress

import com.google.gson.avo.DayVo

/**
 * The days of a plan level with their progress, for the plan's lists. Implementers override one
 * of the two sets of names (label/title/subtitle/days/currentLevel/progress/startIndex or
 * getDayLabel/getDayDescription/getSeasonLabel/dayList/initialMode/getProgress/selectedDay); each
 * set falls back to the other.
 */
interface DayProgressSource {

    fun label(vo: DayVo?): String = if (vo == null) "" else getDayLabel(vo)

    fun title(item: DayVo): String = getDayDescription(item)

    fun subtitle(item: DayVo): String = getSeasonLabel(item)

    fun days(): List<DayVo> = dayList

    fun currentLevel(): Int = initialMode

    fun progress(vo: DayVo): Int = getProgress(vo)

    fun startIndex(): Int = selectedDay

    fun getDayLabel(dayVo: DayVo): String = label(dayVo)

    fun getDayDescription(dayVo: DayVo): String = title(dayVo)

    /** The day's cover picture. */
    fun getSeasonLabel(vo: DayVo): String = subtitle(vo)

    val dayList: List<DayVo>
        get() = days()

    val initialMode: Int
        get() = currentLevel()

    fun getProgress(dayVo: DayVo): Int = progress(dayVo)

    /** The index of the day to do next. */
    val selectedDay: Int
        get() = startIndex()

    // The names the lists read them by
    fun getDays(): List<DayVo> = dayList

    fun getCurrentDayIndex(): Int = selectedDay

    fun getCurrentDay(): Int = selectedDay

    fun getProgressText(day: DayVo): String = getDayLabel(day)

    fun getStatusText(day: DayVo): String = getDayDescription(day)

    fun getCoverImage(day: DayVo): String = getSeasonLabel(day)

    /** The key of the plan level in the preferences. */
    fun getPlanKey(): String = initialMode.toString()

    /** The streak counted without a subscription: the days done in order so far. */
    fun getDefaultCount(): Int = selectedDay
}
