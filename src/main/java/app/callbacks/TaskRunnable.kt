/*
 * Dispatches a posted task by its kind code and casts the untyped target to the class that code
 * expects, so a mismatched pair throws ClassCastException when run. The branches handle several
 * screens: they align MainActivity's title, start the guide photo screen's entrance animations,
 * log the face scan preview size, cap SkinScoreFragment's footer height and start the intro
 * sequence. Kinds 3 and 4 hand the target to static calls on W9_2 and o6_2. Any unlisted kind
 * clears an ImageCapture.PhotoAnalysisHelper.
 */
package app.callbacks

import android.graphics.Rect
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.plan.ui.SkinScoreFragment
import app.strings.NetUtils
import app.tasks.ImageCapture
import app.ui8.FaceScanFragment
import app.anim.IntroFragment
import com.inmobi.media.W9_2
import com.inmobi.media.o6_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideTakePhotoActivity

// Runs one of several deferred UI tasks on the target, selected by kind.
internal class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val secondItem = (target as CoachVoiceActivity).secondVoiceItem
                secondItem?.applyPlayStatus(1)
            }
            1 -> {
                val activity = target as MainActivity
                // Nothing is measured while the activity is ending or has no main view, because
                // the rectangles below would not be valid.
                if (activity.isFinishing || activity.isDestroyed || activity.mainView == null) return
                if (activity.titleText != null && activity.homeNavText != null) {
                    val tabContainerRect = Rect()
                    activity.homeNavText?.getGlobalVisibleRect(tabContainerRect)
                    val contentRect = Rect()
                    activity.mainView?.getGlobalVisibleRect(contentRect)
                    // The margin is the gap between the visible bottoms of the content and the nav
                    // text. For example, a content bottom of 2000 and a nav bottom of 1850 give
                    // 150.
                    val bottomMargin = contentRect.bottom - tabContainerRect.bottom
                    if (activity.titleText?.layoutParams is ConstraintLayout.LayoutParams) {
                        val params = activity.titleText?.layoutParams as ConstraintLayout.LayoutParams
                        params.bottomMargin = bottomMargin
                        // Assigning the params back makes the view request a layout with the new
                        // margin.
                        activity.titleText?.layoutParams = params
                    }
                }
            }
            2 -> {
                val activity = target as GuideTakePhotoActivity
                // Each scan frame's entrance animation is paired with a pulse animation. The !!
                // operators require all six views, and the three texts below, to be bound before
                // this kind runs, or it throws NullPointerException.
                GuideTakePhotoActivity.playEntranceAnimation(activity.scanFrameOne!!, activity.pulseAnimationTwo!!, NetUtils.decode("", ""))
                GuideTakePhotoActivity.playEntranceAnimation(activity.scanFrameTwo!!, activity.pulseAnimationOne!!, NetUtils.decode("", ""))
                GuideTakePhotoActivity.playEntranceAnimation(activity.scanFrameThree!!, activity.pulseAnimationThree!!, NetUtils.decode("", ""))
                GuideTakePhotoActivity.animateTextNumber(activity.titleText!!, 80)
                GuideTakePhotoActivity.animateTextNumber(activity.subtitleText!!, 89)
                GuideTakePhotoActivity.animateTextNumber(activity.hintText!!, 80)
            }
            3 -> {
                W9_2.a(target as W9_2)
            }
            4 -> {
                o6_2.B(target as o6_2)
            }
            5 -> {
                val fragment = target as FaceScanFragment
                // Logs the preview's current size at error level. previewView must be non-null
                // here.
                val log = "   width = ${fragment.previewView!!.width} height = ${fragment.previewView!!.height}"
                Log.e(FaceScanFragment.TAG, log)
            }
            6 -> {
                val fragment = target as SkinScoreFragment
                // The branch stops when the fragment has detached, lost its context or has no
                // footer, since resources and layout params would be unavailable.
                if (fragment.isDetachedOrFinishing() || fragment.context == null) return
                if (fragment.footerView == null) return
                if (fragment.activity is GuideActivity) {
                    // The limit is GuideActivity's total padding plus a 60 dp dimension in pixels.
                    // For example, 200 plus 180 px (60 dp at 3x density) gives 380, so a 450 px
                    // footer is cut to 380. The footer is only ever shrunk, and only inside
                    // GuideActivity.
                    val totalPadding = (fragment.activity as GuideActivity).getTotalPadding() + fragment.resources.getDimension(R.dimen.dp_60)
                    if (totalPadding <= 0) return
                    if (fragment.footerView!!.height > totalPadding) {
                        val params = fragment.footerView!!.layoutParams
                        if (params != null) {
                            // toInt drops the fractional pixel.
                            params.height = totalPadding.toInt()
                        }
                        fragment.footerView!!.layoutParams = params
                    }
                }
            }
            7 -> {
                val fragment = target as IntroFragment
                // The intro sequence starts only while the fragment is still attached.
                if (!fragment.isDetachedOrFinishing()) {
                    fragment.startIntroSequence()
                }
            }
            else -> {
                (target as ImageCapture.PhotoAnalysisHelper).clear()
            }
        }
    }
}
