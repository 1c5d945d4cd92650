/*
 * Shows three dates one month apart, starting today, gives them one shared text size, wires three
 * click listeners, picks an illustration by a config level and logs show events. All of this runs
 * in onViewReady, after the insets are applied and the base class has done its own setup.
 * getPlanKey reads the host activity's mode to build the key used for logging, so the fragment
 * only works inside PlanGeneratingActivity.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import ads.view.ActionClickListener
import app.analytics.ConfigLoader
import app.analytics.util.logDefaultValue as logPreference
import app.core.AppUtils
import app.dialog.MultiActionClickListener
import app.events.BundleLogger
import app.locale.LanguageManager
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import app.core.EventLogger
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class PlanDatesFragment : BaseGuideFragment() {

    /**
     * The view fields stay null until onViewReady looks them up, and every later use is null-safe.
     */
    var firstDateText: TextView? = null
    var secondDateText: TextView? = null
    var thirdDateText: TextView? = null
    var continueButton: TextView? = null
    var shareButton: TextView? = null
    var helpButton: ImageView? = null
    var illustrationImage: ImageView? = null
    var marginContainer: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_plan_guide2

    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        super.onViewReady()

        firstDateText = findView(R.id.tv_date_month0) as TextView?
        secondDateText = findView(R.id.tv_date_month1) as TextView?
        thirdDateText = findView(R.id.tv_date_month2) as TextView?
        continueButton = findView(R.id.btn_start) as TextView?
        shareButton = findView(R.id.tv_share_jpq) as TextView?
        helpButton = findView(R.id.img_prev_icon) as ImageView?
        illustrationImage = findView(R.id.img_plan_zsi) as ImageView?
        marginContainer = findView(R.id.fl_top_margin)

        // The top margin is the status bar height when that height is positive, otherwise the
        // dp_44 dimension; nothing changes unless the view sits in a ConstraintLayout.
        marginContainer?.let { container ->
            val params = container.layoutParams as? ConstraintLayout.LayoutParams
            params?.let {
                val statusBarHeight = AppUtils.getStatusBarHeight(context)
                it.topMargin = if (statusBarHeight > 0) statusBarHeight else resources.getDimensionPixelOffset(R.dimen.dp_44)
            }
            // Assigning layoutParams again makes the view request a new layout, so the changed
            // topMargin takes effect.
            container.layoutParams = params
        }

        // The calendar starts at the current moment in the default time zone, and all three labels
        // come from this one instance.
        val calendar = Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat(
            NetUtils.decodeString("", ""),
            LanguageManager.currentLocale
        )

        firstDateText?.text = format.format(calendar.time)
        // Each add works on the already shifted date and clamps the day of month, so Jan 31 gives
        // Feb 28 (or 29) and then Mar 28 (or 29), not Mar 31.
        calendar.add(Calendar.MONTH, 1)
        secondDateText?.text = format.format(calendar.time)
        calendar.add(Calendar.MONTH, 1)
        thirdDateText?.text = format.format(calendar.time)

        // Pick one text size for all date labels, based on the longest one
        val dateViews = listOfNotNull(firstDateText, secondDateText, thirdDateText)
        // maxOrNull is null only when none of the three date views was found, and then the text
        // sizes are left alone.
        val maxLength = dateViews.mapTo(ArrayList(), { it.text.length }).maxOrNull()

        // For label lengths 5, 6 and 7 the maximum is 7, so all three labels get sp_12; a length
        // of 9 or more gives sp_10.
        maxLength?.let { length ->
            val textSize = when (length) {
                in 0..5 -> resources.getDimension(R.dimen.sp_14)
                in 6..8 -> resources.getDimension(R.dimen.sp_12)
                else -> resources.getDimension(R.dimen.sp_10)
            }
            for (textView in dateViews) {
                // getDimension already returns pixels, so the size is set in px units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        continueButton?.setOnClickListener(ClickHandler(this, 0))
        shareButton?.setOnClickListener(ActionClickListener(this, 4))
        helpButton?.setOnClickListener(MultiActionClickListener(this, 1))

        // A config level of 50 or more picks one illustration and at most 49 picks the other; each
        // branch logs its own event.
        if (ConfigLoader.config.level >= 50) {
            illustrationImage?.setImageResource(R.drawable.ic_unlock_zht)
            EventLogger.logEvent(
                context,
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        } else {
            illustrationImage?.setImageResource(R.drawable.ic_unlock_xdt)
            EventLogger.logEvent(
                context,
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
        }

        // The short form of the key is used as both the name and the value passed to
        // logPreference, and it is appended to "show_" for the bundle event.
        val planKey = getPlanKey(false)
        logPreference(planKey, planKey)

        BundleLogger.logBundleEvent(
            context,
            NetUtils.decodeString("", ""),
            "show_" + planKey,
            NetUtils.decodeString("", "")
        )
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity. Modes 0, 1 and 2
     * each map to their own string, and any other mode maps to a fallback.
     */
    fun getPlanKey(full: Boolean): String {
        val activity = this.activity
        val mode = (activity as PlanGeneratingActivity).mode
        val planType = when (mode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }

        // split always returns at least one element, so first() cannot throw; with no separator in
        // planType the whole string comes back.
        return if (full) {
            val parts = planType.split(NetUtils.decodeString("", ""))
            parts.first()
        } else {
            planType
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
        /**
         * The result of this call is discarded; it only runs once, when the companion is first
         * loaded.
         */
        init { NetUtils.decodeString("", "") }
    }
}
