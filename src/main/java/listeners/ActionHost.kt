package listeners

import android.view.View
import face.yoga.exercise.massage.skincare.views.FeedBackView

/** The feedback box's close button: hides the keyboard and reports the box cancelled. */
class ActionHost(private val view: FeedBackView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.hideKeyboard()
        val callback = view.callBack
        if (callback != null) {
            callback.onCancel()
        }
        view.needClose = true
    }
}
