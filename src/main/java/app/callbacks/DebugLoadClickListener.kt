/*
 * Starts a debug bulk load of workouts. It gathers the ids returned by the filtered exercise list,
 * shows a progress dialog that cannot be cancelled, and hands the ids to the activity's loader.
 */
package app.callbacks

import android.app.ProgressDialog
import android.view.View
import app.cosmetics.list.DebugAdapter
import app.log2.ExerciseLists
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugLoadClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        val target = activity
        val ids = ArrayList<Long>().apply {
            addAll(ExerciseLists.collectFilteredIds(false))
        }
        // The dialog is kept in the activity's progressDialog field and is not dismissed here.
        target.progressDialog = ProgressDialog(target).apply {
            setMessage(NetUtils.decodeString("", ""))
            setCancelable(false)
            show()
        }
        // Loading starts at index 0 with an empty list to collect results.
        target.loadWorkoutsFrom(target, ids, 0, ArrayList())
    }
}
