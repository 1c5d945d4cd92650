/*
 * Holds a target and an integer kind and, when run, casts the target to the type that kind expects
 * and performs one UI or session step on it. The steps are: marking a diary day loaded, sizing a
 * guide's scroll area, showing a consent form, sliding in a reminder dialog, ending a mask
 * animation, or building a guide mask on a plan fragment. The caller must pair each kind with a
 * matching target, since a mismatched type fails at the cast. Kinds 0 to 5 have their own
 * branches. Every other kind, including the 6 set by the intent constructor, hands the target to
 * SessionHandler as an Intent.
 */
package app.tasks2

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.ActivityTaskRunnable
import app.core.EventLogger
import app.dialog.ReminderFadeListener
import app.massage.ui.BaseMaskAnimator
import app.massage.ui.MaskDetachHandler
import app.session.SessionHandler
import app.strings.NetUtils
import app.ui8.PlanStyleFragment
import consent.ConsentManager
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView

/** Runs one of several activity-level actions on [target], chosen by [kind]. */
class ActivityActionRunnable
    : Runnable {

    val target: Any?

    val kind: Int

    // The handler argument is not stored. This constructor only fixes kind 6, so run takes the
    // else branch and passes the intent to SessionHandler.handleIntent.
    constructor(handler: SessionHandler, intent: Intent) {
        kind = 6
        target = intent
    }

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                // The day is marked as loaded before refresh is called, so the refresh runs with
                // loaded already true.
                val day = target as DiaryDay?
                day!!.loaded = true
                day.refresh()
            }
            1 -> {
                val guide = target as GuideGenderActivity?
                val params = guide!!.scrollContainer
                    ?.layoutParams as ConstraintLayout.LayoutParams
                // The scroll container's bottom margin matches the content view's height, or 0
                // when there is no content view. For a content view 240 px tall, the margin
                // becomes 240. The container's parent must use ConstraintLayout params or the cast
                // throws.
                params.bottomMargin = if (guide
                        .contentView != null
                ) guide.contentView!!.height else 0
                // Assigning the params back is what makes the view request a new layout with the
                // changed margin.
                guide.scrollContainer?.setLayoutParams(params)
            }
            3 -> {
                val dialog = target as ReminderDialog?
                val view = dialog!!.getContentView()!!
                if (dialog.activity != null) {
                    // Setting y to the screen height places the view just below the screen. With a
                    // screen 2000 px tall and a view laid out at top 1400, translationY starts at
                    // 600 and animates to 0 over 300 ms, sliding the view up into place. Without
                    // an activity, nothing is shown or animated.
                    val screenHeight = dialog.activity.resources.displayMetrics.heightPixels.toFloat()
                    view.y = screenHeight
                    view.visibility = View.VISIBLE
                    val animate = view.animate().translationY(0f)
                    animate.setDuration(300)
                        .setListener(ReminderFadeListener(dialog)).start()
                }
            }
            2 -> {
                val activity = target as Activity?
                if (!activity!!.isDestroyed) {
                    ConsentManager.getInstance().showConsentForm(activity)
                }
            }
            4 -> {
                val callback = target as BaseMaskAnimator.AnimationEndCallback?
                if (callback != null) {
                    callback.onAnimationEnd()
                }
            }
            5 -> {
                val fragment = target as PlanStyleFragment?

                if (fragment!!.isAdded && !fragment.isDetached && !fragment.isRemoving) {
                    if (fragment.imageView != null) {
                        fragment.imageView!!.visibility = View.GONE
                    }
                    val helper = fragment.overlayHelper
                    if (helper != null && !helper.hasMask()) {
                        val container = helper.container
                        // A mask is built only when the helper reports none and the container
                        // holds no view with the guide mask id, so a second run does not add a
                        // second mask.
                        if (container != null && container.findViewById<View?>(R.id.tvGuideMask) == null) {
                            helper.animating = false
                            // The mask is inflated without attaching it to the container. It is
                            // added below with match-parent params (-1, -1), after its title,
                            // anchor and click target are set.
                            helper.maskView = LayoutInflater.from(helper.context).inflate(
                                R.layout.view_mask_guide_10, helper.container, false
                            ) as MaskContainerView
                            helper.maskView!!.setCallBack(MaskDetachHandler(helper))

                            val params = ConstraintLayout.LayoutParams(-1, -1)
                            val context = helper.context
                            val string = context?.resources?.getString(R.string.choose_skin_type)
                            helper.maskView?.setTitle(NetUtils.decodeString("", ""), string)

                            if (helper.maskView != null) {
                                helper.maskView!!.attachTo(
                                    helper.leftView!!,
                                    113,
                                    false
                                )
                            }

                            if (helper.maskView != null) {
                                helper.maskView!!.setTarget3ViewClick(helper.rightView!!)
                            }

                            // The new mask becomes the current one before it is added to the
                            // container.
                            helper.currentMask = helper.maskView
                            helper.container?.addView(helper.currentMask, params)

                            // If, after the add, the helper still reports no mask and nothing is
                            // animating, an ActivityTaskRunnable with kind 9 is posted to run 500
                            // ms later.
                            if (!helper.hasMask() && !helper.animating) {
                                helper.handler.postDelayed(ActivityTaskRunnable(helper, 9), 500)
                            }
                            EventLogger.logEvent(
                                helper.context,
                                NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", "")
                            )
                        }
                    }
                }
            }
            else -> {
                // This branch is reached by kind 6 and by any other value outside 0 to 5. The
                // target must be a non-null Intent.
                val intent = target as Intent?
                SessionHandler.handleIntent(intent!!)
            }
        }
    }
}
