package app.cosmetics.list

import app.callbacks.ResultForwarder
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity
import workout.ResultBundle

/**
 * Runs on the UI thread once the search screen's groups are built: kind 0 shows [results] in the
 * screen's section list.
 */
class CourseDetail(
    val kind: Int,
    val callback: ResultForwarder,
    val results: List<ResultBundle>
) : Runnable {
    override fun run() {
        if (kind != 0) return
        val activity = callback.target as? DisSearchV2Activity ?: return
        val adapter = activity.historyAdapter ?: return
        adapter.items.clear()
        adapter.items.addAll(results)
        adapter.notifyDataSetChanged()
    }
}
