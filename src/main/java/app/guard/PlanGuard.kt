package app.guard

import android.content.Context
import app.core.ActivityStack
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

/** Keeps a second plan from being generated while the plan screen is already open. */
object PlanGuard {

    @JvmStatic
    fun isBlocked(context: Context): Boolean =
        ActivityStack.activities?.any { it is PlanGeneratingActivity && !it.isFinishing } == true
}
