/*
 * Shared base for the guide screens: it inflates one common frame, places each subclass's content
 * layout in a container, and shrinks the subtitle and progress labels to fit half the screen
 * width. A per-class entry in GuideActivityRegistry sets the four progress bars, the logged
 * location and whether the page closes itself when moving on. navigateForward walks the registry
 * list to open the next screen; after the last entry it writes the loaded config to preferences
 * and starts PlanGeneratingActivity. Lifecycle hooks log show, next, skip and back events, save
 * and restore ConfigLoader.config, and keep the activity in ActivityStack. initViews computes
 * measuredTextWidth before it calls updateProgress, which reads that width.
 */
package app.ui.exercise

import android.content.Intent
import android.os.Bundle
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.analytics.ConfigLoader
import app.analytics.util.safeLog as logEvent
import app.analytics.util.logDefaultValue as logValue
import app.core.ActivityStack
import app.core.DisplayUtils
import app.core.FileDeleter
import app.core.GuideActivityRegistry
import app.edge.EdgeSetup as DeviceEdgeSafe
import app.core.EventLogger
import app.explore.ExploreData
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import app.model2.ScanSettings
import app.setup.ContextPreparer as NotchDeviceAdapt
import app.strings.NetUtils
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowFourActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReady1Activity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinConcernsActivity
import java.io.File
import kotlin.math.abs

abstract class GuideBaseActivity : BaseActivity() {

    var cachedWidth: Int? = null
    var cachedHeight: Int? = null

    var rootView: View? = null
    var headerView: View? = null
    /**
     * Renaming the JVM setter keeps it from clashing with Activity.setContentView(View), which a
     * plain property setter for contentView would collide with.
     */
    @set:JvmName("setContentLayout")
    var contentView: View? = null
    @JvmField
    var nextButton: TextView? = null // 下一步按钮
    var helperView: View? = null
    var subtitleView: TextView? = null
    var hintView: View? = null
    var progressStep1: ProgressBar? = null
    var progressStep2: ProgressBar? = null
    var progressStep3: ProgressBar? = null
    var progressStep4: ProgressBar? = null
    var progressLabelLeft: TextView? = null
    var progressLabelRight: TextView? = null
    var bottomSpaceView: View? = null
    var contentContainer: FrameLayout? = null

    /**
     * Guards launchPlanGenerating from running twice; it is set there and cleared on every
     * onResume, so returning to the page allows another launch.
     */
    var isLaunched = false
    /**
     * Set true in onStop and false after the show event is logged in onResume, so a pause without
     * a stop does not log a second show event.
     */
    var shouldSendShowEvent = true
    /**
     * Carried through the saved instance state only; onSaveInstanceState writes it and onCreate
     * reads it back.
     */
    var isRestored = false
    /**
     * Filled from the registry's showLocation in initViews, and also saved and restored in
     * onCreate.
     */
    var currentLevel = 0 // 活动级别
    /**
     * Copied from the registry's shouldDestroy. When true, moving forward finishes this page, and
     * finish() then skips the back slide animation.
     */
    var skipTransition = false //是否跳过过渡动画（关闭当前页）
    /**
     * Subtitle width after any shrink, plus a margin. updateProgress subtracts it from half the
     * screen width to find the space left for the progress labels.
     */
    var measuredTextWidth = 0f // 用于存储 subtitleView 文本的宽度
    var cachedTimestamp: Long? = null
    /**
     * Memo for fitTextSize; only fitTextSize writes it, and nothing shown resets it, so the first
     * computed size sticks for this activity.
     */
    var cachedTextSize = -1f // 缓存的字体大小，-1 表示尚未计算


    interface LabelProvider<T>


    /**
     * Final so that every guide page shares the same frame; subclasses provide only their inner
     * content through getContentLayoutId.
     */
    final override fun getLayoutId(): Int = R.layout.activity_exercise_easy


