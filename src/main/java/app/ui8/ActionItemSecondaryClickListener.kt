/*
 * The icon's selected state is toggled and recorded through AppConfig.updateLikeState for the
 * current exercise and item: 2 when the dislike is taken back and 0 when it is set. Setting it
 * also pauses the player and places a FeedbackFragment, which gets the current action's id, into
 * the detail container.
 */
package app.ui8

import android.os.Bundle
import android.view.View
import app.config.AppConfig
import app.exercise.ui.FeedbackFragment
import app.strings.NetUtils
import app.ui.fragment.ViewResetListener
import face.yoga.exercise.massage.skincare.R

/**
 * The dislike icon of the exercise page: a second tap takes the dislike back; otherwise the
 * exercise is marked disliked and the dislike feedback page opens over the player.
 */
class ActionItemSecondaryClickListener(
    private val fragment: ExerciseFragment,
    private val itemId: Long,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps are ignored once the fragment is detached, because its child fragment manager can't
        // be used then.
        if (!fragment.isAdded) return

        val likeIcon = fragment.likeIcon2
        val dislikeIcon = fragment.dislikeIcon2

        dislikeIcon?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.setDuration(120)
            ?.setListener(ViewResetListener(dislikeIcon))?.start()

        // With no dislike icon, the tap always takes the setting branch.
        if (dislikeIcon != null && dislikeIcon.isSelected) {
            dislikeIcon.isSelected = false
            AppConfig.updateLikeState(fragment.session.currentExercise.id, itemId, 2)
        } else {
            dislikeIcon?.isSelected = true
            // Setting a dislike clears the like icon.
            likeIcon?.isSelected = false
            AppConfig.updateLikeState(fragment.session.currentExercise.id, itemId, 0)

            fragment.playView.pause()
            val feedback = FeedbackFragment()
            val arguments = Bundle()
            arguments.putInt("", fragment.session.getCurrentAction(false).actionId)
            feedback.arguments = arguments
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // although the change can then be lost on restore.
            fragment.childFragmentManager.beginTransaction()
                .setCustomAnimations(2130772030, 2130772034, 0, 0)
                .replace(R.id.fm_action_detail, feedback, NetUtils.decodeString("", ""))
                .commitAllowingStateLoss()
            fragment.showStatusToast(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        }
    }
}
