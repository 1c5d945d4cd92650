/*
 * Dispatches a view click to one of three actions chosen by handlerId, casting target to the type
 * that action expects. Id 0 toggles an eye selector on FocusActivity, id 1 removes a feedback
 * photo and closes its dialog, and any other id records an action on ActionDetailFragment and
 * marks it visible.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.FocusActivity
import app.ui8.ActionDetailFragment
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.feedback2.FeedbackDialog

class MultiActionClickListener3(
    private val target: Any,
    private val handlerId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (handlerId) {
            0 -> {
                // Toggle the eye selection and pass it on to the guide view
                val activity = target as FocusActivity
                val eye = activity.eyeView
                if (eye != null) {
                    // The current selected state decides the flip. A selected view becomes
                    // unselected with one background, an unselected view becomes selected with the
                    // other, and the guide view then receives the new state.
                    val isOff = eye.isSelected
                    if (isOff) {
                        activity.eyeView!!.isSelected = false
                        activity.eyeView!!.setBackgroundResource(2131231195)
                    } else {
                        activity.eyeView!!.isSelected = true
                        activity.eyeView!!.setBackgroundResource(2131230939)
                    }
                    activity.guideView?.setSelectEye(activity.eyeView!!.isSelected())
                }
            }
            1 -> {
                // Remove photo by index
                val dialog = target as FeedbackDialog
                val args = dialog.args
                val activity = args.activity as FeedbackActivity
                val index = args.index
                // The bounds check turns a stale or negative index into a no-op, and the dialog is
                // dismissed either way.
                if (index >= 0 && index < activity.photos.size) {
                    activity.photos.removeAt(index)
                    activity.adapter.value.notifyDataSetChanged()
                    activity.refreshPhotos()
                }
                dialog.dismiss()
            }
            else -> {
                val fragment = target as ActionDetailFragment
                fragment.trackAction(2)
                fragment.notifyFragmentVisible(true)
            }
        }
    }
}