    override fun initViews() {
        // Both device adapters run before any view is looked up.
        DeviceEdgeSafe.adapt(this)
        NotchDeviceAdapt.adapt(this)


        // 绑定各个视图控件
        rootView = findViewById(R.id.activity_root)
        headerView = findViewById(R.id.guideHeaderView)

        contentView = findViewById(R.id.easyContentLayout)

        nextButton = findViewById(R.id.btnNext)
        helperView = findViewById(R.id.backLayout)
        subtitleView = findViewById(R.id.txSubtitle)
        hintView = findViewById(R.id.txHintTitle)


        progressStep1 = findViewById(R.id.easyProgressStep1)
        progressStep2 = findViewById(R.id.easyProgressStep2)
        progressStep3 = findViewById(R.id.easyProgressStep3)
        progressStep4 = findViewById(R.id.easyProgressStep4)

        progressLabelLeft = findViewById(R.id.progressLabelLeft)
        progressLabelRight = findViewById(R.id.progressLabelRight)

        bottomSpaceView = findViewById(R.id.bottomSpaceView)
        // The content layout is then inflated with a null parent, so its root's own layout
        // attributes are dropped and the FrameLayout's default parameters apply.
        contentContainer = findViewById(R.id.flContainerOv)


        // 设置 contentContainer 的内容布局
        contentContainer?.addView(layoutInflater.inflate(getContentLayoutId(), null)) // 将布局添加到 FrameLayout 中

        // 应用 window insets
        rootView?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root, InsetsListener(root, this)) // 设置 insets
            // Asks for insets right away, so the listener runs for the current window instead of
            // waiting for a later change.
            ViewCompat.requestApplyInsets(root)
        }


        // 根据活动级别更新 UI
        if (hasStandardTitle()) {
            // The next button shows the continue text on standard pages; by default only the
            // analysis report page takes the other branch and shows the skip text with the hint
            // hidden.
            nextButton?.text = getTitleText() // 设置标题文本
            hintView?.visibility = View.VISIBLE // 显示提示标题
        } else {
            nextButton?.text = getSubtitleText() // 设置副标题文本
            // INVISIBLE keeps the hint's space so the surrounding layout does not shift.
            hintView?.visibility = View.INVISIBLE // 隐藏提示标题
        }

        val isReportPage = isAnalysisReportScreen()
        // The content view's vertical chain weight decides how much spare height it takes: 0 on
        // the report page and 106 elsewhere, relative to the other weighted views in the same
        // chain.
        val layoutParams = contentView?.layoutParams as ConstraintLayout.LayoutParams?
        if (isReportPage) {
            layoutParams?.verticalWeight = 0f
            nextButton?.visibility = View.INVISIBLE
            helperView?.visibility = View.INVISIBLE
        } else {
            layoutParams?.verticalWeight = 106f
            nextButton?.visibility = View.VISIBLE
            helperView?.visibility = View.VISIBLE
        }
        // Assigning the params back is what applies the changed weight.
        contentView?.layoutParams = layoutParams



// 计算可用宽度
        val maxAvailableWidth =
            DisplayUtils.getRealWidthPx(this) / 2f - resources.getDimension(R.dimen.common_width_47) - resources.getDimension(
                R.dimen.common_width_35
            )

