/*
 * Shows a four-area face score from an AnalysisResult. Each of leftFactor, topFactor, bottomFactor
 * and rightFactor is printed, coloured, and either unlocked or covered by a lock overlay, using a
 * 0.6 threshold. The result is taken from saved state or arguments in onCreate and written back in
 * onSaveInstanceState. onViewCreated then binds text, sizes and the circle chart, and onViewReady
 * splits the areas into two card lists whose taps reach itemListener through the two item click
 * listeners. Companion helpers advance the parent onboarding pager, place a popup label over the
 * chart and format scores.
 */
package app.plan.ui

import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LabelItemAdapter
import app.callbacks.ClickDispatcher
import app.callbacks.DeferredActionRunnable2
import app.callbacks.TaskRunnable
import app.core.DisplayUtils
import app.dialog.TypedClickListener
import app.locale.LanguageManager
import app.model2.TitledItem
import app.strings.NetUtils
import app.ui.exercise.ActionClickListener
import app.ui3.RecyclerSetup
import app.ui4.MultiTaskRunnable
import analysis.persistence.AnalysisResult
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.FourCircleView
import app.format.StringFormatter
import handlers.SectionClickListener
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import app.text.StringUtils
import typing.registry.MultiTypeAdapter2

/**
 * Relies on onCreate resolving scoreResult before the view callbacks run; every view field stays
 * null until onViewCreated looks it up.
 */
class SkinScoreFragment : BaseGuideFragment() {
    var scoreValueOne: TextView? = null
    var scoreValueTwo: TextView? = null
    var scoreValueThree: TextView? = null
    var scoreValueFour: TextView? = null
    var sectionTitle: TextView? = null
    var listTitle: TextView? = null
    var metricLabelOne: TextView? = null
    var metricLabelTwo: TextView? = null
    var metricLabelThree: TextView? = null
    var metricLabelFour: TextView? = null
    var upgradeButtonOne: View? = null
    var upgradeButtonTwo: View? = null
    var upgradeButtonThree: View? = null
    var upgradeButtonFour: View? = null
    var lockOverlayOne: View? = null
    var lockOverlayTwo: View? = null
    var lockOverlayThree: View? = null
    var lockOverlayFour: View? = null
    var footerView: View? = null
    var contentContainer: View? = null
    var circleChart: FourCircleView? = null
    var sectionDivider: View? = null
    var secondaryList: RecyclerView? = null
    var primaryList: RecyclerView? = null
    /**
     * Null when neither saved state nor arguments hold a result; value binding, colouring and list
     * filling are then skipped, and the chart receives a null model.
     */
    var scoreResult: AnalysisResult? = null
    var primaryAdapter: MultiTypeAdapter2? = null
    var secondaryAdapter: MultiTypeAdapter2? = null
    /**
     * Areas scoring at least 0.6 and areas below it, rebuilt by onViewReady and given to the
     * primary and secondary adapters respectively.
     */
    val highItems = mutableListOf<TitledItem>()
    val lowItems = mutableListOf<TitledItem>()
    /**
     * Receives card taps with code 3 from the primary list and code 2 from the secondary list;
     * when it is null, taps are dropped.
     */
    var itemListener: OnItemActionListener? = null
    /**
     * Read from arguments and -1 when absent; only the value 1 selects the first event branch in
     * onResume.
     */
    var entrySource = -1

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * The second argument carries the code supplied by whichever click listener fired, not the
     * item's position.
     */
    interface OnItemActionListener {
        fun onItemSelected(item: TitledItem, index: Int)
    }

