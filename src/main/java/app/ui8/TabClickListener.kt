/*
 * Toggles the like state of the current exercise in an ExerciseFragment. A tap plays a short scale
 * animation on likeButton and then takes one of two paths. A like that is already selected is
 * cleared and feedback 2 is saved. Otherwise like is selected, dislike is cleared, feedback 1 is
 * saved, the ready label is shown and an ActionDetailFragment for the current action replaces the
 * child fragment container.
 */
package app.ui8

import android.view.View
import app.ui.fragment.ViewResetListener
import face.yoga.exercise.massage.skincare.R
import app.config.AppConfig as WorkoutData
import app.strings.StringDecoder

class TabClickListener : View.OnClickListener {
    val actionPosition: Int
    val dayId: Long
    val fragment: ExerciseFragment

    /**
     * workoutId is stored as dayId and passed to every saveFeedback call, and position becomes the
     * mode argument of newInstance.
     */
    constructor(self: ExerciseFragment, workoutId: Long, position: Int) {
        this.fragment = self
        this.dayId = workoutId
        this.actionPosition = position
    }

    override fun onClick(v: View) {
        // Taps are ignored while the fragment is not added.
        if (fragment.isAdded()) {
            val button = fragment.likeButton
            if (button != null) {
                button.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L)
                    .setListener(ViewResetListener(button)).start()
            }
            // A second tap on a selected like undoes it and returns before any detail screen
            // opens.
            if (fragment.likeButton != null && fragment.likeButton!!
                    .isSelected()
            ) {
                if (fragment.likeButton != null) {
                    fragment.likeButton!!.setSelected(false)
                }
                WorkoutData.saveFeedback(fragment.session.getCurrentExercise().id, dayId, 2)
                return
            }

            if (fragment.likeButton != null) {
                fragment.likeButton!!.setSelected(true)
            }
            if (fragment.dislikeButton != null) {
                fragment.dislikeButton!!.setSelected(false)
            }
            WorkoutData.saveFeedback(fragment.session.getCurrentExercise().id, dayId, 1)
            fragment.showReadyLabel()

            val transaction = fragment.getChildFragmentManager().beginTransaction()
            transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, 0, 0)
            val session = fragment.session
            transaction.replace(
                R.id.fragment_container,
                ActionDetailFragment.newInstance(
                    session.workout,
                    session.currentAction.actionId,
                    session.getCurrentExercise().id,
                    session.actionIndex,
                    session.currentAction,
                    actionPosition
                ),
                StringDecoder.decode("", "")
            )
            // commitAllowingStateLoss lets the swap go ahead even after the host has saved its
            // state, at the cost that the change may be lost on restore.
            transaction.commitAllowingStateLoss()
            fragment.trackFeedbackEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }
}
