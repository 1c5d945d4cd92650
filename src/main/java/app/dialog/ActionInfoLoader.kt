/*
 * Runs a job chosen by its type code when invoked. For code 0 it treats the held listener as an
 * ActionInfoDialog, looks up the id list for the dialog's current action, then hands the list back
 * to the dialog through a DialogUpdateTask on the UI thread. For any other code it casts the
 * listener to a TickerFragment and returns a new ExitAnimationListener for it.
 */
package app.dialog

import android.view.View
import app.anim.TickerFragment
import app.anim.TickerFragment.ExitAnimationListener
import app.workout.progress.WorkoutActionRepository
import app.tasks.DialogUpdateTask
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

// Type 0 loads the ids for the dialog's current action and hands them to the dialog on the UI thread.
class ActionInfoLoader(val listener: View.OnCreateContextMenuListener, val type: Int) : () -> Any {
    override fun invoke(): Any {
        val obj = this.listener
        when (this.type) {
            0 -> {
                val idx = 0
                val cache = WorkoutActionRepository.cache
                val dialog = obj as ActionInfoDialog
                val action = dialog.currentAction
                // Throws NullPointerException when the dialog has no current action, so this path
                // needs currentAction set first.
                val actionId = action!!.actionId
                val act = dialog.activity
                val actionIds = WorkoutActionRepository.ActionStore.getActionIds(actionId, act)
                val runnable = DialogUpdateTask(2, dialog, actionIds)
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it to the main looper.
                act.runOnUiThread(runnable)
                // Code 0 gives callers no value, only Unit.
                return Unit
            }
            else -> {
                val key = TickerFragment.ARG_SHOW_TICKER
                // Throws ClassCastException unless the held listener is a TickerFragment.
                val exitListener = ExitAnimationListener(obj as TickerFragment)
                return exitListener
            }
        }
    }
}
