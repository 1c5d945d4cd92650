/*
 * Handles taps on three screens by kind. Kind 0 toggles the nose area on a FocusActivity. Kind 1
 * records a dislike and, on a first dislike, opens a feedback panel. Any other kind switches an
 * ActionDetailFragment into an edit mode with the soft keyboard shown. Each branch casts target to
 * its own type, so the listener must be built with the matching kind.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import ads.view.LayoutCallback
import app.ui.fragment.ViewResetListener
import app.core.SoftKeyboardWatcher
import app.exercise.ui.LikeDislikeFragment as ActionFeedbackFragment
import app.exercise.ui.FeedbackFragment as DislikeFragment
import app.strings.NetUtils
import textsize.TextHelper
import app.ui8.ActionDetailFragment
import app.ui8.ParentTouchListener
import app.ui8.SearchTextWatcher
import com.google.gson.avo.LikeAndDislikeHelper
import face.yoga.exercise.massage.skincare.activity.FocusActivity

// Click listener shared by several targets; [kind] selects the behaviour.
class TaggedViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val b1 = target as Any
    when (kind) {
    0 -> {
                val activity = b1 as FocusActivity
                val nose = activity.noseView
                if (nose != null) {
                    // Mirrors the mouth toggle: the selection flips before guideView reads it, and
                    // the background swaps between the same two resources.
                    if (nose.isSelected) {
                        nose.setSelected(false)
                        nose.setBackgroundResource(2131231195)
                    } else {
                        nose.setSelected(true)
                        nose.setBackgroundResource(2131230939)
                    }
                    val guide = activity.guideView
                    guide?.setSelectNose(nose.isSelected)
                }
            }
    1 -> {
                val fragment = b1 as ActionFeedbackFragment
                val dislike = fragment.dislikeButton
                if (dislike != null) {
                    dislike.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).setListener(
                        ViewResetListener(dislike)
                    ).start()
                }
                val tag = LikeAndDislikeHelper.a(fragment.session.actionIndex)
                // A missing rating or any value other than 2 counts as a new dislike; for example,
                // a stored like (1) opens the panel. An existing dislike only writes 2 again and
                // refreshes the icons.
                if (tag == null || tag.toInt() != 2) {
                    LikeAndDislikeHelper.b(fragment.session.actionIndex, 2)
                    fragment.updateLikeIcons()
                    fragment.setDialogVisible(true)
                    // Playback pauses while the feedback dialog is shown.
                    fragment.playView.pause()
                    val supportFragmentManager = fragment.childFragmentManager
                    val beginTransaction = supportFragmentManager.beginTransaction()
                    val actionId = fragment.session.getCurrentAction(false).actionId
                    val bundle = Bundle()
                    bundle.putInt("", actionId)
                    val pagerFragment: Fragment = DislikeFragment()
                    pagerFragment.setArguments(bundle)
                    beginTransaction.replace(2131365173, pagerFragment, "DislikeFragment")
                    // commitAllowingStateLoss avoids an exception when the state is already saved,
                    // but the transaction may then be lost on restore.
                    beginTransaction.commitAllowingStateLoss()
                } else {
                    LikeAndDislikeHelper.b(fragment.session.actionIndex, 2)
                    fragment.updateLikeIcons()
                }
            }
    else -> {
                val detail = b1 as ActionDetailFragment
                // Swaps the navigation buttons for the title, counter and footer views, then sets
                // the subtitle's text and font.
                detail.trackAction(3)
                if (detail.skipView != null) detail.skipView!!.visibility = View.GONE
                if (detail.nextButton != null) detail.nextButton!!.visibility = View.GONE
                if (detail.prevButton != null) detail.prevButton!!.visibility = View.GONE
                if (detail.finishButton != null) detail.finishButton!!.visibility = View.GONE
                if (detail.titleView != null) detail.titleView!!.visibility = View.VISIBLE
                if (detail.counterView != null) detail.counterView!!.visibility = View.VISIBLE
                if (detail.footerView != null) detail.footerView!!.visibility = View.VISIBLE
                if (detail.subtitleView != null) {
                    val subtitle = detail.getString(2132018749)
                    TextHelper.setFormattedText("", "", subtitle, subtitle, detail.subtitleView!!)
                }
                if (detail.subtitleView != null) {
                    val activity = detail.activity
                    detail.subtitleView!!.typeface =
                        if (activity != null) androidx.core.content.res.ResourcesCompat.getFont(activity, 2131296266) else null
                }
                // The watcher is added before the text is cleared below, so it is notified of that
                // clear.
                if (detail.titleView != null) detail.titleView!!.addTextChangedListener(SearchTextWatcher(detail))
                if (detail.titleView != null) detail.titleView!!.setOnTouchListener(ParentTouchListener())
                // Any failure in this block is swallowed, for example a null context that makes
                // the InputMethodManager cast throw. The remaining steps, including the content
                // relayout, are then skipped silently.
                try {
                    if (detail.titleView != null) detail.titleView!!.requestFocus()
                    if (detail.titleView != null) detail.titleView!!.text = ""
                    val imm =
                        detail.context?.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager
                    imm.showSoftInput(detail.titleView, 0)
                    if (detail.contentView != null) detail.contentView!!.requestLayout()
                } catch (ignored: Exception) {
                }
                // Rebinds the done and counter clicks to ClickRouter kind 4 and
                // ActionClickListener2 kind 2 for this mode.
                if (detail.doneButton != null) detail.doneButton!!.setOnClickListener(ClickRouter(detail, 4))
                if (detail.counterView != null) detail.counterView!!.setOnClickListener(
                    ActionClickListener2(
                        detail,
                        2
                    )
                )
                SoftKeyboardWatcher(detail.scrollView).listener = LayoutCallback(detail)
            }
    }
    }
}
