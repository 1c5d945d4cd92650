package app.analytics

import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import java.util.Date

/** Posted once the date screen is laid out: kind 3 shows the chosen date in its title. */
class FavoriteRemoveEvent(private val host: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val activity = host as SelectDateActivity
                if (activity.isFinishing || activity.isDestroyed) return
                val time = if (activity.selectedTime > 0) activity.selectedTime else System.currentTimeMillis()
                activity.updateDateTitle(Date(time))
            }
        }
    }
}
