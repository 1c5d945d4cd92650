/*
 * Shows a full-screen dialog that offers the next locked day of a workout plan, built and filled
 * in one pass by the companion's create method. create inflates and binds the layout and builds a
 * day plan from the workout's level. It then picks the day at the current streak count and writes
 * that day's number into the title, subtitle, cover image and confirm button. An analytics event
 * carrying the caller's source and the subscription state is logged when create finishes and again
 * on every dismiss. The clickedUnlock flag, cleared on dismiss, decides whether the close event
 * also carries the selected day's number.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.subscription.SubscriptionChecker
import app.core.CalendarAssets
import app.callbacks.PhotoAndNavigationClickListener
import com.google.gson.avo.DayVo
import com.google.gson.avo.module.WorkoutData
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import databinding.GuideUnpayLockBinding
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.workout.progress.DayProgressModel2
import streak.countStreakDays
import app.util3.AppUtils
import app.systembars.BottomMarginInsetsListener
import app.text.Strings
import app.context.AppContextHolder
import app.core.EventLogger
import androidx.viewbinding.ViewBindings

/**
 * Constructing the dialog directly leaves binding null and no content view set; create does both.
 */
class GuideUnpayLockDialog(
    context: Activity,
    @JvmField val workout: WorkoutData,
    @JvmField val source: String,
    @JvmField val listener: DaySelectListener?
) : LifecycleDialog(context, 2132082988) {

    /**
     * The element of dayPlan's days at the streak-count index, chosen in create; when it is null
     * the texts and cover stay as inflated.
     */
    @JvmField
    var selectedDay: DayVo? = null

    /**
     * Built in create from the workout's level type; its streak count drives every day number
     * shown, and its selectedIndex goes into the close event.
     */
    @JvmField
    var dayPlan: DayProgressModel2? = null

    /**
     * Read and reset by dismiss, so it affects at most the next close event.
     */
    @JvmField
    var clickedUnlock = false

    /**
     * Null until create binds the layout; create throws rather than return a dialog without it.
     */
    @JvmField
    var binding: GuideUnpayLockBinding? = null

    interface DaySelectListener {
        fun onDaySelected(day: DayVo, index: Int)
    }

    /**
     * Returns the inner content child, not the root, so the insets listener that LifecycleDialog
     * installs in onStart lands on this child, while create puts a separate one on the root.
     */
    override fun getContentView(): View? {
        return binding?.content
    }

    public override fun onStart() {
        super.onStart()
        // Full screen with 60% dim; on Android 14 the base method sets the dim to zero instead.
        applyWindowLayout(dimAmount = 0.6f)
    }

    override fun dismiss() {
        // After an unlock click the close event also carries the day number
        if (clickedUnlock) {
            // Example: source "home", a subscriber and selectedIndex 2 give "home_13", because the
            // flag and the one-based day are joined with nothing between them; a null dayPlan
            // counts as index 0, giving day 1.
            EventLogger.logEvent(
                AppContextHolder.appContext(),
                AppUtils.decodeString("", ""),
                source + "_" + (if (SubscriptionChecker.isSubscribed(AppContextHolder.appContext())) 1 else 0) + "" + ((dayPlan?.selectedIndex ?: 0) + 1)
            )
        } else {
            // The same value without the day, e.g. "home_0" for a non-subscriber.
            EventLogger.logEvent(
                AppContextHolder.appContext(),
                AppUtils.decodeString("", ""),
                source + "_" + (if (SubscriptionChecker.isSubscribed(AppContextHolder.appContext())) 1 else 0) + ""
            )
        }
        // Cleared before the base dismiss, so a later dismiss of the same dialog logs without a
        // day unless the flag is set again.
        clickedUnlock = false
        super.dismiss()
    }

    companion object Factory {
        /**
         * Exposes the companion as a static field for Java callers.
         */
        @JvmField
        val FACTORY: Factory = this

        fun create(
            context: Activity,
            workout: WorkoutData,
            source: String,
            listener: DaySelectListener?
        ): GuideUnpayLockDialog {
            // The steps run in this order: bind the layout or throw, set up insets, compute the
            // day, fill the views, attach click listeners, then log the open event; filling the
            // views depends on binding and dayPlan being set first.
            return GuideUnpayLockDialog(context, workout, source, listener).apply {
                setCancelable(true)

                val view = layoutInflater.inflate(2131558591, null, false)
                // Bind the inflated layout; a missing view fails with its resource name
                var missingId = 2131362072
                val content = ViewBindings.findChildViewById<View>(view, 2131362072)
                if (content != null) {
                    missingId = 2131362311
                    val card = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362311)
                    if (card != null) {
                        missingId = 2131363147
                        val btnClose = ViewBindings.findChildViewById<ImageView>(view, 2131363147)
                        if (btnClose != null) {
                            missingId = 2131363158
                            val cover = ViewBindings.findChildViewById<GlideCoverView>(view, 2131363158)
                            if (cover != null) {
                                missingId = 2131364470
                                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364470)
                                if (title != null) {
                                    missingId = 2131364788
                                    val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364788)
                                    if (subtitle != null) {
                                        missingId = 2131364795
                                        val confirmButton =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364795)
                                        if (confirmButton != null) {
                                            missingId = 2131365037
                                            // This view is only checked for presence; the binding
                                            // does not keep it.
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131365037) != null) {
                                                val root = view as ConstraintLayout
                                                binding = GuideUnpayLockBinding(
                                                    root,
                                                    content,
                                                    card,
                                                    btnClose,
                                                    cover,
                                                    title,
                                                    subtitle,
                                                    confirmButton
                                                )
                                                setContentView(root)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (binding == null) {
                    // getResourceName turns the id into its resource name for the exception
                    // message; the inflated view is never set as content in this case.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException(AppUtils.decodeString("", "") + resourceName)
                }

                binding?.let {
                    val root = it.root
                    root::class.simpleName
                    // The root gets its own bottom-margin insets handler, separate from the one
                    // the base dialog attaches to the content view.
                    ViewCompat.setOnApplyWindowInsetsListener(root, BottomMarginInsetsListener(false))
                    ViewCompat.requestApplyInsets(root)
                }

                dayPlan = DayProgressModel2(workout.levelType, getContext())
                // countStreakDays serves as a zero-based index, so a streak of 2 selects days[2],
                // shown below as day 3; the !! operators throw if dayPlan or its days is null.
                selectedDay = dayPlan!!.days!![dayPlan!!.countStreakDays()]

                if (selectedDay != null) {
                    binding?.apply {
                        // Every number shown is countStreakDays() + 1, recomputed on each call.
                        val str = getContext().getString(2132018834, (dayPlan!!.countStreakDays() + 1).toString())
                        val color = ContextCompat.getColor(getContext(), 2131099729)
                        // Highlight range is taken from the text before the markers are removed
                        val start = str.indexOf(AppUtils.decodeString("", ""))
                        // Start is the first marker's position and end sits three characters
                        // before the last marker's position; both are then applied to the string
                        // with the markers stripped.
                        val end = str.lastIndexOf(AppUtils.decodeString("", "")) - 3
                        val finalString = SpannableString(
                            str
                                .replace(AppUtils.decodeString("", ""), "")
                                .replace(AppUtils.decodeString("", ""), "")
                        )
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text
                        // inserted at either end; setSpan throws if end is before start or past
                        // the stripped string's length.
                        finalString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        title.text = finalString

                        // The card image is chosen by the one-based day number and the workout id.
                        val imagePath = CalendarAssets.dayCardPath(
                            dayPlan!!.countStreakDays() + 1,
                            workout.id
                        )

                        // getDimension gives the resource in pixels for the current density, used
                        // as the cover's corner radius.
                        val radius = getContext().resources.getDimension(2131165759)

                        cover.also {
                            it.setRadius(radius)
                            it.setImage(imagePath)
                        }

                        subtitle.text = getContext().getString(2132017419, (dayPlan!!.countStreakDays() + 1).toString())

                        val unlockText = getContext().getString(2132018533, (dayPlan!!.countStreakDays() + 1).toString())
                        confirmButton.text = Strings.combine("", "", unlockText, unlockText)
                    }
                }

                // The close handler gets this dialog and the code 4; the confirm handler gets only
                // the dialog.
                binding?.btnClose?.setOnClickListener(PhotoAndNavigationClickListener(this, 4))
                binding?.confirmButton?.setOnClickListener(GuideUnpayLockClickListener(this))

                // Open event: source, an underscore, then 1 for a subscriber or 0 otherwise, e.g.
                // "home_1"; unlike the close event it never carries a day.
                EventLogger.logEvent(
                    AppContextHolder.appContext(),
                    AppUtils.decodeString("", ""),
                    "${source}_${if (SubscriptionChecker.isSubscribed(AppContextHolder.appContext())) 1 else 0}"
                )
            }
        }
    }
}
