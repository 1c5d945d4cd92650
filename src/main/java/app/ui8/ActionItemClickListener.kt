/*
 * Handles a tap on an item's like control by pulsing the like icon, toggling the like and dislike
 * selection, and storing the new state through AppConfig for the session's current exercise. A new
 * like also notifies the fragment, swaps a detail fragment into the child container and shows a
 * toast.
 */
package app.ui8

import android.view.View
import app.config.AppConfig
import app.strings.NetUtils
import app.ui.fragment.ViewResetListener
import face.yoga.exercise.massage.skincare.R

class ActionItemClickListener(
    private val fragment: ExerciseFragment,
    private val itemId: Long,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Ignores taps once the fragment is no longer added to an activity.
        if (!fragment.isAdded) return

        val likeIcon = fragment.likeIcon2
        val dislikeIcon = fragment.dislikeIcon2

        if (likeIcon != null) {
            likeIcon
                .animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(120)
                .setListener(ViewResetListener(likeIcon))
                .start()
        }

        // A selected like is cleared and stored as state 2. Anything else, including a missing
        // like icon, takes the like branch and stores state 1.
        if (likeIcon != null && likeIcon.isSelected) {
            likeIcon.isSelected = false
            AppConfig.updateLikeState(
                fragment.session.currentExercise.id,
                itemId,
                2,
            )
        } else {
            likeIcon?.isSelected = true
            dislikeIcon?.isSelected = false
            AppConfig.updateLikeState(
                fragment.session.currentExercise.id,
                itemId,
                1,
            )

            fragment.onActionLiked()
            val fm = fragment.childFragmentManager
            // commitAllowingStateLoss lets the replace run even after instance state has been
            // saved, though that change may then not be restored.
            fm.beginTransaction()
                .setCustomAnimations(
                    2130772030,
                    2130772034,
                    0,
                    0,
                ).replace(
                    R.id.fm_action_detail,
                    ActionDetailFragment.factory.newInstance(
                        fragment.session.workout,
                        fragment.session.currentAction.actionId,
                        fragment.session.currentExercise.id,
                        fragment.session.actionIndex,
                        fragment.session.currentAction,
                        position,
                    ),
                    NetUtils.decodeString("",""),
                ).commitAllowingStateLoss()
            fragment.showStatusToast(NetUtils.decodeString("",""), NetUtils.decodeString("",""))
        }
    }
}
