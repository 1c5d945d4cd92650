/*
 * Shows a guide page for one plan type: a title, icon and description picked by pageType, two
 * vertical lists of IndexedLabel text items, a horizontal row of WorkoutData cards, and a summary
 * text derived from progress. onCreate restores pageType and progress before onViewReady binds
 * views, builds the adapters over the fragment's own item lists, and launches RecommendLoadTask on
 * the main dispatcher. Exposure logging lives in trackExposure, which fills the shared visibleRect
 * for each list and sets one of three flags so each section is logged at most once until onResume
 * clears them. Pending handler work is dropped on pause, on resume before a new delayed run, and
 * when the view is destroyed.
 */
package app.plan.ui

import typing.registry.MultiTypeAdapter2
import app.adapters.ReadMoreTextAdapter
import app.adapters.WorkoutItemAdapter2
import app.analytics.AppUtils
import app.analytics.WorkoutEvaluationIndexHelper
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.avo.module.WorkoutData
import app.core.DisplayUtils
import app.core.ViewVisibility
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locale.LanguageManager
import app.model2.IndexedLabel
import app.subscription.SubscriptionChecker
import text.FormattedTextHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui3.RecyclerSetup
import app.util4.DigestAdapter
import app.callbacks.DeferredActionRunnable
import app.format.StringFormatter as FormatHelper
import ads.view.ScrollCallback
import ads.view.ViewUpdateTask
import java.util.HashSet
import java.util.Locale

class RecommendFragment : BaseGuideFragment() {
    /**
     * Chooses the title, icon and description in onViewReady and the tip in showGuideTip; values 0
     * to 3 have cases, any other value leaves the layout's own title and description and gives an
     * empty tip.
     */
    var pageType = 0
    /**
     * Restored in onCreate and written back in onSaveInstanceState; one summary branch shows it
     * times 10, so 0.5 is formatted from 5.0.
     */
    var progress = 0f
    val firstItems = ArrayList<Any>()
    var firstAdapter: MultiTypeAdapter2? = null
    var firstList: RecyclerView? = null
    val secondItems = ArrayList<Any>()
    var secondAdapter: MultiTypeAdapter2? = null
    var secondList: RecyclerView? = null
    val workouts = ArrayList<Any>()
    var workoutAdapter: MultiTypeAdapter2? = null
    var workoutList: RecyclerView? = null

    /**
     * Each flag turns true once its section has been seen fully on screen and logged, and is
     * cleared in onResume so a later resume logs again.
     */
    var firstListExposed = false
    var secondListExposed = false
    var workoutsExposed = false

    /**
     * Removed from workoutList's view tree observer in onDestroyView so it stops firing for a
     * destroyed view.
     */
    val layoutListener = WorkoutLayoutListener(this)

    /**
     * Read only from arguments, default -1; the value 1 enables the pageType-based section logs in
     * trackExposure and picks suffix 7 rather than 8 for workout logs.
     */
    var position = -1
    /**
     * True when SubscriptionChecker.check returns false for the current context.
     */
    var compactLayout = false
    var scrollView: NestedScrollView? = null
    var titleText: TextView? = null
    var descriptionText: TextView? = null
    var headerText: TextView? = null
    var summaryText: TextView? = null
    var subtitleText: TextView? = null
    var firstSectionView: View? = null
    var secondSectionView: View? = null
    var footerText: TextView? = null
    var anchorView: View? = null
    /**
     * Real display height in pixels, set in onViewReady; while it is still 0 no rect can pass
     * isVisibleOnScreen, since top must exceed 0 and bottom cannot be below top.
     */
    var screenHeight = 0

    /**
     * Main-looper handler for the delayed exposure check; all its callbacks and messages are
     * removed in onPause, onResume and onDestroyView.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Workout item positions already logged; shared with the RecyclerView observer set up in
     * onViewReady and given index 0 by trackExposure.
     */
    val loggedIndices = HashSet<Int>()

    /**
     * Reused for every list's global visible rect; cleared before each fill so a value from the
     * previous list cannot carry over.
     */
    val visibleRect = Rect()

    override fun getLayoutId(): Int = R.layout.fragment_recommend

