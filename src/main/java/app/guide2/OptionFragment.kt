/*
 * Guide step with two mutually exclusive text options and a checkbox. selectedOption (0 or 1) and
 * autoAdvance are restored from the arguments in onViewReady, changed by option clicks and by the
 * checkbox, and saved back in onPause. updateOptionColors highlights the chosen option and posts
 * scrollTask to scroll the page down; onPause cancels that task with one removeCallbacks.
 * onStateChanged passes the checkbox state and the option into ScanSettings, but only when the
 * host is GuideActivity. onNextClick calls dispatchState, stores a decoded string preference, and
 * reports the same value to BundleLogger and as a Firebase user property.
 */
package app.guide2

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.core.AppConstants
import app.events.BundleLogger
import app.events.CaptureHelper
import app.log2.SettingsPrefs
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.context.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.views.MyScrollview
import integrity.SignatureGuardA
import app.setup.AppInitializer as CounterStore
import java.util.Arrays

class OptionFragment : BaseGuideFragment() {

    // retries: 0 或 1（0=选项一，1=选项二）
    @JvmField var selectedOption = DEFAULT_OPTION

    // enabled: 勾选框是否选中
    private var autoAdvance = false

    @JvmField var pendingCount = 0

    override fun getLayoutId(): Int = R.layout.layout_guide_option

    @JvmField var option1View: TextView? = null
    @JvmField var option2View: TextView? = null
    private var descriptionView: TextView? = null
    @JvmField var scrollView: MyScrollview? = null
    @JvmField var anchorView: View? = null
    @JvmField var optionCheckBox: CheckBox? = null

    override fun onViewReady() {
        super.onViewReady()

        context?.let { ctx ->
            // 校验应用签名，不一致时终止
            try {
                // Performs the same signature check as the other guide pages, on characters 2458
                // up to 2489. Any exception leads to fail().
                val signature = SignatureGuardA.readSignature(ctx).substring(2458, 2489)
                val actual = signature.toByteArray(kotlin.text.Charsets.UTF_8)
                val expected = "".toByteArray(kotlin.text.Charsets.UTF_8)
                // On an even millisecond only a random-length prefix is compared; on an odd
                // millisecond the full arrays must match.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = SignatureGuardA.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var matched = true
                    while (index <= end) {
                        if (actual[index] != expected[index]) {
                            matched = false
                            break
                        }
                        index++
                    }
                    if (!matched) {
                        SignatureGuardA.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuardA.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuardA.fail()
            }
            CounterStore.record(ctx)
        }

        // 从参数恢复状态
        selectedOption = arguments?.getInt(NetUtils.decodeString("", ""), DEFAULT_OPTION) ?: DEFAULT_OPTION
        autoAdvance = arguments?.getBoolean(NetUtils.decodeString("", ""), false) ?: false

        // selectedOption == 2 时：勾选复选框并重置为 0
        if (selectedOption == 2) {
            autoAdvance = true
            selectedOption = 0
        }

        option1View = findView(R.id.option1_text) as TextView?
        option2View = findView(R.id.option2_text) as TextView?
        descriptionView = findView(R.id.description_text) as TextView?
        optionCheckBox = findView(R.id.option_checkbox) as CheckBox?
        anchorView = findView(R.id.desc)
        scrollView = findView(R.id.scrollView) as MyScrollview?
        // 描述文本
        descriptionView?.let {
            val description = getString(R.string.guide_option_description)
            CaptureHelper.setFormattedText(
                "",
                "",
                description,
                description,
                it
            )
        }

        // Both callbacks are empty, so the scroll view's touch and scroll events cause no action
        // here.
        scrollView?.setListener(object : MyScrollview.ScrollListener {
            override fun onTouchStateChanged(state: Boolean) {}
            override fun onScrolled(y: Int) {}
        })

        option1View?.setOnClickListener {
            selectedOption = 0
            updateOptionColors()
        }

        option2View?.setOnClickListener {
            selectedOption = 1
            updateOptionColors()
        }

        // Applies the restored option's colors, and also posts the scroll task.
        updateOptionColors()
        // The scroll is chained through anchorView.post and then scrollView.post, so it runs two
        // messages later, after work already queued on the anchor.
        anchorView?.post {
            scrollView?.post(scrollTask)
        }

        // The listener is attached before isChecked is set, so restoring a checked state also
        // passes through it and keeps autoAdvance in step.
        optionCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            // enabled 跟随复选框
            autoAdvance = isChecked
        }
        // 初始化勾选框状态
        optionCheckBox?.isChecked = autoAdvance
    }

    /**
     * Scrolls down by Integer.MAX_VALUE. The same Runnable instance is used by every post, so one
     * removeCallbacks in onPause cancels all of them.
     */
    private val scrollTask = Runnable {
        scrollView?.scrollBy(0, Integer.MAX_VALUE)
    }

    override fun onPause() {
        // Cancels any pending scroll before the view is paused.
        scrollView?.removeCallbacks(scrollTask)
        // 保存当前选中状态到 arguments
        arguments?.putInt(NetUtils.decodeString("", ""), selectedOption)
        arguments?.putBoolean(NetUtils.decodeString("", ""), autoAdvance)
        super.onPause()
    }

    override fun onNextClick() {
        dispatchState()
        val eventNames = AppConstants.QUESTION_EVENT_NAMES
        val targetCountry = NetUtils.decodeString("", "")
        SettingsPrefs.putStringPref(AppContextHolder.get(), NetUtils.decodeString("", ""), targetCountry)

        // 添加事件到上报
        val context = context
        val eventName = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), targetCountry, eventName)

        // Firebase Analytics - 记录用户属性
        val propertyName = NetUtils.decodeString("", "")
        // Errors from Firebase are printed and swallowed, so onNextClick still finishes after the
        // preference and BundleLogger event have been written.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.get())
            firebaseAnalytics.setUserProperty(propertyName, targetCountry)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStateChanged(state: ScanSettings) {
        if (!isAdded || isRemoving || isDetached) return
        // 本页只负责：enabled = 勾选框、retries = 单选（0/1）
        if (activity is GuideActivity) {
            // A missing checkbox counts as unchecked because of the == true comparison, whatever
            // value autoAdvance holds.
            state.enabled = optionCheckBox?.isChecked == true
            state.retries = selectedOption
        }
    }

    /**
     * Highlights the selected option with color_3E3740, greys the other with color_999199, and
     * posts another scroll to the bottom.
     */
    fun updateOptionColors() {
        if (selectedOption == 0) {
            // 选项一高亮
            context?.let {
                option1View?.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.color_3E3740))
                option2View?.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.color_999199))
            }
        } else {
            // 选项二高亮
            context?.let {
                option2View?.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.color_3E3740))
                option1View?.setTextColor(androidx.core.content.ContextCompat.getColor(it, R.color.color_999199))
            }
        }
        // 选择后，异步再滚动底部
        scrollView?.post(scrollTask)
    }

    companion object {
        // 默认选项一
        const val DEFAULT_OPTION = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
