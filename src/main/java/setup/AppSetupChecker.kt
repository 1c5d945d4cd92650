package setup

import app.core.CountDownManager
import app.workout.progress.DayProgressModel2

/** Checks about the new user's free-trial countdown and the free days of the two starter plans. */
object AppSetupChecker {

    /** The number of a starter plan's days that the trial leaves free. */
    private const val FREE_DAYS = 3

    /** Whether the trial countdown still runs. */
    @JvmStatic
    fun isSetupComplete(): Boolean = !CountDownManager.isTrialOver()

    /** Whether every free day of the plan in [model] has been done in full. */
    @JvmStatic
    fun isPlanEndAdSkipped(model: DayProgressModel2): Boolean {
        val days = model.days ?: return false
        val freeDays = days.take(FREE_DAYS)
        return freeDays.isNotEmpty() && freeDays.all { model.getProgress(it) >= 100 }
    }
}
