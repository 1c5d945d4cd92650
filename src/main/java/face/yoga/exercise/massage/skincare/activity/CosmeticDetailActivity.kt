/*
 * Shows the report for one scanned cosmetic: its score, risk level, cover image, brand and title,
 * a four-slice ingredient risk pie with percentages, risk tags, and a pager with an
 * all-ingredients tab plus one tab per non-empty risk group. onCreate reads the cosmetic and the
 * preview, source and scan-index flags, either from saved state or from the launching intent, and
 * converts the incoming ScanResult into a CosmeticVo before calling the base class. initViews then
 * builds the whole page from those fields and attaches listeners that each receive this activity.
 * Preview mode changes which header views show, uses a fixed cover instead of a loaded one and
 * skips some bookkeeping. A back key press goes through handleBack, which may open another screen
 * before finishing, and the same four keys are written on save and read back on recreation.
 */
package face.yoga.exercise.massage.skincare.activity

import face.yoga.exercise.massage.skincare.R
import ads.view.TaskRunner

import app.callbacks.BackgroundTaskRunner
import app.callbacks.LoadIngredientInfoCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.callbacks.MainHandlerProvider2
import app.callbacks.DispatchTask
import app.callbacks.CosmeticDetailOffsetListener
import app.callbacks.CosmeticTabConfigurator
import app.callbacks.CosmeticInsetsListener
import app.callbacks.StringLengthComparator
import app.callbacks.CosmeticClickAction
import app.callbacks.SortByPercentComparator as SortByCComparator
import app.callbacks.SortByTypeComparator as SortByAComparator
import app.callbacks.SortByRankDescComparator as SortByDComparator
import app.callbacks.NavigationClickListener2
import app.callbacks.ClickActionDispatcher
import app.callbacks.ViewActionHandler
import app.callbacks.ConsumeResultHandler

import app.cosmetics.list.DetailPagerAdapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.amplifyframework.core.Amplify
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog
import face.yoga.exercise.massage.skincare.views.PieChartView
import face.yoga.exercise.massage.skincare.views.Watermark2View
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

import app.dialog.DialogClickListener
import app.dialog.ScoringClickListener

import app.model2.RiskPie

import analysis.persistence.ScanResult

import app.strings.NetUtils
import app.log.Logger2
import app.log2.SettingsPrefs

import storage.GetUrlSuccessCallback
import storage.LogErrorCallback

import base.BaseActivity

import text.TextBinder
import app.format.StringFormatter
import app.text.TextFormatter
import app.context.AppContextHolder
import app.core.EventLogger

import kotlin.math.roundToInt

/**
 * Every view is a nullable field that stays null until initViews looks it up, so code that runs
 * earlier sees null.
 */
class CosmeticDetailActivity : BaseActivity() {

