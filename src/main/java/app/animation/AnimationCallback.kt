package app.animation

/** Told which day the calendar selected, as a yyyyMMdd number. */
interface AnimationCallback {
    fun onDateSelected(dateKey: Long)
}
