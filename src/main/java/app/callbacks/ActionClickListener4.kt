/*
 * Handles clicks for two screens chosen by id, casting target to the type that id expects; a wrong
 * type throws ClassCastException. Id 0 toggles the FocusActivity jawline view's selection and
 * background. Any other id opens BaseSetting3DActivity from LikeDislikeFragment's host activity.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.google.android.ui.BaseSetting3DActivity
import app.exercise.ui.LikeDislikeFragment
import face.yoga.exercise.massage.skincare.activity.FocusActivity

class ActionClickListener4(
    val target: Any,
    val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            // ═══════ 0: FocusActivity 下颌线选中切换 ═══════
            0 -> {
                target as FocusActivity
                val jawline = target.jawlineView ?: return
                if (jawline.isSelected) {
                    target.jawlineView!!.isSelected = false
                    target.jawlineView!!.setBackgroundResource(2131231195)
                } else {
                    target.jawlineView!!.isSelected = true
                    target.jawlineView!!.setBackgroundResource(2131230939)
                }
                // The guide view gets the state after the toggle, so it matches the jawline view.
                // When guideView is null, only the jawline view changes.
                target.guideView?.setSelectJawline(target.jawlineView!!.isSelected)
            }

            // ═══════ default: LikeDislikeFragment 跳转Settings3D ═══════
            else -> {
                target as LikeDislikeFragment
                // A detached fragment has no activity, so the click is ignored and no activity is
                // started.
                val activity = target.activity ?: return
                val intent = Intent(target.activity, BaseSetting3DActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

}
