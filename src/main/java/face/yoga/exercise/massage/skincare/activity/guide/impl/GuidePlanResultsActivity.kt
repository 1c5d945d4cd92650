/*
 * Shows a 30-day plan results screen in a single initViews pass. The pass offsets the header below
 * the status bar, fills a seven-column calendar grid, and shows a non-touchable plan list with one
 * SessionStateC row watched by ExposureTracker. It also sets date labels running from today to 30
 * days ahead. mDummyIconTopFive is the reference for applyTopMargin, which places a view at a
 * fraction of that icon's height. initViews posts NavigationRunnable to the same icon so that it
 * runs after the current pass.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TrainingPlanDelegate
import app.cosmetics.list.CalendarAdapter
import app.core.AppUtils
import app.core.ExposureTracker
import app.core.LayoutUtils
import kotlin.collections.listOf
import app.model2.SessionState
import app.strings.NetUtils
import app.tasks2.NavigationRunnable
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.NoTouchRecyclerView
import typing.registry.MultiTypeAdapter2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GuidePlanResultsActivity : BaseActivity() {

    var mDummyIconTopOne: AppCompatImageView? = null
    var mDummyIconTopTwo: AppCompatImageView? = null
    var mDummyIconTopThree: AppCompatImageView? = null
    var mDummyIconTopFour: AppCompatImageView? = null
    var mDummyIconTopFive: AppCompatImageView? = null
    var mWeekLeft: ImageView? = null
    var mWeekRight: ImageView? = null
    var mWeeksList: RecyclerView? = null
    var mTxDateEnd: AppCompatTextView? = null
    var mTxDateStart: AppCompatTextView? = null
    var mLayoutAppBar: LinearLayout? = null

    var mPlanList: NoTouchRecyclerView? = null
    var mAdapter: MultiTypeAdapter2? = null
    /**
     * Created first in initViews because both the list attachment and TrainingPlanDelegate need
     * it.
     */
    var mExposureTracker: ExposureTracker? = null

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide_results_plan_new

    override fun initViews() {
        mExposureTracker = ExposureTracker(this)

        mPlanList = findViewById(R.id.rv_plan)
        mDummyIconTopOne = findViewById(R.id.iv_icon_1)
        mDummyIconTopTwo = findViewById(R.id.iv_icon_2)
        mDummyIconTopThree = findViewById(R.id.iv_icon_3)
        mDummyIconTopFour = findViewById(R.id.iv_icon_4)
        mDummyIconTopFive = findViewById(R.id.iv_icon_5)

        val mTitleMark = findViewById<AppCompatTextView>(R.id.tv_title)
        val mDescriptionTv = findViewById<AppCompatTextView>(R.id.tv_description)
        val mTxRangeTime = findViewById<AppCompatTextView>(R.id.tv_range_time)

        mWeekLeft = findViewById(R.id.iv_week_left)
        mWeekRight = findViewById(R.id.iv_week_right)
        mWeeksList = findViewById(R.id.rv_weeks)
        mTxDateEnd = findViewById(R.id.tv_end)
        mTxDateStart = findViewById(R.id.tv_start)
        mLayoutAppBar = findViewById(R.id.layout_appbar)

        // The !! and the cast require layout_appbar to exist and to sit in a ConstraintLayout;
        // otherwise initViews throws.
        val flHeader = mLayoutAppBar!!.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        // With a status bar, the margin is dp54 plus its height, for example 108 px + 48 px = 156
        // px at density 2; without one, the fixed dp63_5 is used.
        flHeader.topMargin = if (statusBarHeight > 0) {
            (resources.getDimension(R.dimen.dp54) + statusBarHeight).toInt()
        } else {
            resources.getDimension(R.dimen.dp63_5).toInt()
        }
        mLayoutAppBar!!.layoutParams = flHeader

        mPlanList?.let {
            mExposureTracker?.attachTo(it)
        }

        // Seven columns, one for each day of the week.
        mWeeksList?.layoutManager = GridLayoutManager(this, 7)
        val calendar = Calendar.getInstance()
        // This same Calendar object is moved 30 days forward further down.
        mWeeksList?.adapter = CalendarAdapter(calendar)

        mPlanList?.setCanTouch(false)
        // Set after attachTo so tracking starts only once the plan list is attached.
        mExposureTracker?.attached = true

        val delegate = TrainingPlanDelegate(mExposureTracker!!)
        mPlanList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = MultiTypeAdapter2(null)
        mAdapter!!.register(SessionState.SessionStateC::class.java, delegate)
        mPlanList?.adapter = mAdapter

        // The list holds a single SessionStateC row, drawn by the delegate registered above.
        mAdapter?.mapper = listOf(SessionState.SessionStateC())
        mAdapter?.notifyDataSetChanged()

        val pattern = NetUtils.decodeString("", "")
        val locale = Locale.getDefault()
        val sdf = SimpleDateFormat(pattern, locale)
        val dateStart = sdf.format(calendar.time)
        // The end label is today plus 30 days.
        calendar.add(Calendar.DATE, 30)
        val dateEnd = sdf.format(calendar.time)

        val week30Day = calendar.clone() as Calendar
        // week30Day lands 59 days after today, 29 days past the end date. Only the month is
        // compared, not the year. If the end date is day 1 of a 31-day month, day 30 is in the
        // same month and the start label is hidden; if it is day 5, the date rolls into the next
        // month and the start date is shown.
        week30Day.add(Calendar.DATE, 29)
        if (week30Day.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
            mTxDateStart?.visibility = View.GONE
        } else {
            mTxDateStart?.visibility = View.VISIBLE
            mTxDateStart?.text = dateStart
        }
        mTxDateEnd?.text = dateEnd

        mDummyIconTopFive?.post(NavigationRunnable(this, 2))

        LayoutUtils.flipViewForRtl(mWeekLeft)
        LayoutUtils.flipViewForRtl(mWeekRight)
    }

    fun applyTopMargin(view: View, factor: Float) {
        // The height is 0 until the icon has been laid out, so calling this earlier gives a top
        // margin of 0.
        val iconY = mDummyIconTopFive?.height ?: 0
        val flp = view.layoutParams as ConstraintLayout.LayoutParams
        // Example: height 200 and factor 0.5 give a top margin of 100 px; the other three margins
        // are reset to 0.
        flp.setMargins(0, (iconY * factor).toInt(), 0, 0)
        // Assigning the layout params again makes the new margin take effect; the view must sit in
        // a ConstraintLayout or the cast fails.
        view.layoutParams = flp
    }
}
