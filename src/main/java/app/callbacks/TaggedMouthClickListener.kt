/*
 * Handles taps for three screens. Kind 0 toggles the mouth area on a FocusActivity, kind 1 records
 * a like on an ActionFeedbackFragment, and any other kind passes a title tap to an
 * ActionDetailFragment. Each branch casts target to its own type.
 */
package app.callbacks

import android.view.View
import app.ui.fragment.ViewResetListener
import app.exercise.ui.LikeDislikeFragment as ActionFeedbackFragment
import app.ui8.ActionDetailFragment
import com.google.gson.avo.LikeAndDislikeHelper
import face.yoga.exercise.massage.skincare.activity.FocusActivity

// Click listener shared by several targets; [kind] selects the behaviour.
class TaggedMouthClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val b = target as Any
    when (kind) {
    0 -> {
                val activity = b as FocusActivity
                val mouth = activity.mouthView
                if (mouth != null) {
                    // Selection flips first, so guideView receives the new state, and the
                    // background swaps between two resources to match it.
                    if (mouth.isSelected) {
                        mouth.setSelected(false)
                        mouth.setBackgroundResource(2131231195)
                    } else {
                        mouth.setSelected(true)
                        mouth.setBackgroundResource(2131230939)
                    }
                    val guide = activity.guideView
                    guide?.setSelectMouth(mouth.isSelected)
                }
            }
    1 -> {
                val fragment = b as ActionFeedbackFragment
                val like = fragment.likeButton
                if (like != null) {
                    // Plays a short 1.2x scale pulse over 120 ms, with ViewResetListener attached
                    // as the animation listener.
                    like.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).setListener(
                        ViewResetListener(like)
                    ).start()
                }
                // Unlike the dislike path, there is no check of the current rating: every tap
                // stores 1 for the action index, then the icons are redrawn.
                LikeAndDislikeHelper.b(fragment.session.actionIndex, 1)
                fragment.updateLikeIcons()
            }
    else -> {
                val detail = b as ActionDetailFragment
                detail.notifyFragmentVisible(false)
                detail.onTitleTap()
            }
    }
    }
}