    override fun getLayoutId(): Int = R.layout.fragment_skin_score

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence, so a recreated fragment shows the result it saved rather
        // than re-reading its arguments; entrySource below always comes from arguments.
        scoreResult = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<AnalysisResult>(NetUtils.decodeString("", ""))
        } else {
            arguments?.getParcelable<AnalysisResult>(NetUtils.decodeString("", ""))
        }
        val args = arguments
        entrySource = if (args != null) args.getInt(NetUtils.decodeString("", ""), -1) else -1
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs after onCreate, so scoreResult is already resolved here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lookups are cast nullably, so a layout without an id leaves that field null; later uses
        // go through ?. or null checks, except circleChart in positionPopup.
        scoreValueOne = findView(R.id.score_value_1) as TextView?
        scoreValueTwo = findView(R.id.score_value_2) as TextView?
        scoreValueThree = findView(R.id.score_value_3) as TextView?
        scoreValueFour = findView(R.id.score_value_4) as TextView?
        sectionTitle = findView(R.id.section_title) as TextView?
        listTitle = findView(R.id.list_title) as TextView?
        metricLabelOne = findView(R.id.metric_label_1) as TextView?
        metricLabelTwo = findView(R.id.metric_label_2) as TextView?
        metricLabelThree = findView(R.id.metric_label_3) as TextView?
        metricLabelFour = findView(R.id.metric_label_4) as TextView?
        upgradeButtonOne = findView(R.id.button_upgrade_1)
        upgradeButtonTwo = findView(R.id.button_upgrade_2)
        upgradeButtonThree = findView(R.id.button_upgrade_3)
        upgradeButtonFour = findView(R.id.button_upgrade_4)
        lockOverlayOne = findView(R.id.lock_overlay_1)
        lockOverlayTwo = findView(R.id.lock_overlay_2)
        lockOverlayThree = findView(R.id.lock_overlay_3)
        lockOverlayFour = findView(R.id.lock_overlay_4)
        footerView = findView(R.id.footer_note)
        contentContainer = findView(R.id.completed_content_tips_3)
        circleChart = findView(R.id.circle_chart) as FourCircleView?
        sectionDivider = findView(R.id.section_divider)
        secondaryList = findView(R.id.secondary_list) as RecyclerView?
        primaryList = findView(R.id.primary_list) as RecyclerView?

        // Bind Results to UI
        run {
            // Areas map left to eye area, top to cheek, bottom to under-eye and right to forehead,
            // matching the labels set in the next block.
            val result = scoreResult ?: return@run
            val one = scoreValueOne
            val two = scoreValueTwo
            val three = scoreValueThree
            val four = scoreValueFour

            one?.text = formatScore(result.leftFactor)
            two?.text = formatScore(result.topFactor)
            three?.text = formatScore(result.bottomFactor)
            four?.text = formatScore(result.rightFactor)
        }

        // Set indicator labels
        run {
            val one = metricLabelOne
            if (one != null) one.setText(R.string.eye_area_label)
            val two = metricLabelTwo
            if (two != null) two.setText(R.string.cheek_label)
            val three = metricLabelThree
            if (three != null) three.setText(R.string.under_eye_label)
            val four = metricLabelFour
            if (four != null) four.setText(R.string.forehead_label)
        }
        val context = context
        // getDimension returns pixels, so every setTextSize call below passes unit 0 (pixels) to
        // avoid scaling the size a second time; the same size goes to all labels and values.
        var labelSize = resources.getDimension(R.dimen.sp_54)
        // Checks run small, then tablet, then medium, then everything else, and the first match
        // wins. Example: a small screen in one of the three listed languages gets sp_42, and any
        // other language gets sp_45.
        if (DisplayUtils.isSmallScreen(context)) {
            labelSize = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                resources.getDimension(R.dimen.sp_42)
            } else {
                resources.getDimension(R.dimen.sp_45)
            }
        } else if (DisplayUtils.isTablet(context)) {
            // keep default
        } else if (DisplayUtils.isMediumScreen(context)) {
            // Medium screens use sp_45 for the one listed language and sp_50 otherwise; tablets
            // skip every branch and keep the default sp_54.
            labelSize = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                resources.getDimension(R.dimen.sp_45)
            } else {
                resources.getDimension(R.dimen.sp_50)
            }
        } else {
            // Remaining screens use sp_48 for the four listed languages and sp_54 for the rest.
            labelSize = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                resources.getDimension(R.dimen.sp_48)
            } else {
                resources.getDimension(R.dimen.sp_54)
            }
        }
        val one7 = metricLabelOne
        one7?.setTextSize(0, labelSize)
        val two7 = metricLabelTwo
        two7?.setTextSize(0, labelSize)
        val three8 = metricLabelThree
        three8?.setTextSize(0, labelSize)
        val four8 = metricLabelFour
        four8?.setTextSize(0, labelSize)
        val one9 = scoreValueOne
        one9?.setTextSize(0, labelSize)
        val two9 = scoreValueTwo
        two9?.setTextSize(0, labelSize)
        val three2 = scoreValueThree
        three2?.setTextSize(0, labelSize)
        val four2 = scoreValueFour
        four2?.setTextSize(0, labelSize)
        // On tablets, gravity 17 centres the first label for one language, otherwise 8388629
        // aligns it to the end and centres it vertically. The second label gets 8388627 (start,
        // vertically centred), and wide tablets also align the third and fourth.
        if (DisplayUtils.isTablet(context)) {
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                metricLabelOne?.setGravity(17)
            } else {
                metricLabelOne?.setGravity(8388629)
            }
            metricLabelTwo?.setGravity(8388627)
            if (DisplayUtils.isWideScreen(context)) {
                metricLabelThree?.setGravity(8388629)
                metricLabelFour?.setGravity(8388627)
            }
        }

        // post defers the runnable until later on the UI thread, once the container is attached,
        // rather than running it during this callback.
        contentContainer?.post(TaskRunnable(this, 6))
        val chart = circleChart
        if (chart != null) {
            val result2 = scoreResult
            // The callback exposes this fragment to the chart through outer; direction changes
            // trigger nothing here.
            val callback = object : FourCircleView.CircleChartCallback {
                override val outer: SkinScoreFragment get() = this@SkinScoreFragment
                override fun onDirectionChanged(direction: Int, view: View) {
                }
            }
            // ringModel may be null when no result exists. The model and callback are assigned
            // before updatePoints, and postInvalidate schedules a redraw.
            chart.ringModel = result2
            chart.callback = callback
            chart.updatePoints()
            chart.postInvalidate()
        }

        val result3 = scoreResult
        if (result3 != null) {
            // Every area follows the same rule. A factor of at least 0.6 (exactly 0.6 counts)
            // turns the label light gold and hides its overlay (8 is GONE). Below that, the label
            // takes the other colour, the overlay shows (0 is VISIBLE) and the upgrade button gets
            // a listener tagged 1 to 4. Buttons of unlocked areas get no listener here.
            if (result3.leftFactor >= 0.6f) {
                val one2 = metricLabelOne
                if (one2 != null) one2.setTextColor(resources.getColor(R.color.light_gold))
                val one3 = lockOverlayOne
                if (one3 != null) one3.setVisibility(8)
            } else {
                val one2 = metricLabelOne
                if (one2 != null) one2.setTextColor(resources.getColor(R.color.clr_bridge_between))
                val one3 = lockOverlayOne
                if (one3 != null) one3.setVisibility(0)
                val two4 = upgradeButtonOne
                if (two4 != null) two4.setOnClickListener(ActionClickListener(this, 1))
            }
            if (result3.topFactor >= 0.6f) {
                val two5 = metricLabelTwo
                if (two5 != null) two5.setTextColor(resources.getColor(R.color.light_gold))
                val two6 = lockOverlayTwo
                if (two6 != null) two6.setVisibility(8)
            } else {
                val two5 = metricLabelTwo
                if (two5 != null) two5.setTextColor(resources.getColor(R.color.clr_bridge_between))
                val two6 = lockOverlayTwo
                if (two6 != null) two6.setVisibility(0)
                val three3 = upgradeButtonTwo
                if (three3 != null) three3.setOnClickListener(TypedClickListener(this, 2))
            }
            if (result3.bottomFactor >= 0.6f) {
                val three4 = metricLabelThree
                if (three4 != null) three4.setTextColor(resources.getColor(R.color.light_gold))
                val three5 = lockOverlayThree
                if (three5 != null) three5.setVisibility(8)
            } else {
                val three4 = metricLabelThree
                if (three4 != null) three4.setTextColor(resources.getColor(R.color.clr_bridge_between))
                val three5 = lockOverlayThree
                if (three5 != null) three5.setVisibility(0)
                val four3 = upgradeButtonThree
                if (four3 != null) four3.setOnClickListener(SectionClickListener(this, 3))
            }
            if (result3.rightFactor >= 0.6f) {
                val four4 = metricLabelFour
                if (four4 != null) four4.setTextColor(resources.getColor(R.color.light_gold))
                val four5 = lockOverlayFour
                if (four5 != null) four5.setVisibility(8)
            } else {
                val four4 = metricLabelFour
                if (four4 != null) four4.setTextColor(resources.getColor(R.color.clr_bridge_between))
                val four5 = lockOverlayFour
                if (four5 != null) four5.setVisibility(0)
                val five = upgradeButtonFour
                if (five != null) five.setOnClickListener(ClickDispatcher(this, 4))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The event logged depends only on whether entrySource equals 1, so the default -1 takes
        // the second branch.
        if (entrySource == 1) {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        } else {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        }
        // Queued on every resume, not just the first, to run after the chart's pending UI-thread
        // work.
        circleChart?.post(DeferredActionRunnable2(this, 4))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the result for onCreate's savedInstanceState branch; a null result is stored as
        // null.
        outState.putParcelable(NetUtils.decodeString("", ""), scoreResult)
    }

    override fun onViewReady() {
        super.onViewReady()
        val result = scoreResult
        val goodItems = highItems
        val badItems = lowItems
        // Lists are cleared before refilling, so repeated calls do not duplicate cards. With no
        // result, they are neither cleared nor refilled and keep whatever they held.
        run {
            if (result == null) return@run
            goodItems.clear()
            badItems.clear()
            // Cards are added in left, top, right, bottom order with ids 0 eye area, 1 cheek, 2
            // forehead and 3 under-eye. The boolean records which side of 0.6 the area fell on.
            // Example: left 0.7, top 0.5, right 0.6 and bottom 0.4 give high items eye area and
            // forehead, and low items cheek and under-eye.
            if (result.leftFactor >= 0.6f) {
                goodItems.add(TitledItem(getString(R.string.eye_area_label), 0, getString(R.string.skin_score_section_eye_area), true))
            } else {
                badItems.add(TitledItem(getString(R.string.eye_area_label), 0, getString(R.string.skin_score_section_eye_area), false))
            }
            if (result.topFactor >= 0.6f) {
                goodItems.add(TitledItem(getString(R.string.cheek_label), 1, getString(R.string.procedure_cheeks), true))
            } else {
                badItems.add(TitledItem(getString(R.string.cheek_label), 1, getString(R.string.procedure_cheeks), false))
            }
            if (result.rightFactor >= 0.6f) {
                goodItems.add(TitledItem(getString(R.string.forehead_label), 2, getString(R.string.procedure_forehead), true))
            } else {
                badItems.add(TitledItem(getString(R.string.forehead_label), 2, getString(R.string.procedure_forehead), false))
            }
            if (result.bottomFactor >= 0.6f) {
                goodItems.add(TitledItem(getString(R.string.under_eye_label), 3, getString(R.string.skin_score_section_under_eye), true))
            } else {
                badItems.add(TitledItem(getString(R.string.under_eye_label), 3, getString(R.string.skin_score_section_under_eye), false))
            }
        }
        val context = context
        // Without a context, no adapter is built and no visibility changes, even though the item
        // lists were already filled.
        if (context != null) {
            // Card width is 70.4% of the screen, and height scales with a 264-wide reference.
            // Example: a 1080 screen gives 760.32 wide by 648 by default, 691.2 on small screens,
            // and on wide screens 633.6 at densityDpi 480 or more, otherwise 460.8.
            val itemWidth = DisplayUtils.getScreenWidth(context) * 0.704f
            val baseWidth = 264f
            var itemHeight = 225 * itemWidth / baseWidth
            if (DisplayUtils.isSmallScreen(context)) {
                itemHeight = 240 * itemWidth / baseWidth
            } else if (DisplayUtils.isWideScreen(context)) {
                val baseHeight = if (context.resources.displayMetrics.densityDpi >= 480) 220 else 160
                itemHeight = baseHeight * itemWidth / baseWidth
            }
            // One decoration instance is added to both lists.
            val spacing = PageSpacingDecoration(this)
            primaryList?.let { RecyclerSetup.applyLinearLayout(0, it) }
            primaryList?.addItemDecoration(spacing)
            // Both adapters render TitledItem with LabelItemAdapter at the computed size. Only the
            // click listener differs, and it decides the code passed to itemListener.
            primaryAdapter = MultiTypeAdapter2(null).also { it.registerType(TitledItem::class.java, LabelItemAdapter(context, itemWidth.toInt(), itemHeight.toInt(), PrimaryItemClickListener(this))) }
            primaryAdapter?.setItems(goodItems)
            primaryList?.setAdapter(primaryAdapter)

            secondaryList?.let { RecyclerSetup.applyLinearLayout(0, it) }
            secondaryList?.addItemDecoration(spacing)
            secondaryAdapter = MultiTypeAdapter2(null).also { it.registerType(TitledItem::class.java, LabelItemAdapter(context, itemWidth.toInt(), itemHeight.toInt(), SecondaryItemClickListener(this))) }
            secondaryAdapter?.setItems(badItems)
            secondaryList?.setAdapter(secondaryAdapter)

            // The list title and primary list show only when there are high items, and the
            // secondary title and list only when there are low items. The divider shows only when
            // both are non-empty; 0 is VISIBLE and 8 is GONE.
            if (goodItems.size > 0) {
                listTitle?.setVisibility(0)
                primaryList?.setVisibility(0)
                if (badItems.size > 0) {
                    sectionDivider?.setVisibility(0)
                    sectionTitle?.setVisibility(0)
                    secondaryList?.setVisibility(0)
                } else {
                    sectionDivider?.setVisibility(8)
                    sectionTitle?.setVisibility(8)
                    secondaryList?.setVisibility(8)
                }
            } else {
                listTitle?.setVisibility(8)
                primaryList?.setVisibility(8)
                sectionDivider?.setVisibility(8)
                if (badItems.size > 0) {
                    sectionTitle?.setVisibility(0)
                    secondaryList?.setVisibility(0)
                } else {
                    sectionTitle?.setVisibility(8)
                    secondaryList?.setVisibility(8)
                }
            }
        }
    }

    /** Lets the score chart reach this screen once its points are laid out. */
    interface ScreenListener {
        val outer: SkinScoreFragment
    }

    companion object {
        /**
         * Returns without effect when either fragment is detached or finishing, the parent is not
         * OnboardingFragment2, or pageIndex is 4 or more. Example: pageIndex 2 logs "4" when
         * pageMode is 1 and moves the pager to page 3.
         */
        @JvmStatic
        fun advanceToPage(fragment: SkinScoreFragment, pageIndex: Int) {
            val parent = fragment.parentFragment
            if (fragment.isDetachedOrFinishing() || parent !is OnboardingFragment2 || parent.isDetachedOrFinishing() || pageIndex >= 4) return
            if (parent.pageMode == 1) {
                EventLogger.logEvent(parent.context, NetUtils.decodeString("", ""), (pageIndex + 2).toString())
            }
            val viewPager = parent.viewPager
            viewPager?.setCurrentItem(pageIndex + 1)
        }

        /**
         * Places label so its bottom centre sits 1dp above anchor. The anchor is in chart
         * coordinates, so the chart's top shifts it into the parent layout; circleChart must be
         * non-null or the !! throws.
         */
        @JvmStatic
        fun positionPopup(fragment: SkinScoreFragment, label: TextView?, anchor: PointF) {
            if (label == null) return
            // IntRef holders let the deferred runnable share the computed coordinates.
            val x = Ref.IntRef()
            x.element = anchor.x.toInt()
            val y = Ref.IntRef()
            y.element = (anchor.y + fragment.circleChart!!.top).toInt()
            val context = fragment.context
            if (context != null) y.element -= DisplayUtils.dpToPx(context, 1f)
            val width = label.width
            // An unmeasured label reports zero size, so centring waits for MultiTaskRunnable after
            // layout. Example: anchor (300, 50), chart top 400 and 3px per dp give y 447; a 120 by
            // 40 label then gets marginStart 240 and topMargin 407.
            if (width != 0 && label.height != 0) {
                x.element -= width / 2
                y.element -= label.height
                val params = label.layoutParams as ConstraintLayout.LayoutParams
                // Unchanged margins return early, skipping both the layout update and the
                // visibility change below.
                if (params.marginStart == x.element && params.topMargin == y.element) return
                params.marginStart = x.element
                params.topMargin = y.element
                label.layoutParams = params
            } else {
                label.post(MultiTaskRunnable(x, label, y, 3))
            }
            // 4 is INVISIBLE, so the label keeps its space but is hidden, on both the changed and
            // deferred paths.
            label.visibility = 4
        }

        /**
         * Multiplies the factor by 10 before formatting, so 0.65 becomes 6.5 ahead of the
         * DecimalFormat pattern; the formatted text then goes through one replacement, and each
         * call builds a new DecimalFormat.
         */
        @JvmStatic
        fun formatScore(raw: Float): String {
            val scaled = DecimalFormat(NetUtils.decodeString("", "")).format(raw * 10)
            return StringUtils.replace(scaled,
                StringFormatter.build("", "", scaled, "", ""),
                NetUtils.decodeString("", ""))
        }
    }
}
