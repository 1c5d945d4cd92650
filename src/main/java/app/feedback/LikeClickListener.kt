package app.feedback

import android.view.View
import app.exercise.ui.ActionFragment
import app.ui.fragment.ViewResetListener
import com.google.gson.avo.LikeAndDislikeHelper

/** The like button of the action page: marks the current action liked (the dislike button's twin). */
class LikeClickListener(private val fragment: ActionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val like = fragment.likeIcon
        like?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.setDuration(120L)?.setListener(ViewResetListener(like))?.start()
        LikeAndDislikeHelper.b(fragment.actionSession.actionIndex, 1)
        fragment.updateLikeIcons()
    }
}
