/*
 * Decides what a tap on a plan day does, based on the active feature tier, the subscription state
 * and the user's streak. A locked day leads either to PayActivity, through gotoPay, or to the
 * unlock dialog, through showUnlockDialog. An allowed day records pendingIndex and pendingDay on
 * NewPlanActivity before the workout opens. The nested PlanDayPickCallback opens the day picked in
 * the unlock dialog. The nested PlanFooterCallback opens the rest dialog from PlanActivity's
 * footer row.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import app.context.AppContextHolder
import app.core.CountDownManager
import app.core.EventLogger
import app.model2.DayEntry
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.ui3.ItemClickListener
import app.util5.FeatureGate
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog
import app.model2.EmptyHolder
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import face.yoga.exercise.massage.skincare.iap.PayActivity

class PlanItemClickListener(private val activity: NewPlanActivity) : ItemClickListener<DayEntry> {

    /**
     * A row tap checks only the basic-only, premium-without-standard and all-three-tiers cases.
     * Any other tier always goes straight to prepareDayWorkout.
     */
    override fun onItemClicked(position: Int, entry: DayEntry) {
        val currentValue = activity.workout
        val dayValue = entry.day
        val logMessage = "onItemClicked workoutId=" + currentValue?.getId() + ", day=" + dayValue.name
        EventLogger.logEvent(logMessage, NetUtils.decodeString("", ""))
        if (FeatureGate.isBasicOnly() || FeatureGate.isPremiumWithoutStandard()) {
            // This gate uses the list position, not the day number: positions 0 to 2 stay free and
            // position 3 onward needs a subscription.
            if (!SubscriptionChecker.isSubscribed(AppContextHolder.getContext()) && position > 2) {
                gotoPay(entry, position, true)
                return
            }
        } else if (FeatureGate.hasAllThreeTiers()) {
            // The day name must parse as an integer, or toInt throws. The pay prompt is checked
            // before the reminder, so when both are due only payment is shown.
            val checkDay = FeatureGate.isPromptDueAfterDays(activity.planModel, dayValue.name.toInt())
            if (checkDay) {
                gotoPay(entry, position, true)
                return
            }
            val reminder = FeatureGate.isReminderDue(activity.planModel, dayValue.name.toInt())
            if (reminder) {
                showUnlockDialog(entry)
                return
            }
        }
        // These are stored before the workout is prepared, so the activity knows which selection
        // and day started it.
        activity.pendingIndex = activity.planModel.selectedIndex
        activity.pendingDay = dayValue
        activity.prepareDayWorkout(dayValue)
    }

    /**
     * The gates here use the day number, not the position. Day name "4" gives dayIndex 3, which is
     * more than 2, so an unsubscribed basic-only user is sent to pay.
     */
    override fun onItemViewClicked(view: View, position: Int, entry: DayEntry) {
        val dayValue = entry.day
        val dayNum = dayValue.name.toInt()
        val dayIndex = dayNum - 1
        if (FeatureGate.isBasicOnly() || FeatureGate.isPremiumWithoutStandard()) {
            if (!SubscriptionChecker.isSubscribed(AppContextHolder.getContext()) && dayIndex > 2) {
                gotoPay(entry, position, false)
                return
            }
        } else if (FeatureGate.isStandardOnly() || FeatureGate.isStandardAndPremiumOnly()) {
            // Days beyond the streak are locked. With a streak of 3, day "5" gives index 4, which
            // is more than 3, so the unlock dialog opens.
            val streak = FeatureGate.countStreakDays(activity.planModel)
            if (dayIndex > streak) {
                showUnlockDialog(entry)
                return
            }
        } else if (FeatureGate.hasBasicPlan()) {
            // With a basic plan, unsubscribed users hit the paywall for index 3 and up before the
            // streak check. Subscribed users face only the streak check.
            val isSub = SubscriptionChecker.isSubscribed(AppContextHolder.getContext())
            if (!isSub) {
                if (dayIndex > 2) {
                    gotoPay(entry, position, false)
                    return
                }
                val streak = FeatureGate.countStreakDays(activity.planModel)
                if (dayIndex > streak) {
                    showUnlockDialog(entry)
                    return
                }
            } else {
                val streak = FeatureGate.countStreakDays(activity.planModel)
                if (dayIndex > streak) {
                    showUnlockDialog(entry)
                    return
                }
            }
        } else if (FeatureGate.hasAllThreeTiers()) {
            // Unsubscribed users past the trial or with enough streak are gated per day, everyone else by streak.
            var usesDayRules = false
            // Subscribed users never use the day rules, so they fall through to the streak check
            // below.
            val unlocked = SubscriptionChecker.isSubscribed(activity)
            if (!unlocked) {
                val streakOk = FeatureGate.hasEnoughStreak(activity.planModel)
                val trialOver = CountDownManager.isTrialOver()
                usesDayRules = trialOver || streakOk
            }
            if (usesDayRules) {
                val checkDay = FeatureGate.isPromptDueAfterDays(activity.planModel, dayValue.name.toInt())
                if (checkDay) {
                    gotoPay(entry, position, false)
                    return
                }
                val reminder = FeatureGate.isReminderDue(activity.planModel, dayValue.name.toInt())
                if (reminder) {
                    showUnlockDialog(entry)
                    return
                }
            } else {
                val streak = FeatureGate.countStreakDays(activity.planModel)
                if (dayIndex > streak) {
                    showUnlockDialog(entry)
                    return
                }
            }
        }
        activity.pendingIndex = activity.planModel.selectedIndex
        activity.pendingDay = dayValue
        // Unlike onItemClicked, this path opens the course directly instead of preparing the day
        // workout.
        activity.openCourse(dayValue)
    }

    /**
     * Runs when a day is chosen in the unlock dialog. The dialog's DayVo is opened, while
     * pendingDay stays the tapped entry's day.
     */
    class PlanDayPickCallback(private val activity: NewPlanActivity, private val entry: DayEntry) : GuideUnpayLockDialog.DaySelectListener {
        override fun onDaySelected(vo: DayVo, position: Int) {
            // The pending index is the current streak count rather than the model's selected
            // index.
            activity.pendingIndex = FeatureGate.countStreakDays(activity.planModel)
            activity.pendingDay = entry.day
            activity.openCourse(vo)
        }
    }

    /**
     * Shows nothing when the activity has no workout loaded.
     */
    fun showUnlockDialog(entry: DayEntry) {
        val view = activity.workout ?: return
        val planType = NetUtils.decodeString("", "")
        val callback = PlanDayPickCallback(activity, entry)
        GuideUnpayLockDialog.Factory.create(activity, view, planType, callback).show()
    }

    /**
     * Launches PayActivity with request code 1002. The extras carry the tapped day, its position,
     * and whether the tap came from the row (true) or from a view inside it (false).
     */
    fun gotoPay(entry: DayEntry, position: Int, isClick: Boolean) {
        val bundle = Bundle().apply {
            putSerializable(NetUtils.decodeString("", ""), entry.day)
            putInt(NetUtils.decodeString("", ""), position)
            putBoolean(NetUtils.decodeString("", ""), isClick)
        }
        PayActivity.launchForResult(activity, 1002, bundle)
    }

    /** The footer row of PlanActivity's day list: opens the rest dialog of the plan's day. */
    class PlanFooterCallback(
        private val activity: PlanActivity,
    ) : app.adapter.ItemClickListener<EmptyHolder> {

        override fun onItemClick(position: Int, data: EmptyHolder) {
            // The dialog gets PlanActivity's dayIndex and a RestDialogCallback that wraps the same
            // activity.
            RestProgressDialog.getInstance(activity, activity.dayIndex, RestDialogCallback(activity)).show()
        }

        override fun onItemLongClick(view: View, position: Int, data: EmptyHolder) {
        }
    }
}