// 记录原始文本宽度（未缩放情况下）
        subtitleView?.paint?.let {
            // Measured at the view's current text size, before any shrinking.
            measuredTextWidth = it.measureText(subtitleView!!.text.toString())
        }

        // Example with maxAvailableWidth 300px: text of 360px gives scale 0.83, and the recorded
        // width becomes 300 plus common_width_35. Text of 500px gives 0.6, which falls into the
        // tighter branch.
        if (measuredTextWidth > maxAvailableWidth) {
// 计算缩放比例
            var scale = maxAvailableWidth / measuredTextWidth
            // Below 0.7 the text would be too small, so this branch allows common_width_20 of
            // extra width and tightens the margin and padding to make room. If that dimension is
            // 20px, 500px text gets scale 320/500 = 0.64.
            if (scale < 0.7f) {
                // 缩放过小时改用另一种缩放比例
                scale = (resources.getDimension(R.dimen.common_width_20) + maxAvailableWidth) / measuredTextWidth

                val lp = subtitleView?.layoutParams as ConstraintLayout.LayoutParams?
                lp?.marginEnd = resources.getDimension(R.dimen.common_width_62).toInt()
                subtitleView?.layoutParams = lp
                // 同步调整 padding
                subtitleView?.setPadding(
                    resources.getDimension(R.dimen.common_width_8).toInt(),
                    resources.getDimension(R.dimen.common_width_15).toInt(),
                    resources.getDimension(R.dimen.common_width_8).toInt(),
                    resources.getDimension(R.dimen.common_width_15).toInt()
                )
                // Records the scaled width plus a smaller allowance (common_width_10), matching
                // the reduced padding.
                measuredTextWidth = measuredTextWidth * scale + resources.getDimension(R.dimen.common_width_10)
            } else {
                // Here the scaled width equals maxAvailableWidth, and the larger common_width_35
                // margin is added.
                measuredTextWidth = (measuredTextWidth * scale) + resources.getDimension(R.dimen.common_width_35)
            }

            // 应用字体缩放
            subtitleView?.let { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize * scale) }
        } else {
            // No shrinking is needed; only the margin is added.
            measuredTextWidth = measuredTextWidth + resources.getDimension(R.dimen.common_width_35)
        }

        // 更新进度条等信息
        val info = GuideActivityRegistry.findConfig(javaClass)
        // With no registry entry for this class, the progress bars keep their layout values,
        // skipTransition stays false and currentLevel is unchanged.
        info?.let {
            skipTransition = info.shouldDestroy
            updateProgress(
                info.firstProgress,
                info.secondProgress,
                info.thirdProgress,
                info.fourthProgress
            )
            currentLevel = it.showLocation // 更新当前活动级别
        }

        // 根据当前页面是否存在Next Button控件
        if (!hasNextButton()) {
            // Runs last, so it overrides the visibility chosen above. GONE also removes the
            // button's space, unlike the INVISIBLE used for report pages.
            nextButton?.visibility = View.GONE
        }
    }

    override fun isNotActionInfoPage(): Boolean = this is GuideReady1Activity

    /**
     * Changes both the look and isEnabled; a disabled button does not receive clicks.
     */
    fun disableNextButton() {
        nextButton?.apply {
            setBackgroundResource(R.drawable.guide_btn_disabled_bg)
            isEnabled = false
        }
    }

    fun enableNextButton() {
        nextButton?.apply {
            setBackgroundResource(R.drawable.guide_btn_enabled_bg)
            isEnabled = true
        }
    }

    /**
     * Calls Activity.finish directly and skips the overridden finish, so no back slide animation
     * is applied whatever skipTransition is.
     */
    fun finishDirectly() {
        super.finish()
    }

    // 500 毫秒内的重复点击会被忽略
    abstract class ThrottledClickListener : View.OnClickListener {
        /**
         * Final so that subclasses cannot bypass the throttle; they put their logic in
         * onSafeClick.
         */
        final override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // lastClickTime lives in the companion, so a click on any guide page within 500 ms of
            // an accepted click on any other page is dropped. Ignored clicks do not move the
            // timestamp: after a click at 1000, a click at 1300 is dropped and one at 1600 goes
            // through. abs also rejects clicks when the clock has moved back less than 500 ms.
            if (abs(currentTime - lastClickTime) > 500L) {
                lastClickTime = currentTime
                this.onSafeClick(v)
            }
        }

        abstract fun onSafeClick(v: View)
    }

    abstract fun getContentLayoutId(): Int

    /**
     * Before the first layout pass the heights are 0, so dimension fallbacks stand in for them.
     */
    fun getFooterHeight(): Int {
        // 返回下一步按钮与头部视图的高度之和
        val btnHeight = nextButton?.height?.takeIf { it != 0 } ?: resources.getDimension(R.dimen.common_width_42).toInt()
        val headerHeight = headerView?.height?.takeIf { it != 0 } ?: resources.getDimension(R.dimen.common_width_36).toInt()
        return headerHeight + btnHeight
    }

    /**
     * Null views are skipped silently. The next button's listener is attached directly; the back
     * and skip views are wrapped in SafeClickListener.
     */
    open fun setupListeners() {
        nextButton?.setOnClickListener { onNextClicked() }
        helperView?.setOnClickListener(SafeClickListener { handleBackNavigation() })
        subtitleView?.setOnClickListener(SafeClickListener { onSkipClicked() })
    }


    /**
     * By default only the analysis report page returns false; subclasses may override.
     */
    open fun hasStandardTitle(): Boolean = this !is GuideAnalysisReportActivity

    fun isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed


    // 判断当前页面是否为脸型分析报告页面
    open fun isAnalysisReportScreen(): Boolean {
        return this is GuideAnalysisReportActivity
    }

    // 判断当前页面是否存在NextButton控件
    open fun hasNextButton(): Boolean {
        return this !is GuideBelowFourActivity
    }

    /**
     * Same as navigateForward; both names lead to the same path.
     */
    fun moveToNextPage(isSkip: Boolean) = navigateForward(isSkip)

    fun navigateForward(isSkip: Boolean) {
        val currentClass = this.javaClass

        // Find the next entry in the list
        val configs = GuideActivityRegistry.configs
        // Takes the last position of this class that still has an entry after it. For configs [A,
        // B, A, C] on page A, positions 0 and 2 match, 2 wins, and C is next. A class found only
        // at the end yields null.
        val nextEntry = configs.indices
            .lastOrNull { configs[it].clazz == currentClass && GuideActivityRegistry.configs.size > it + 1 }
            ?.let { GuideActivityRegistry.configs[it + 1] }

        // The copy carries the current class name as its tag; afterwards only its clazz and the
        // null check are used.
        val nextInfo = nextEntry?.let {
            GuideActivityRegistry.GuideActivityConfig(
                tag = currentClass.name,
                firstProgress = it.firstProgress,
                secondProgress = it.secondProgress,
                thirdProgress = it.thirdProgress,
                fourthProgress = it.fourthProgress,
                clazz = it.clazz,
                showLocation = it.showLocation,
                shouldDestroy = it.shouldDestroy
            )
        }

        // The current page's own entry, used only to build the logged location.
        val info = GuideActivityRegistry.findConfig(javaClass)

        if (nextInfo == null) {
            // With showBadgeUnread 8, 8 and 4 is 0, so the plan screen is started with source 18.
            launchPlanGenerating(this, 0, 8)
        } else {
            startActivity(Intent(this, nextInfo.clazz))
            // Slide animation for moving forward; it is set right after startActivity.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            // finish() skips its back animation when skipTransition is true, so the forward slide
            // set above stays in effect.
            if (skipTransition) {
                finish()
            }

            // Location 28 is logged either as "28" or as another decoded string, depending on
            // ConfigLoader.config.label. Any other location is logged as its number, and a page
            // with no registry entry is logged as "null".
            val showLocation = info?.showLocation
            val location =
                showLocation?.takeIf { it == 28 } // 活动级别为 28 时根据配置决定记录内容
                    ?.let { if (ConfigLoader.config.label == NetUtils.decodeString("", "")) it.toString() else NetUtils.decodeString("", "") }
                    ?: showLocation.toString()

            // A skip sends an extra logEvent pair as well as the "skip_" event; a normal next
            // sends only the "next_" event.
            if (isSkip) {
                logEvent(NetUtils.decodeString("", "") to location, NetUtils.decodeString("", "") to location)

                EventLogger.log(this, Bundle().apply {
                    putString(NetUtils.decodeString("", ""), "skip_$location")
                }, NetUtils.decodeString("", ""))

            } else {
                EventLogger.log(this, Bundle().apply {
                    putString(NetUtils.decodeString("", ""), "next_$location")
                }, NetUtils.decodeString("", ""))
            }
        }
    }

    /**
     * Shared by the back view's click and onBackPressed; the location is worked out the same way
     * as in navigateForward.
     */
    open fun handleBackNavigation() {
        val currentInfo = GuideActivityRegistry.findConfig(javaClass)
        val showLocationBack = currentInfo?.showLocation
        val showBack =
            showLocationBack?.takeIf { it == 28 } // 活动级别为 28 时根据配置决定记录内容
                ?.let { if (ConfigLoader.config.label == NetUtils.decodeString("", "")) it.toString() else NetUtils.decodeString("", "") }
                ?: showLocationBack.toString()
        EventLogger.log(this, Bundle().apply {
            putString(NetUtils.decodeString("", ""), "back_$showBack")
        }, NetUtils.decodeString("", ""))

        finish()
        // Removes this page from the ActivityStack list that onCreate adds it to.
        ActivityStack.getInstance().activities.remove(this)
        finish()
    }


    open fun getTitleText(): String = getString(R.string.continue_string)  // 获取标题文本

    open fun getSubtitleText(): String = getString(R.string.skip_string) // 获取副标题文本

    /**
     * Subclasses can override this to check input before moving on; the default moves on without
     * skipping.
     */
    open fun onNextClicked() {
        navigateForward(false)
    }

    open fun onSkipClicked() {
        navigateForward(true)
    }

    open fun onPageShown() {}

    /**
     * Called from onPause before super.onPause, so each subclass must supply it.
     */
    abstract fun onPageHidden()

    fun hideHelperView() {
        helperView?.visibility = View.INVISIBLE
    }

    /**
     * Hiding uses INVISIBLE, so neighbouring views keep their place.
     */
    fun setSubtitleVisible(visible: Boolean) {
        if (visible) {
            subtitleView?.visibility = View.VISIBLE
        } else {
            subtitleView?.visibility = View.INVISIBLE
        }
    }


    fun setNextButtonVisible(visible: Boolean) {
        if (visible) {
            nextButton?.visibility = View.VISIBLE
        } else {
            nextButton?.visibility = View.INVISIBLE
        }
    }

    open fun isSkinConcernsScreen() : Boolean = this is GuideSkinConcernsActivity


    /**
     * The highest stage with a value above zero wins and the earlier bars are filled. For p1=100,
     * p2=40, p3=0, p4=0, the bars show 100, 40, 0, 0 with the panel4/screen1_part8 labels. If p2,
     * p3 and p4 are all zero or below, only p1 is applied as given.
     */
    fun updateProgress(p1: Int, p2: Int, p3: Int, p4: Int) {
        when {
            p4 > 0 -> {
                progressStep1?.progress = 100
                progressStep2?.progress = 100
                progressStep3?.progress = 100
                progressStep4?.progress = p4
                progressLabelLeft?.setText(R.string.zcx_guide_panel5)
                progressLabelRight?.setText(R.string.zcx_guide_panel9)
            }
            p3 > 0 -> {
                progressStep1?.progress = 100
                progressStep2?.progress = 100
                progressStep3?.progress = p3
                progressStep4?.progress = 0
                progressLabelLeft?.setText(R.string.zcx_guide_panel5)
                progressLabelRight?.setText(R.string.zcx_guide_panel9)
            }
            p2 > 0 -> {
                progressStep1?.progress = 100
                progressStep2?.progress = p2
                progressStep3?.progress = 0
                progressStep4?.progress = 0
                progressLabelLeft?.setText(R.string.zcx_guide_panel4)
                progressLabelRight?.setText(R.string.zcx_screen1_part8)
            }
            else -> {
                progressStep1?.progress = p1
                progressStep2?.progress = 0
                progressStep3?.progress = 0
                progressStep4?.progress = 0

                progressLabelLeft?.setText(R.string.zcx_guide_panel3)
                progressLabelRight?.setText(R.string.zcx_exercise_day_plan_status_1)
            }
        }

        // Fits the two labels into the width left beside the subtitle; measuredTextWidth must
        // already be set.
        if (progressLabelRight != null && progressLabelLeft != null) {
            // 计算文本的实际宽度
            val rightTextWidth = progressLabelRight!!.paint.measureText(progressLabelRight!!.text.toString())
            val leftTextWidth = progressLabelLeft!!.paint.measureText(progressLabelLeft!!.text.toString())

            // 计算可用的 headerContainer 宽度
            val maxAvailableWidth = DisplayUtils.getRealWidthPx(this) / 2f
            // 使用 measuredTextWidth 来计算
            val measuredTextWidthAjust = maxAvailableWidth - measuredTextWidth - resources.getDimension(R.dimen.common_width_28)
            // Half of the combined label width plus a small gap, compared with the space left on
            // this side.
            val centeredWidth = (resources.getDimension(R.dimen.common_width_6) + leftTextWidth + rightTextWidth) / 2

            // 检查 centeredWidth 是否超过 measuredTextWidthAjust
            if (centeredWidth > measuredTextWidthAjust) {
                // When the labels overflow, the right label's start margin is set to
                // common_width_32, and the overflow minus common_width_29 decides whether the font
                // must shrink too.
                val offset = centeredWidth - resources.getDimension(R.dimen.common_width_29)  // 计算偏移量
                val params = progressLabelRight!!.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = resources.getDimension(R.dimen.common_width_32).toInt() // 增大左侧间距
                progressLabelRight!!.layoutParams = params

                // 如果偏移量大于 measuredTextWidthAjust，则缩放字体
                if (offset > measuredTextWidthAjust) {
                    // 计算缩放比例
                    val scale = measuredTextWidthAjust / offset
                    // Both labels shrink by the same ratio so that they stay the same size as each
                    // other.
                    progressLabelLeft!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressLabelLeft!!.textSize * scale)
                    progressLabelRight!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressLabelRight!!.textSize * scale)
                }
            }
        }
    }

    /**
     * Only replaces the stored reference; the layout itself is not changed.
     */
    fun setSpace_bottom_content(view: View?) {
        this.bottomSpaceView = view
    }

    /**
     * State is restored before super.onCreate so that ConfigLoader.config is in place for anything
     * super.onCreate triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // -1 marks a missing value, so a saved level of 0 is still restored.
            savedInstanceState.getInt(NetUtils.decodeString("", ""), -1).takeIf { it != -1 }?.let {
                currentLevel = it
            }
            savedInstanceState.getParcelable<ScanSettings>(STATE_APP)?.let {
                ConfigLoader.config = it
            }
            isRestored = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        } else {
            // Only a fresh start loads the config; a restored activity uses the saved copy.
            ConfigLoader.init(this)
        }

        super.onCreate(savedInstanceState)
        setupListeners()  // 设置事件监听器

        // The contains check keeps this activity from being listed twice.
        if (!ActivityStack.getInstance().activities.contains(this)) {
            ActivityStack.getInstance().activities.add(this)
        }

    }

    override fun onPause() {
        onPageHidden()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag here lets launchPlanGenerating run again after the user comes back to
        // this page.
        isLaunched = false


        if (shouldSendShowEvent) {
            val currentInfo = GuideActivityRegistry.findConfig(javaClass)
            val showLocation = currentInfo?.showLocation
            val location = showLocation?.takeIf { it == 28 }?.let {
                if (ConfigLoader.config.label == NetUtils.decodeString("", "")) it.toString() else NetUtils.decodeString("", "")
            } ?: showLocation.toString()
            logValue(location, location)

            EventLogger.log(
                this@GuideBaseActivity,
                Bundle().apply { putString(NetUtils.decodeString("", ""), "show_$location") },
                NetUtils.decodeString("", "")
            )
            shouldSendShowEvent = false
        }

    }


    /**
     * The config is saved under STATE_APP and read back in onCreate, together with currentLevel
     * and isRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the state of various fields
        val config = ConfigLoader.config
        outState.putParcelable(STATE_APP, config)
        outState.putInt(NetUtils.decodeString("", ""), currentLevel)
        outState.putBoolean(NetUtils.decodeString("", ""), isRestored)
    }


    /**
     * Final so that the system back action always goes through handleBackNavigation and its
     * logging.
     */
    final override fun onBackPressed() {
        handleBackNavigation()
    }

    override fun onStop() {
        shouldSendShowEvent = true
        super.onStop()
    }


    /**
     * Final so that every close, except finishDirectly, applies the back animation unless
     * skipTransition is set.
     */
    final override fun finish() {
        super.finish()
        if (!skipTransition) {
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }

    companion object {
        /**
         * Each key is decoded once, when the companion is first loaded.
         */
        @JvmField
        val STATE_APP: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_SOURCE: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_RETRIES: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_TIMEOUT: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_NOTE_A: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_NOTE_B: String = NetUtils.decodeString("", "")
        @JvmField
        val KEY_NOTE_D: String = NetUtils.decodeString("", "")

        // 所有页面共享的上次点击时间
        var lastClickTime = 0L

        /**
         * The source is 11 when bit 4 of showBadgeUnread is set and 18 otherwise (12 gives 11, 8
         * gives 18). isLaunched is set before anything is written, so later calls do nothing until
         * onResume clears it.
         */
        @JvmStatic
        fun launchPlanGenerating(activity: GuideBaseActivity, appOpen: Int, showBadgeUnread: Int) {
            val from = if ((showBadgeUnread and 4) != 0) 11 else 18
            if (!activity.isLaunched) {
                // 删除配置中记录路径的文件
                if (!TextUtils.isEmpty(ConfigLoader.config.noteE)) {
                    // Deletes the file whose path is stored in noteE, when that path is not empty.
                    FileDeleter.delete(File(ConfigLoader.config.noteE))
                }
                activity.isLaunched = true
                SettingsPrefs.putIntAndCommit(
                    activity,
                    ConfigLoader.config.mode,
                    NetUtils.decodeString("", "")
                )
                SettingsPrefs.putIntAndCommit(
                    activity,
                    ConfigLoader.config.level,
                    NetUtils.decodeString("", "")
                )
                SettingsPrefs.putStringPref(
                    activity,
                    NetUtils.decodeString("", ""),
                    ConfigLoader.config.language
                )
                SettingsPrefs.putStringPref(activity, KEY_SOURCE, ConfigLoader.config.source)
                SettingsPrefs.putStringPref(activity, NetUtils.decodeString("", ""), ConfigLoader.config.path)
                // Stores 2 when enabled is true; otherwise it stores the configured retries.
                SettingsPrefs.putIntAndCommit(
                    activity,
                    if (ConfigLoader.config.enabled) {
                        2
                    } else {
                        ConfigLoader.config.retries
                    },
                    KEY_RETRIES
                )
                // Stores -1 when visible is true, yet AlarmSettings below always receives the
                // configured timeout.
                SettingsPrefs.putIntAndCommit(
                    activity,
                    if (ConfigLoader.config.visible) {
                        -1
                    } else {
                        ConfigLoader.config.timeout
                    },
                    KEY_TIMEOUT
                )
                AlarmSettings.getInstance().timeout = ConfigLoader.config.timeout
                SettingsPrefs.putStringPref(
                    activity,
                    KEY_NOTE_A,
                    ConfigLoader.config.noteA
                )
                SettingsPrefs.putStringPref(
                    activity,
                    KEY_NOTE_B,
                    ConfigLoader.config.noteB
                )
                SettingsPrefs.putStringPref(
                    activity,
                    NetUtils.decodeString("", ""),
                    ConfigLoader.config.noteC
                )
                SettingsPrefs.putStringPref(
                    activity,
                    KEY_NOTE_D,
                    ConfigLoader.config.noteD
                )
                // Starts the plan screen with 200 and the source chosen above, then starts the
                // explore prefetch.
                PlanGeneratingActivity.start(activity, 200, from, null, appOpen, null)

                // 开始预加载
                ExploreData.startPrefetch(activity)
            }
        }

        /**
         * Runs under a lock on the activity and returns the cached size after the first call. The
         * size is assigned to textPaint.textSize, which is in pixels, and the paint keeps the last
         * size tried.
         */
        fun fitTextSize(view: GuideBaseActivity, lines: List<String>, textPaint: TextPaint, width: Int, initialSp: Float): Float {
            synchronized(view) {
                // 如果缓存的值不为 -1，直接返回缓存的字体大小
                if (view.cachedTextSize != -1f) return view.cachedTextSize

                // Picks the widest line at the paint's current size. An empty list or an empty
                // widest line returns initialSp without caching it.
                val maxLine = lines.maxByOrNull { textPaint.measureText(it) } ?: return initialSp
                if (maxLine.isEmpty()) return initialSp

                var size = initialSp
                // Steps down by 1 until the widest line wraps to two lines or fewer. For initialSp
                // 14.5 it tries 14.5, 13.5 and so on down to 1.5.
                while (size > 1f) {
                    textPaint.textSize = size
                    val layout = StaticLayout.Builder
                        .obtain(maxLine, 0, maxLine.length, textPaint, width)
                        .setLineSpacing(0f, 1.0f)
                        .build()

                    if (layout.lineCount <= 2) {
                        view.cachedTextSize = size // 缓存计算好的字体大小
                        return size
                    }
                    size -= 1f
                }

                // If no size fits, initialSp is cached as well, so later calls return it without
                // measuring again.
                view.cachedTextSize = initialSp // 默认返回初始值
                return initialSp
            }
        }
    }
}