    override fun onViewReady() {
        super.onViewReady()
        compactLayout = !SubscriptionChecker.check(context)

        scrollView = findView(R.id.scroll_view) as NestedScrollView?
        titleText = findView(R.id.title) as TextView?
        descriptionText = findView(R.id.desc) as TextView?
        headerText = findView(R.id.workouts_text) as TextView?
        summaryText = findView(R.id.estimated_text) as TextView?
        subtitleText = findView(R.id.suitable_volume_text) as TextView?
        footerText = findView(R.id.adaptive_training_text) as TextView?
        firstList = findView(R.id.painDamageList) as RecyclerView?
        secondList = findView(R.id.suitableTrainingList) as RecyclerView?
        firstSectionView = findView(R.id.painDamageLayout)
        secondSectionView = findView(R.id.suitableTrainingLayout)
        workoutList = findView(R.id.workoutList) as RecyclerView?

        anchorView = findView(R.id.rlWorkouts)

        headerText?.apply {
            val label = getString(R.string.workouts_include)
            FormattedTextHelper.setFormattedText("", "", label, label, this)
        }
        subtitleText?.apply {
            val label = getString(R.string.suitable_volume_text)
            FormattedTextHelper.setFormattedText("", "", label, label, this)
        }
        footerText?.apply {
            val label = getString(R.string.adaptive_training_text)
            FormattedTextHelper.setFormattedText("", "", label, label, this)
        }

        // Adapters and decorations are set up only when a context is present; without one the
        // three lists keep no adapter.
        context?.let { ctx ->
            val decoration = SectionItemDecoration(this)

            firstList?.let { RecyclerSetup.applyLinearLayout(1, it) }
            firstList?.addItemDecoration(decoration)
            firstAdapter = MultiTypeAdapter2(null)
            firstAdapter?.register(IndexedLabel::class.java, ReadMoreTextAdapter(ctx, DigestAdapter()))
            firstAdapter?.setItems(firstItems)
            firstList?.adapter = firstAdapter

            secondList?.let { RecyclerSetup.applyLinearLayout(1, it) }
            secondList?.addItemDecoration(decoration)
            secondAdapter = MultiTypeAdapter2(null)
            secondAdapter?.register(IndexedLabel::class.java, ReadMoreTextAdapter(ctx, DigestAdapter()))
            secondAdapter?.setItems(secondItems)
            secondList?.adapter = secondAdapter

            workoutList?.let { RecyclerSetup.applyLinearLayout(0, it) }
            workoutList?.addItemDecoration(LeftItemDecoration(this))
            workoutAdapter = MultiTypeAdapter2(null)
            // Card width is 172/375 of the real screen width, e.g. a 1080 px wide screen gives
            // 1080 * 172 / 375 = 495.36, truncated to 495 px.
            val itemWidthPx = (DisplayUtils.getRealWidthPx(ctx) * 172 / 375f).toInt()
            workoutAdapter?.register(
                WorkoutData::class.java,
                WorkoutItemAdapter2(ctx, itemWidthPx, WorkoutItemClickListener(this))
            )
            workoutAdapter?.setItems(workouts)
            workoutList?.adapter = workoutAdapter
        }

        summaryText?.apply {
            // In the matching language, progress times 10 goes through String.format with
            // Locale.ENGLISH, so digits do not follow the device locale; other languages use
            // FormatHelper. Both results then pass through a replace before being set.
            text = if (LanguageManager.currentLocale.language == J.a_2.c("", "")) {
                val percent = String.format(
                    Locale.ENGLISH,
                    J.a_2.c("", ""),
                    progress * 10
                )
                percent.replace(J.a_2.c("", ""), J.a_2.c("", ""))
            } else {
                val format = J.a_2.c("", "")
                FormatHelper.format(arrayOf<Any?>(), 1, format, "", "")
                    .replace(J.a_2.c("", ""), J.a_2.c("", ""))
            }
        }

        // post queues ViewUpdateTask on the main loop instead of running it now, so it runs after
        // the current setup pass.
        anchorView?.post(ViewUpdateTask(this, 5))

        // Each case sets the title with newlines turned into spaces only for type 0, a start-side
        // icon, and the matching description.
        when (pageType) {
            0 -> {
                titleText?.text = getString(R.string.ugc).replace("\n", " ")
                titleText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_guide_ugc,
                    0,
                    0,
                    0
                )
                descriptionText?.text = getString(R.string.core_rocking_idea)
            }

            1 -> {
                titleText?.text = getString(R.string.leg_and_hip)
                titleText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_guide_lh,
                    0,
                    0,
                    0
                )
                descriptionText?.text = getString(R.string.lh_desc)
            }

