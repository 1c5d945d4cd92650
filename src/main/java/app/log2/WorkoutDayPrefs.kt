package app.log2

import android.content.Context

/**
 * Whether a day of a workout is shown, as stored for the workout and day (day -1 stands for all
 * days): 0 hidden, any other value shown, -1 when nothing is stored.
 */
object WorkoutDayPrefs {
    private const val PREFS_NAME = "workout_day_prefs"

    @JvmStatic
    fun getIntForKey(context: Context, workoutId: Long, dayIndex: Int): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(workoutId.toString() + "_" + dayIndex, -1)
}
