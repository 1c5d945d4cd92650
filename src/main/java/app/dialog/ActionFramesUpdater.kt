/*
 * A Boolean callback that, when passed true, pushes the current action's frames to the dialog's
 * action player. It looks up the dialog's current action by its actionId in the workout's
 * actionFramesMap and hands the result to that player.
 */
package app.dialog

import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

class ActionFramesUpdater(val dialog: ActionInfoDialog) : (Boolean) -> Unit {

    override fun invoke(its: Boolean) {
        // A false flag leaves the player untouched.
        if (!its) {
            return
        }
        val workout: WorkoutVo? = dialog.workoutVo
        val currentAction: ActionListVo? = dialog.currentAction
        if (workout != null && currentAction != null) {
            val map = workout.actionFramesMap
            val frames = map[currentAction.actionId]
            // Nothing happens if the workout, the current action, the map entry or the player is
            // null.
            if (frames != null) {
                val player: ActionPlayView? = dialog.actionPlayer

                player?.setActionFrames(frames)
            }
        }
    }
}