            2 -> {
                titleText?.text = getString(R.string.arm_and_shoulder)
                titleText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_guide_as,
                    0,
                    0,
                    0
                )
                descriptionText?.text = getString(R.string.as_desc)
            }

            3 -> {
                titleText?.text = getString(R.string.full_body)
                titleText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_guide_fb,
                    0,
                    0,
                    0
                )
                descriptionText?.text = getString(R.string.fb_desc)
            }

        }

        // The scope is new and not bound to the fragment's lifecycle, so leaving the screen does
        // not cancel this launch.
        CoroutineScope(Dispatchers.Main).launch(block = RecommendLoadTask(this, null))
        // When detached or finishing, screenHeight and the scroll and RecyclerView observers are
        // left unset.
        if (isDetachedOrFinishing()) return

        screenHeight = DisplayUtils.getRealHeightPx(context)
        scrollView?.setOnScrollChangeListener(ScrollCallback(this))
        // The observer shares loggedIndices with trackExposure and reports through
        // WorkoutExposureCallback created with 0.
        workoutList?.let {
            ViewVisibility.observeRecyclerView(
                it,
                loggedIndices,
                true,
                WorkoutExposureCallback(this, 0)
            )
        }
    }

    /**
     * Fields are assigned before super.onCreate so the base class already sees them. First
     * creation reads arguments with defaults of 0; recreation reads the bundle written by
     * onSaveInstanceState; position always comes from arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            progress = arguments?.getFloat(J.a_2.c("", "")) ?: 0f
            pageType = arguments?.getInt(J.a_2.c("", "")) ?: 0
        } else {
            progress = savedInstanceState.getFloat(J.a_2.c("", ""))
            pageType = savedInstanceState.getInt(J.a_2.c("", ""))
        }
        position = arguments?.getInt(J.a_2.c("", "")) ?: -1
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout listener before the view tree goes away.
        workoutList?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Removing pending callbacks before posting keeps a single DeferredActionRunnable queued, run
     * 300 ms after each resume with the exposure flags already cleared.
     */
    override fun onResume() {
        super.onResume()
        firstListExposed = false
        workoutsExposed = false
        secondListExposed = false
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(DeferredActionRunnable(this, 5), 300L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same keys onCreate reads on recreation, so progress and pageType survive it.
        outState.putFloat(J.a_2.c("", ""), progress)
        outState.putInt(J.a_2.c("", ""), pageType)
    }

    override fun onPause() {
        super.onPause()
        // Stops the delayed check from running while paused.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun showGuideTip(fragment: RecommendFragment, type: Int) {

            fragment.activity?.let { activity ->
                if (activity is GuideActivity) {
                    var message: String
                    when (fragment.pageType) {
                        0 -> {
                            message = J.a_2.c("", "")
                        }

                        1 -> {
                            message = J.a_2.c("", "")
                        }

                        2 -> {
                            message = J.a_2.c("", "")
                        }

                        3 -> {
                            message = J.a_2.c("", "")
                        }

                        else -> {
                            message = ""
                        }
                    }

                    if (!TextUtils.isEmpty(message)) {
                        message += if (type == 1) J.a_2.c("", "") else J.a_2.c("", "")
                    }

                    activity.proceed(0, 204, 31, null, message)
                }
            }
        }
    }

    // Logs each list's exposure once, when it lies fully within the screen height.
    fun trackExposure() {
        // Workouts are checked first; with fewer than two WorkoutData items the method returns
        // early, skipping the text-list checks and leaving workoutsExposed false so a later call
        // tries again.
        if (!workoutsExposed && workoutList != null) {
            visibleRect.setEmpty()
            workoutList?.getGlobalVisibleRect(visibleRect)
            if (isVisibleOnScreen()) {
                if (position == 1) {
                    // Labels are the one-based page type plus a section number, e.g. pageType 2
                    // gives "3_1" and "3_2".
                    EventLogger.log(context, J.a_2.c("", ""), "" + (pageType + 1) + "_1")
                    EventLogger.log(context, J.a_2.c("", ""), "" + (pageType + 1) + "_2")
                }
                val workoutExposeSuffix = if (position == 1) 7 else 8
                val firstWorkout = workouts.getOrNull(0) as WorkoutData? ?: return
                val firstId = firstWorkout.id
                val secondWorkout = workouts.getOrNull(1) as WorkoutData? ?: return
                val secondId = secondWorkout.id
                EventLogger.log(context, J.a_2.c("", ""), "${firstId}_$workoutExposeSuffix")
                loggedIndices.add(0)
                // Only the first workout goes to WorkoutEvaluationIndexHelper; e.g. id 12 at
                // position 1 logs "12_7" and passes "7".
                WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                    AppContextHolder.getContext(),
                    firstId,
                    workoutExposeSuffix.toString()
                )
                EventLogger.log(context, J.a_2.c("", ""), "${secondId}_$workoutExposeSuffix")
                // Set only after both workout ids are logged, so an early return above never marks
                // the row as seen.
                workoutsExposed = true
            }
        }

        if (!secondListExposed && secondList != null) {
            visibleRect.setEmpty()
            secondList?.getGlobalVisibleRect(visibleRect)
            if (isVisibleOnScreen()) {
                // Logs only at position 1, but the flag is set on any position, so other positions
                // just record that the list was seen.
                if (position == 1) EventLogger.log(
                    context,
                    J.a_2.c("", ""),
                    "" + (pageType + 1) + "_2"
                )
                secondListExposed = true
            }
        }

        if (!firstListExposed && firstList != null) {
            visibleRect.setEmpty()
            firstList?.getGlobalVisibleRect(visibleRect)
            // Same check as the second list, run last; its label ends in "_1".
            if (isVisibleOnScreen()) {
                if (position == 1) EventLogger.log(
                    context,
                    J.a_2.c("", ""),
                    "" + (pageType + 1) + "_1"
                )
                firstListExposed = true
            }
        }
    }

    /**
     * Reads visibleRect as the caller filled it: true only when the top edge is below the screen's
     * top and the bottom fits within screenHeight. With screenHeight 2000, top 300 and bottom 1900
     * pass; top 0, as in a cleared or cut-off rect, fails.
     */
    fun isVisibleOnScreen(): Boolean {
        return this.visibleRect.top > 0 && this.visibleRect.bottom <= this.screenHeight
    }
}
