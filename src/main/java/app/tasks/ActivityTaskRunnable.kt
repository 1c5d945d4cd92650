/*
 * Every kind takes the same branch: the target must be the debug course audio activity, whose
 * loaded items, unless it is closing, fill its adapter, which then goes on its list.
 */
package app.tasks

import face.yoga.exercise.massage.skincare.activity.DebugCourseAudioActivity

class ActivityTaskRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                // Shows the tips loaded in the background
                val activity = target as DebugCourseAudioActivity
                if (activity.isDestroyed || activity.isFinishing) return
                activity.adapter.setItems(activity.items)
                activity.recyclerView.adapter = activity.adapter
            }
        }
    }
}
