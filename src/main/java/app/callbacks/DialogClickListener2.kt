/*
 * Handles clicks through ThrottledViewClick's onThrottledClick for one of five targets, picked by
 * mode, casting the target to that mode's type. The modes close a courses screen or a NeedDialog,
 * reopen a promotion holder's dialog, or swap a setup dialog for a non-cancelable follow-up
 * dialog. They can also move a guide tip fragment to mode 1 with tracking, or run a premium
 * fragment's subscription action with optional tracking.
 */
package app.callbacks

import android.view.View
import app.anim.BasePlanFragment
import app.calendar.PromotionViewHolder
import app.core.ThrottledViewClick
import app.dialog.PermissionDialog as OwnerDialog
import app.dialog.OwnerHolder
import app.dialog.SetupDialog
import app.log2.SettingsPrefs
import app.plan.ui.GuideTipFragment
import premium.PremiumFragment
import app.strings.NetUtils
import app.context.AppContextHolder
import app.tracking.EventTracker
import app.ui4.ContextActionListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity
import face.yoga.exercise.massage.skincare.dialog.NeedDialog

class DialogClickListener2(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (mode) {
            0 -> {
                (target as SkinCareCoursesActivity).finish()
            }
            1 -> {
                val holder: PromotionViewHolder = target as PromotionViewHolder
                // expanded becomes true on the first click and stays true; the dialog is shown on
                // every click with both flags false.
                if (!holder.expanded) {
                    holder.expanded = true
                }
                holder.showDialog(holder.type, false, false)
            }
            2 -> {
                val setupDialog: SetupDialog = target as SetupDialog
                // Any exception while building or showing the follow-up dialog is caught,
                // including a null activity hitting the !!, so setupDialog.dismiss below still
                // runs.
                try {
                    val ownerDialog: OwnerDialog = OwnerDialog(
                        setupDialog.activity!!,
                        OwnerHolder(
                            setupDialog
                        )
                    )
                    // Being non-cancelable, the dialog ignores back presses and outside taps; its
                    // two buttons get the listeners set below.
                    ownerDialog.setCancelable(false)
                    // The layout must be set before the findViewById calls, which look up the
                    // buttons inside it.
                    ownerDialog.setContentView(2131559101)
                    val button: View =
                        ownerDialog.findViewById<View>(R.id.btn_booster_accept)
                    val button2: View =
                        ownerDialog.findViewById<View>(R.id.btn_booster_close)
                    button.setOnClickListener(
                        DialogActionRunner(
                            ownerDialog,
                            2
                        )
                    )
                    button2.setOnClickListener(
                        ContextActionListener(
                            ownerDialog,
                            1
                        )
                    )
                    ownerDialog.show()
                } catch (e: Exception) {
                }
                setupDialog.dismiss()
            }
            3 -> {
                (target as NeedDialog).dismiss()
            }
            4 -> {
                val fragment: GuideTipFragment = target as GuideTipFragment
                SettingsPrefs.putStringPref(
                    fragment.getContext(),
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
                EventTracker.logEvent(fragment.getContext(), NetUtils.decodeString("", ""), "")
                // mode is changed before updateViews so the refresh shows the new mode.
                fragment.mode = 1
                fragment.updateViews()
                // The page view is logged only when the fragment is hosted by GuideActivity; other
                // hosts skip it.
                if (fragment.activity is GuideActivity) {
                    fragment.logPageView(
                        NetUtils.decodeString("", "")
                    )
                }
                fragment.detectFaces()
            }
            else -> {
                // The target must be a PremiumFragment, used here through its BasePlanFragment
                // type.
                val fragment2: BasePlanFragment = target as PremiumFragment
                fragment2.handleSubscriptionClick(fragment2.layoutMode)
                // Tracking runs after the subscription click is handled, and only when
                // supportsPlanActions returns true.
                if (fragment2.supportsPlanActions()) {
                    fragment2.trackScreenView()
                    EventTracker.logEvent(
                        AppContextHolder.getAppContext(),
                        NetUtils.decodeString("", ""),
                        fragment2.buildEventName(true)
                    )
                }
            }
        }
    }
}