    companion object {

        /**
         * Keys for the four values kept across recreation: onCreate reads them from either the
         * saved state or the intent, and onSaveInstanceState writes them.
         */
        val EXTRA_COSMETIC: String = NetUtils.decodeString("", "")
        val EXTRA_IS_PREVIEW: String = NetUtils.decodeString("", "")
        val EXTRA_SOURCE_TYPE: String = NetUtils.decodeString("", "")
        val EXTRA_SCAN_INDEX: String = NetUtils.decodeString("", "")

        /**
         * Opens the detail page for a scan result, putting each argument under its own decoded
         * key. source and scanIndex default to 1, the same defaults onCreate uses when an extra is
         * absent.
         */
        fun start(
            activity: Activity,
            cosmetic: ScanResult,
            entrance: Boolean = false,
            source: Int = 1,
            scanIndex: Int = 1
        ) {
            val intent = Intent(activity, CosmeticDetailActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), cosmetic)
            intent.putExtra(NetUtils.decodeString("", ""), entrance)
            intent.putExtra(NetUtils.decodeString("", ""), source)
            intent.putExtra(NetUtils.decodeString("", ""), scanIndex)
            activity.startActivity(intent)
            // Replaces the default transition with the page's own enter and exit animations; it
            // has to come right after startActivity to apply to this launch.
            activity.overridePendingTransition(R.anim.lib_enter_top_to_zero, R.anim.lib_exit_zero)
        }
    }

    var titleView: AppCompatTextView? = null
    var tagsContainer: ConstraintLayout? = null
    var tagsFlow: Flow? = null
    var pieChart: PieChartView? = null
    var pctView1: AppCompatTextView? = null
    var pctView2: AppCompatTextView? = null
    var pctView3: AppCompatTextView? = null
    var pctView4: AppCompatTextView? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var footerText: TextView? = null
    @JvmField var ingredientDialog: CosmeticIngredientV2Dialog? = null

    /**
     * Report data converted from the incoming ScanResult; if it is null, initViews finishes the
     * activity.
     */
    var cosmetic: CosmeticVo? = null

    /** The scan result the page shows: the cosmetic, as read by the ingredient lookups. */
    @JvmField
    var scanResult: ScanResult? = null
    var isPreview: Boolean = false
    var pagerAdapter: DetailPagerAdapter? = null

    var headerBar: View? = null
    var headerDivider: View? = null
    var hintText: TextView? = null
    var container: ViewGroup? = null
    var topContainer: LinearLayout? = null
    var appBar: AppBarLayout? = null
    var backButton: AppCompatImageView? = null
    var helpButton: AppCompatImageView? = null
    var loadingAnim: LottieAnimationView? = null
    var headerTitle: AppCompatTextView? = null
    var scoreText: AppCompatTextView? = null
    var coverImage: AppCompatImageView? = null
    var coverLoading: LottieAnimationView? = null
    var ringView: View? = null
    var bottomButton: View? = null
    var riskLabel: AppCompatTextView? = null
    var brandText: AppCompatTextView? = null

    /**
     * Where the page was opened from. 0 changes the hint text and logging, 2 changes back
     * navigation, and any other value behaves like the default 1.
     */
    var sourceType: Int = 1
    /**
     * Passed on to ScanCosmeticActivity when a preview page opened from source 2 goes back.
     */
    var scanIndex: Int = 1

    // Pie slices, one per risk group
    val pieItems = ArrayList<RiskPie>()

    /**
     * The handler is created only on first use; onDestroy reads it to drop any callbacks still
     * queued, which creates it if nothing else did.
     */
    @JvmField
    val handlerLazy: Lazy<Handler> = lazy(MainHandlerProvider2())
    private val mainHandler: Handler by handlerLazy

    override fun getLayoutId(): Int = R.layout.qi_activity_cosmetic_detail

    /**
     * Looks up every view, then fills them from cosmetic. If cosmetic is null, finish is called,
     * but the preference flag, listener wiring and logging after the data block still run.
     */
    override fun initViews() {
        headerBar = findViewById(R.id.header_bar)
        headerDivider = findViewById(R.id.header_divider)
        hintText = findViewById(R.id.hintText)
        container = findViewById(R.id.container)
        topContainer = findViewById(R.id.content_container)
        pieChart = findViewById(R.id.piechart)
        val pieRoot = findViewById<Watermark2View>(R.id.pie_root)

        appBar = findViewById(R.id.app_bar)
        backButton = findViewById(R.id.back_button)
        helpButton = findViewById(R.id.menu_button)
        loadingAnim = findViewById(R.id.loading_anim)
        headerTitle = findViewById(R.id.header_title)
        scoreText = findViewById(R.id.score_text)
        val coverContainer = findViewById<ConstraintLayout>(R.id.cover_container)
        coverImage = findViewById(R.id.cover_image)
        coverLoading = findViewById(R.id.cover_loading)
        ringView = findViewById(R.id.ring_view)
        bottomButton = findViewById(R.id.score_bg)
        riskLabel = findViewById(R.id.risk_label)
        val scoreInfo = findViewById<AppCompatImageView>(R.id.score_info)
        brandText = findViewById(R.id.brand_text)
        titleView = findViewById(R.id.title)
        tagsContainer = findViewById(R.id.tags_container)
        tagsFlow = findViewById(R.id.tags_flow)

        val titlesTab = findViewById<AppCompatTextView>(R.id.titles_tab)
        pctView1 = findViewById(R.id.ratio1)
        pctView2 = findViewById(R.id.ratio2)
        pctView3 = findViewById(R.id.ratio3)
        pctView4 = findViewById(R.id.ratio4)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        footerText = findViewById(R.id.footer_text)
        val bottomButtonContainer = findViewById<LinearLayout>(R.id.bottom_button_container)

        // The cover spinner runs only outside preview, because preview shows a fixed cover;
        // loadCoverImage stops the spinner once the image is ready.
        if (!isPreview) {
            coverLoading?.run {
                visibility = View.VISIBLE
                setAnimation(NetUtils.decodeString("", ""))
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }

        // Source 0 gets one hint string and every other source gets another.
        if (sourceType == 0) {
            hintText?.run {
                val hintString = getString(R.string.text_hint_double_all)
                TextBinder.bindText(
                    "", "", hintString, hintString, this
                )
            }
        } else {
            hintText?.run {
                val hintString = getString(R.string.text_hint_first)
                TextBinder.bindText(
                    "", "", hintString, hintString, this
                )
            }
        }

        // The insets listener goes on the top container, and insets are requested at once so the
        // first layout already receives them.
        topContainer?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view, CosmeticInsetsListener(view, this))
            ViewCompat.requestApplyInsets(view)
        }
        // Preview shows the header bar, divider and hint; otherwise they are removed from layout.
        headerBar?.visibility = if (isPreview) View.VISIBLE else View.GONE
        headerDivider?.visibility = if (isPreview) View.VISIBLE else View.GONE
        hintText?.visibility = if (isPreview) View.VISIBLE else View.GONE

        if (isPreview) {
            // INVISIBLE rather than GONE keeps the button's space in preview.
            helpButton?.visibility = View.INVISIBLE
        } else {
            helpButton?.visibility = View.VISIBLE
        }

        val cosmetic = cosmetic
        if (cosmetic == null) {
            finish()
        } else {
            // The help button shows the favourite state: isFav 1 picks fav_1 and any other value
            // picks fav_0.
            val resFav = if (cosmetic.isFav == 1) R.drawable.fav_1 else R.drawable.fav_0
            helpButton?.setImageResource(resFav)
            headerTitle?.run {
                text = TextFormatter.formatTitle(getString(R.string.qi_report))
            }
            scoreText?.run {
                // Any fraction in the score is cut off by toInt, so 87.9 shows as 87/100.
                text = "${cosmetic.score.toInt()}/100"
            }
            if (isPreview) {
                coverImage?.setImageResource(R.drawable.bg_water_mask)
            } else {
                val coverPath = cosmetic.imageUrl
                // Local or direct paths load at once; other keys are resolved through Amplify storage first
                if (coverPath.contains(StringFormatter.format("", "", coverPath, "", "")) || coverPath.contains(
                        NetUtils.decodeString("", "")
                    )
                ) {
                    loadCoverImage(coverPath)
                } else {
                    // A path that matches neither check is treated as a storage key: Amplify
                    // Storage resolves it to a URL, success goes to ConsumeResultHandler and
                    // errors go to a logging callback. A throw from getUrl itself is only logged.
                    val listener = ConsumeResultHandler(this)
                    try {
                        Amplify.Storage.getUrl(
                            coverPath,
                            GetUrlSuccessCallback(listener),
                            LogErrorCallback()
                        )
                    } catch (th1: Throwable) {
                        Logger2.log("")
                    }
                }
            }
            // The brand row collapses when brand is null or empty.
            brandText?.visibility =
                if (cosmetic.brand.isNullOrEmpty()) View.GONE else View.VISIBLE
            brandText?.text = cosmetic.brand
            titleView?.text = cosmetic.title

            // Each risk level from 0 to 3 sets the label, the score badge background and the ring
            // colour together; any other value leaves all three as the layout has them.
            when (cosmetic.riskLevel) {
                0 -> {
                    riskLabel?.setText(R.string.qi_risk_lower)
                    scoreText?.setBackgroundResource(R.drawable.bg_radius_6_06bf59)
                    ringView?.setBackgroundResource(R.color.color_06bf59)
                }

                1 -> {
                    riskLabel?.setText(R.string.qi_risk_medium)
                    scoreText?.setBackgroundResource(R.drawable.bg_radius_6_00d4aa)
                    ringView?.setBackgroundResource(R.color.color_00d4aa)
                }

                2 -> {
                    riskLabel?.setText(R.string.qi_risk_higher)
                    scoreText?.setBackgroundResource(R.drawable.bg_radius_6_ff6b35)
                    ringView?.setBackgroundResource(R.color.color_ff6b35)
                }

                3 -> {
                    riskLabel?.setText(R.string.qi_risk_highest)
                    scoreText?.setBackgroundResource(R.drawable.bg_radius_6_ff404f)
                    ringView?.setBackgroundResource(R.color.color_ff4040)
                }
            }

            // Group the ingredients by category and build the pie chart and its percentages
            synchronized(this) {
                val ingredients = cosmetic.ingredients
                if (ingredients != null) {
                    // A null or empty ingredient list skips the pie entirely, so pieItems stays
                    // empty and no tabs are built below.
                    val size = ingredients.size
                    if (size != 0) {
                        // Only categories -1 and 0, 2 and 3, 4 and 5, and 10 are grouped.
                        // Ingredients in any other category fall into no list but still count in
                        // total, so they end up inside the low share, which is the remainder.
                        val lowRisk = cosmetic.ingredients.filter { it.category == -1 || it.category == 0 }
                        val mediumRisk = cosmetic.ingredients.filter { it.category == 2 || it.category == 3 }
                        val highRisk = cosmetic.ingredients.filter { it.category == 4 || it.category == 5 }
                        val highestRisk = cosmetic.ingredients.filter { it.category == 10 }
                        val radii = arrayListOf(
                            resources.getDimension(R.dimen.pie_radius_1),
                            resources.getDimension(R.dimen.pie_radius_2),
                            resources.getDimension(R.dimen.pie_radius_3),
                            resources.getDimension(R.dimen.pie_radius_4)
                        )
                        // Example: 10 ingredients with 1 highest, 2 high and 3 medium give 10%,
                        // 20% and 30%, and low takes the remaining 40%.
                        val total = size.toFloat()
                        val highestPercent = (highestRisk.size * 100.0f / total).roundToInt()
                        val highPercent = (highRisk.size * 100.0f / total).roundToInt()
                        val mediumPercent = (mediumRisk.size * 100.0f / total).roundToInt()
                        // Low is the remainder, so the four labels add up to 100 despite the
                        // rounding of the other three.
                        val lowPercent = 100 - (highestPercent + highPercent + mediumPercent)
                        pctView1?.text = "$highestPercent%"
                        pctView2?.text = "$highPercent%"
                        pctView3?.text = "$mediumPercent%"
                        pctView4?.text = "$lowPercent%"
                        pieItems.clear()
                        // Percent times 3.6 turns each share into degrees, so 40% becomes a
                        // 144-degree slice and the four slices together cover 360.
                        pieItems.add(RiskPie(0, R.string.qi_label_highest, highestPercent * 3.6f, highestRisk))
                        pieItems.add(RiskPie(1, R.string.qi_label_higher, highPercent * 3.6f, highRisk))
                        pieItems.add(RiskPie(2, R.string.qi_label_medium, mediumPercent * 3.6f, mediumRisk))
                        pieItems.add(RiskPie(3, R.string.qi_label_lower, lowPercent * 3.6f, lowRisk))
                        // After this first ordering, each slice takes the radius at its position,
                        // so the slice sorted first gets pie_radius_1. The list is then reordered
                        // with the second comparator before the chart reads it.
                        pieItems.sortWith(SortByCComparator())
                        pieItems.forEachIndexed { index, item ->
                            item.radius = radii.getOrNull(index) ?: 0.0f
                        }
                        pieItems.sortWith(SortByAComparator())
                        pieChart?.let { chart ->
                            chart.gapWidth = resources.getDimension(R.dimen.pie_gap_width)
                            chart.holeRadius = resources.getDimension(R.dimen.pie_hole_radius)
                            val colors = intArrayOf(
                                getColor(R.color.color_ff4040),
                                getColor(R.color.color_ff6b35),
                                getColor(R.color.color_00d4aa),
                                getColor(R.color.color_06bf59)
                            )
                            // Angles, colours and radii go to the chart as three parallel arrays.
                            chart.setData(
                                pieItems.map { it.angle }.toFloatArray(),
                                colors,
                                pieItems.map { it.radius }.toFloatArray()
                            )
                        }
                    }
                }
            }

            if (pieItems.isNotEmpty()) {
                // Slices with a zero angle get no tab. An all-ingredients tab, built from the full
                // list sorted by the third comparator, is put first. Example: with no high-risk
                // ingredients the pager holds All plus three tabs.
                val tabs = pieItems.filter { it.angle != 0.0f }.toMutableList()
                val allIngredients = cosmetic.ingredients.sortedWith(SortByDComparator())
                tabs.add(0, RiskPie(-1, R.string.qi_all, 100.0f, allIngredients))
                pagerAdapter = DetailPagerAdapter(supportFragmentManager, lifecycle, tabs, isPreview)
                // viewPager and tabLayout must exist in the layout here. Swiping is turned off, so
                // pages change only through the tabs.
                viewPager!!.adapter = pagerAdapter
                viewPager!!.isUserInputEnabled = false
                // With autoRefresh false, the tabs are built once and are not rebuilt when the
                // adapter changes; CosmeticTabConfigurator sets up each tab from the same tabs
                // list.
                TabLayoutMediator(tabLayout!!, viewPager!!, false, CosmeticTabConfigurator(tabs, this)).attach()
            }

            val ids = ArrayList<Int>()
            // Each danger indicator maps to a pair of icon and string resources; distinct drops
            // indicators that share a pair, so each tag appears only once.
            val levels = cosmetic.dangerIndicator.map { level ->
                CosmeticVo.getLevelResources(level)
            }.distinct()

            for (level in levels.sortedWith(StringLengthComparator(this))) {
                val tagView = LayoutInflater.from(this).inflate(
                    R.layout.layout_qi_label_tag,
                    null
                )
                // Flow places only the views listed in referencedIds, so each inflated tag needs
                // its own generated id.
                tagView.id = View.generateViewId()
                val icon = tagView.findViewById<AppCompatImageView>(R.id.label_icon)
                val text = tagView.findViewById<AppCompatTextView>(R.id.label_text)
                icon.setImageResource(level.first)
                // The label is lowercased before capitalizeFirst, and that same text is handed to
                // the click action.
                val label = TextFormatter.capitalizeFirst(getString(level.second).lowercase())
                text.text = label
                tagView.setOnClickListener(CosmeticClickAction(this, label))
                tagsContainer?.addView(tagView)
                ids.add(tagView.id)
            }

            // The tag area and its Flow references are set only when at least one tag was added.
            if (ids.isNotEmpty()) {
                tagsContainer?.visibility = View.VISIBLE
                tagsFlow?.referencedIds = ids.toIntArray()
            }

            if (isPreview) {
                footerText?.visibility = View.VISIBLE
            }
        }

        // The flag under this key is set to 1 only while it is still unset (-1) and the page is
        // not a preview; later visits leave it alone.
        val szES = SettingsPrefs.getIntOr(this, -1, NetUtils.decodeString("", ""))
        if (szES == -1 && !isPreview) {
            SettingsPrefs.putIntAndCommit(this, 1, NetUtils.decodeString("", ""))
        }
        // A confirmed product is dropped from the saved barcode list
        if (cosmetic != null && cosmetic.isConfirmed()) {
            // The saved barcode list is read here and must not be null.
            val barcodes = SettingsPrefs.getListB(this)

            // When the barcode is in the list, the list is rewritten without that barcode and
            // without blank entries, joined, saved with apply, reported through the data-change
            // event, and followed by a task posted to the bottom button container.
            if (!cosmetic.isConfirmed() || barcodes!!.contains(cosmetic.barcode)) {
                val kept = ArrayList<String>()
                for (barcode in barcodes!!) {
                    if (barcode != cosmetic.barcode && barcode!!.isNotEmpty()) {
                        kept.add(barcode)
                    }
                }
                val joined = kept.joinToString(NetUtils.decodeString("", ""))
                SettingsPrefs.getPrefs(this).edit().putString(SettingsPrefs.KEY_LIST_B, joined).apply()
                SettingsPrefs.notifyUpdateDataChange(SettingsPrefs.DATA_CHANGE_EVENT)
                bottomButtonContainer.post(TaskRunner(1, this, bottomButtonContainer))
            }
        }

        // Posted so the task runs after the app bar has been laid out.
        appBar?.post(DispatchTask(this, 0))

        // The offset listener receives each app bar scroll change.
        appBar?.addOnOffsetChangedListener(CosmeticDetailOffsetListener(this))

        backButton?.setOnClickListener(NavigationClickListener2(this, 0))

        helpButton?.setOnClickListener(ClickActionDispatcher(this, 0))

        bottomButton?.setOnClickListener(ViewActionHandler(this, 0))

        hintText?.setOnClickListener(CosmeticDetailClickListener(this))

        // Opening the page is logged with an extra value for source 0, and for other sources only
        // outside preview.
        if (sourceType == 0) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))

        } else if (!isPreview) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")

        }
    }

    override fun isNotActionInfoPage(): Boolean = false

    /**
     * Source 0 logs an event. Source 2 opens MainActivity, or ScanCosmeticActivity at scanIndex
     * when in preview. Other sources do nothing extra, and every path then finishes this activity.
     */
    fun handleBack() {
        when (sourceType) {
            0 -> EventLogger.logEvent(
                this, NetUtils.decodeString("", ""), NetUtils.decodeString("", "")
            )

            2 -> {
                if (!isPreview) {
                    MainActivity.start2(this, 3, 4)
                } else {
                    ScanCosmeticActivity.start(this, scanIndex)
                }
            }
        }
        finish()
    }


    /**
     * Builds the scoring explanation dialog. It has four risk bands labelled with score ranges
     * 76-100, 51-75, 26-50 and 0-25, going from lower to highest risk, and five rows describing
     * parts of the report. Each view is stored in a dialog field, the two buttons get listeners, a
     * task is posted, and the dialog is shown.
     */
    fun showScoringDialog(fromType: String?) {
        CosmeticScoringDialog(this, fromType).apply {
            setCancelable(true)
            setContentView(R.layout.layout_qi_dialog_scoring2)

            contentView = findViewById(R.id.contentView)
            scrollView = findViewById(R.id.scrollView)
            // Inside apply, findViewById and these fields belong to the dialog, not the activity:
            // the dialog's back_button is stored in its coverImage and btn_ok in its scoreText.
            coverImage = findViewById(R.id.back_button)
            val safetyDesc: TextView? = findViewById(R.id.safety_desc)
            scoreText = findViewById(R.id.btn_ok)
            val safetyName: TextView? = findViewById(R.id.safety_name)

            val research1: TextView? = findViewById(R.id.research1)

            val research2: TextView? = findViewById(R.id.research2)

            val research3: TextView? = findViewById(R.id.research3)

            // Each band row reuses one item layout with icon and name ids, so it is looked up
            // inside the row view.
            val lowerView = findViewById<View>(R.id.view_lower)
            lowerView.findViewById<AppCompatImageView>(R.id.icon).setImageResource(R.drawable.bgq_0)
            lowerView.findViewById<TextView>(R.id.name).text =
                lowerView.context.resources.getString(R.string.qi_risk_lower) + "(76-100)"
            titleView = lowerView

            val midLowerView = findViewById<View>(R.id.view_mid_lower)
            midLowerView.findViewById<AppCompatImageView>(R.id.icon)
                .setImageResource(R.drawable.bgq_1)
            midLowerView.findViewById<TextView>(R.id.name).text =
                midLowerView.context.resources.getString(R.string.qi_risk_medium) + "(51-75)"
            scoreContainer = midLowerView

            val midHigherView = findViewById<View>(R.id.view_mid_higher)
            midHigherView.findViewById<AppCompatImageView>(R.id.icon)
                .setImageResource(R.drawable.bgq_2)
            midHigherView.findViewById<TextView>(R.id.name).text =
                midHigherView.context.resources.getString(R.string.qi_risk_higher) + "(26-50)"
            ratingView = midHigherView

            val higherView = findViewById<View>(R.id.view_higher)
            higherView.findViewById<AppCompatImageView>(R.id.icon)
                .setImageResource(R.drawable.bgq_3)
            higherView.findViewById<TextView>(R.id.name).text =
                higherView.context.resources.getString(R.string.qi_risk_highest) + "(0-25)"
            tipView = higherView

            // The five description rows share another item layout with item_icon, item_name and
            // item_desc.
            val lowerRatio = findViewById<View>(R.id.lower_ratio)
            lowerRatio.findViewById<AppCompatImageView>(R.id.item_icon)
                .setImageResource(R.drawable.analysis_ingredient_icon)
            lowerRatio.findViewById<TextView>(R.id.item_name).text =
                lowerRatio.context.getString(R.string.qi_safe)
            lowerRatio.findViewById<TextView>(R.id.item_desc).text =
                lowerRatio.context.getString(R.string.qi_report_hud)
            closeButton = lowerRatio

            val midLowerRatio = findViewById<View>(R.id.mid_lower_ratio)
            midLowerRatio.findViewById<AppCompatImageView>(R.id.item_icon)
                .setImageResource(R.drawable.analysis_time_icon)
            midLowerRatio.findViewById<TextView>(R.id.item_name).text =
                midLowerRatio.context.getString(R.string.qi_data_collection)
            midLowerRatio.findViewById<TextView>(R.id.item_desc).text =
                midLowerRatio.context.getString(R.string.qi_data_collection_hud)
            shareButton = midLowerRatio

            val midHigherRatio = findViewById<View>(R.id.mid_higher_ratio)
            midHigherRatio.findViewById<AppCompatImageView>(R.id.item_icon)
                .setImageResource(R.drawable.analysis_stars_icon)
            midHigherRatio.findViewById<TextView>(R.id.item_name).text =
                midHigherRatio.context.getString(R.string.qi_beauty_assessment)
            midHigherRatio.findViewById<TextView>(R.id.item_desc).text =
                midHigherRatio.context.getString(R.string.qi_beauty_assessment_hud)
            progressView = midHigherRatio

            val higherRatio = findViewById<View>(R.id.higher_ratio)
            higherRatio.findViewById<AppCompatImageView>(R.id.item_icon)
                .setImageResource(R.drawable.analysis_person_icon)
            higherRatio.findViewById<TextView>(R.id.item_name).text =
                higherRatio.context.getString(R.string.qi_recognition_of_popular_tags)
            higherRatio.findViewById<TextView>(R.id.item_desc).text =
                higherRatio.context.getString(R.string.qi_recognition_of_popular_tags_hud)
            bottomView = higherRatio

            val tipRatio = findViewById<View>(R.id.tip_ratio)
            tipRatio.findViewById<AppCompatImageView>(R.id.item_icon)
                .setImageResource(R.drawable.analysis_tips_icon)
            tipRatio.findViewById<TextView>(R.id.item_name).text =
                tipRatio.context.getString(R.string.qi_expert_answers)
            tipRatio.findViewById<TextView>(R.id.item_desc).text =
                tipRatio.context.getString(R.string.qi_expert_answers_hud)
            footerView = tipRatio

            scoreText?.setOnClickListener(DialogClickListener(this, 0))
            coverImage?.setOnClickListener(ScoringClickListener(this, 0))

            // Posted so BackgroundTaskRunner runs once the content view has been attached and
            // measured.
            contentView?.post(BackgroundTaskRunner(this, 1))

            show()
        }
    }

    /** Shows the ingredient's details in its dialog: from the cache, else from the server. */
    suspend fun loadIngredientInfo(ingredient: ScanResult.Ingredient) {
        // coroutineScope suspends until the block and any coroutines it starts have finished. The
        // LoadIngredientInfoCoroutine instance is invoked as a suspend lambda, with this scope as
        // its receiver.
        coroutineScope {
            (LoadIngredientInfoCoroutine(this@CosmeticDetailActivity, ingredient, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }

    /**
     * Loads url into coverImage, which must already be set, using the context from
     * AppContextHolder with a placeholder while loading. On success the cover spinner is stopped
     * and hidden. Both callbacks return false so Glide goes on with its normal handling, and a
     * failure leaves the spinner running.
     */
    fun loadCoverImage(url: String) {
        val context = AppContextHolder.get()
        Glide.with(context)
            .load(url)
            .dontAnimate()
            .placeholder(R.drawable.img_placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    coverLoading?.cancelAnimation()
                    coverLoading?.visibility = View.GONE
                    return false
                }
            })
            .fitCenter()
            .into(coverImage!!)
    }

    /**
     * Restores from saved state when there is one. Otherwise it turns the intent's ScanResult into
     * a CosmeticVo by writing it to JSON with Gson and parsing that as CosmeticVo, which copies
     * fields whose names match. If that throws, the extra is cast directly. When extras are
     * absent, preview defaults to false and source and scan index default to 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            cosmetic = savedInstanceState.getSerializable(EXTRA_COSMETIC) as CosmeticVo?
            isPreview = savedInstanceState.getBoolean(EXTRA_IS_PREVIEW, false)
            sourceType = savedInstanceState.getInt(EXTRA_SOURCE_TYPE, 1)
            scanIndex = savedInstanceState.getInt(EXTRA_SCAN_INDEX, 1)
        } else {
            val cosmeticG = intent.getSerializableExtra(EXTRA_COSMETIC) as ScanResult?

            cosmetic = if(cosmeticG == null){
                null
            }else{
                try {
                    val gson = Gson()
                    val json = gson.toJson(cosmeticG)

                    val gson2 = Gson()
                    gson2.fromJson(json, CosmeticVo::class.java)
                }catch (e: Exception){
                    cosmeticG as CosmeticVo
                }
            }
            isPreview = intent.getBooleanExtra(EXTRA_IS_PREVIEW, false)
            sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 1)
            scanIndex = intent.getIntExtra(EXTRA_SCAN_INDEX, 1)
        }
        // scanResult and cosmetic refer to the same object. Both are set, along with the flags,
        // before super.onCreate, since initViews reads cosmetic, isPreview and sourceType.
        scanResult = cosmetic
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops both Lottie animations and clears queued handler callbacks so none of them run after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        coverLoading?.cancelAnimation()
        loadingAnim?.cancelAnimation()
        mainHandler.removeCallbacksAndMessages(null)
        loadingAnim?.removeAllAnimatorListeners()
        super.onDestroy()
    }

    /**
     * Back is consumed and sent to handleBack, which always finishes the activity; other keys go
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Writes the same four keys that onCreate reads on recreation, with cosmetic stored as a
     * Serializable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_COSMETIC, cosmetic)
        outState.putBoolean(EXTRA_IS_PREVIEW, isPreview)
        outState.putInt(EXTRA_SOURCE_TYPE, sourceType)
        outState.putInt(EXTRA_SCAN_INDEX, scanIndex)
    }

}
