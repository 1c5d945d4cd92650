/*
 * Guides the user through getting a text-to-speech engine: a bottom panel slides in over a dimming
 * background and shows one fragment per Step value. updateStep maps the current step to its
 * fragment, swaps it into the container and runs that step's side effect; openPlayStore and the
 * PackageMonitor callbacks change step and then call updateStep. A package-added receiver is
 * registered in onContentReady and unregistered in onDestroy, and onResume asks the monitor to
 * recheck. Closing goes through onBackPressed, which plays the exit animation first and finishes
 * only once ExitAnimListener sets the done state and calls back.
 */
package com.google.android.ui

import face.yoga.exercise.massage.skincare.R
import app.ui9.BaseLocaleActivity
import app.ui9.TtsDimListener
import app.ui9.TtsFadeListener
import app.ui4.ClickHandler2
import app.ui4.GuideFocusChinClickListener
import analytics.Analytics
import app.voice.GuidePrefs
import app.tts2.CheckStep
import app.tts2.PackageMonitor
import app.runnables.DelayedAction
import app.tts.fragment.StepOneCompleteFragment
import app.tts.fragment.StepOneFragment
import app.tts.fragment.StepTwoCompleteFragment
import app.tts.fragment.TtsActivityFragment
import app.tts.fragment.TtsNotFoundStep1Fragment
import app.tts.fragment.TtsNotFoundStep2Fragment
import app.tts.fragment.TtsNotFoundStep2WaitingFragment
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class TTSNotFoundActivity : BaseLocaleActivity(), PackageMonitor.StepListener {
    @JvmField var step: Step = Step.STEP1 // 当前步骤
    /**
     * Lazy, so whichever of onContentReady, onResume or onDestroy touches it first creates it.
     */
    val packageMonitor: PackageMonitor by lazy { // 引入 PackageMonitor 监听系统包变更
        PackageMonitor(
            this, // 上下文
            this // 监听步骤变化的监听器
        )
    }
    // 动画状态
    var exitAnimState = ExitAnimState.EXIT_ANIM_NONE // 当前动画状态初始设置为未开始

    /** 步骤 1 页面 */
    private val stepOneFragment: TtsActivityFragment by lazy { StepOneFragment() }
    /** 步骤 1 完成页面 */
    private val stepOneCompleteFragment: TtsActivityFragment by lazy { StepOneCompleteFragment() }
    /** 步骤 2 页面 */
    private val stepTwoFragment: TtsActivityFragment by lazy { TtsNotFoundStep2Fragment() }
    /** 步骤 2 等待页面 */
    private val stepTwoWaitingFragment: TtsActivityFragment by lazy { TtsNotFoundStep2WaitingFragment() }
    /** 步骤 2 完成页面 */
    private val stepTwoCompleteFragment: TtsActivityFragment by lazy { StepTwoCompleteFragment() }
    /** 步骤 1 等待页面 */
    private val stepOneWaitingFragment: TtsActivityFragment by lazy { TtsNotFoundStep1Fragment() }
    /** 当前页面 */
    private var currentFragment: TtsActivityFragment = stepOneFragment

    /** 根容器 */
    private var rootContainer: ViewGroup? = null
    /** 内容面板容器 */
    private var contentPanel: ViewGroup? = null
    /** 关闭按钮 */
    private var closeButton: View? = null
    /** 打开商店按钮 */
    private var openStoreButton: View? = null

    /** 页面内容准备好的回调 */
    override fun onContentReady() {
        closeButton = findViewById(R.id.btn_close) // 初始化关闭按钮
        openStoreButton = findViewById(R.id.btn_open_store) // 初始化打开商店按钮
        rootContainer = findViewById(R.id.tts_not_install_guide_container) // 初始化根容器
        contentPanel = findViewById(R.id.tts_not_install_layout) // 初始化内容面板
        // 开始监听应用安装广播
        try {
            // With the package data scheme added, the filter matches package-added broadcasts,
            // which carry a package data URI; a filter without a scheme would not match them.
            val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            filter.addDataScheme("package")
            // A failed registration is only printed, so the flow goes on without install
            // broadcasts and relies on the recheck in onResume.
            packageMonitor.context.registerReceiver(packageMonitor.packageReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateStep() // 根据当前步骤更新显示内容，第一次进入时展示第一步
        // 播放背景渐亮动画
        ValueAnimator.ofInt(0, 127).apply {
            // Runs from 0 to 127 over 300 ms, with each value passed to TtsDimListener;
            // onBackPressed plays the reverse, 127 to 0.
            duration = 300L // 动画时长
            addUpdateListener(TtsDimListener(this@TTSNotFoundActivity)) // 添加监听器以改变背景透明度
            start() // 启动动画
        }

        // 设置内容面板初始位置和动画
        contentPanel?.y = resources.displayMetrics.heightPixels.toFloat() // 设置内容面板初始位置为屏幕底部
        // Setting y shifts translationY so the panel starts at the screen's bottom edge; animating
        // translationY to 0 brings it back to its laid-out top.
        contentPanel?.visibility = View.VISIBLE // 设置内容面板可见
        contentPanel?.animate()?.translationY(0f)?.setDuration(300L)?.start() // 动画移动到正常位置
        closeButton?.setOnClickListener(GuideFocusChinClickListener(this, 5)) // 点击事件：关闭按钮
        openStoreButton?.setOnClickListener(ClickHandler2(this, 3)) // 点击事件：“打开商店”按钮
        // 已显示过引导
        if ((GuidePrefs.getPrefs()?.getInt("nt_tts_guide_show_count", 0) ?: 0) >= 1) {
            // A stored count of 1 or more, meaning an earlier showing, sets the ignore flag; a
            // first showing instead raises the count from 0 to 1, and null prefs count as 0.
            GuidePrefs.putFlag(GuidePrefs.getPrefs(), "ignore_no_tts_guide", true) // 标记不再显示引导
        } else {
            GuidePrefs.setTtsGuideShowCount((GuidePrefs.getPrefs()?.getInt("nt_tts_guide_show_count", 0) ?: 0) + 1) // 增加显示计数
        }
        closeButton?.visibility = View.GONE // 默认隐藏关闭按钮
        // 埋点：页面展示
        Analytics.trackScreen("TTSNotFoundActivity", "show", false) // 跟踪屏幕展示事件
    }

    /**
     * 打开应用市场下载 TTS 应用
     */
    fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts") // 设置目标应用包名
                flags = Intent.FLAG_ACTIVITY_NEW_TASK // 在新任务中启动
                setPackage("com.android.vending") // 指定打开 Google Play
            }
            startActivity(intent) // 尝试打开 Google Play
            // Reached only if startActivity did not throw; when no app can open the page, step and
            // screen stay as they were.
            step = Step.STEP1_WAITING // 打开应用市场后进入等待下载状态
            updateStep()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 更新步骤显示
     */
    fun updateStep() {
        val toShowFragment = when (step) {
            Step.STEP1 -> stepOneFragment
            Step.STEP1_WAITING -> stepOneWaitingFragment
            Step.STEP1_COMPLETE -> stepOneCompleteFragment
            Step.STEP2 -> stepTwoFragment
            Step.STEP2_WAITING -> stepTwoWaitingFragment
            Step.STEP2_COMPLETE -> stepTwoCompleteFragment
        }
        // The step-one fragment is always replaced again even when current; for other steps a
        // repeated call returns here, so its side effect below also doesn't rerun, e.g. a second
        // STEP1_WAITING call won't restart waiting.
        if (currentFragment !is StepOneFragment && toShowFragment == currentFragment) {
            return // 除步骤 1 页面外，目标页面已是当前页面时不再重复替换
        }
        // Set before the transaction, so even if the commit throws, currentFragment already names
        // the new fragment.
        currentFragment = toShowFragment
        try {
            // Step one appears with no transition; later steps get custom enter, exit, pop-enter
            // and pop-exit animations.
            if (step == Step.STEP1) { // 判断进入哪个步骤，以播放不同动画
                val ft = supportFragmentManager.beginTransaction() // 创建事务

                ft.replace(R.id.tts_not_install_fragment_container, currentFragment, null) // 替换当前 Fragment
                // commitAllowingStateLoss lets the swap go through even after state was saved,
                // e.g. when a monitor callback arrives while the activity is in the background.
                ft.commitAllowingStateLoss() // 提交事务
            } else {
                val ft = supportFragmentManager.beginTransaction() // 创建事务并设置切换动画
                ft.setCustomAnimations(R.anim.slide_in_right_1, R.anim.slide_out_left_1, R.anim.slide_in_left_1, R.anim.slide_out_right_1) // 设置换页动画
                ft.replace(R.id.tts_not_install_fragment_container, currentFragment, null) // 替换当前 Fragment
                ft.commitAllowingStateLoss() // 提交事务
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Side effects run after the fragment swap; only STEP1_WAITING and STEP2 have any.
        when (step) { // 判断进入哪个步骤，以执行指定操作
            Step.STEP1 -> { }
            Step.STEP1_WAITING -> {
                (packageMonitor).startWaiting() // 下载过程中等待下载完成
            }
            Step.STEP1_COMPLETE -> { }
            Step.STEP2 -> {
                // Posted on a new main-looper Handler rather than packageMonitor.handler, so the
                // removeCallbacksAndMessages call in onDestroy does not cancel it.
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this, 5), 500) // 延迟 500ms 后执行
            }
            Step.STEP2_WAITING -> { }

            Step.STEP2_COMPLETE -> { }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 turns off the window transition, so only the panel and dim animations are
        // seen.
        overridePendingTransition(0, 0) // 限制退出动画为无
    }

    /** 系统包状态监听回调 - 步骤 2 完成 */
    override fun onStep2Complete(complete: Boolean) {
        // A false value leaves step and screen unchanged; onStep1Complete works the same way.
        if (complete) {
            step = Step.STEP2_COMPLETE
            updateStep()
        }
    }
    /** 系统包状态监听回调 - 状态改变后 */
    override fun onStepChanged(currStep: CheckStep) {
    }
    /** 系统包状态监听回调 - 步骤 1 完成 */
    override fun onStep1Complete(complete: Boolean) {
        if (complete) {
            step = Step.STEP1_COMPLETE
            updateStep()
        }
    }

    /** 退出动画状态 枚举类 */
    enum class ExitAnimState {
        EXIT_ANIM_NONE, // 尚未执行退出过渡动画，当前可尝试开启动画
        EXIT_ANIM_DOING, // 正在执行退出过渡动画
        EXIT_ANIM_DONE // 已完成退出过渡动画
    }
    /** 退出流程 */
    override fun onBackPressed() {
        // The first press only starts the exit animation; ExitAnimListener then sets DONE and
        // calls this again, and that call reaches finish here.
        if (exitAnimState == ExitAnimState.EXIT_ANIM_DONE) { // 动画播放完毕再执行页面退出操作
            finish()
            return
        }
        // Presses while DOING pass both checks and do nothing, so the animation is never restarted
        // midway.
        if (exitAnimState == ExitAnimState.EXIT_ANIM_NONE) { // 是否已经执行过动画播放
            exitAnimState = ExitAnimState.EXIT_ANIM_DOING

            // 播放背景变暗动画
            ValueAnimator.ofInt(127, 0).apply {
                duration = 300L // 动画时长
                addUpdateListener(TtsFadeListener(this@TTSNotFoundActivity)) // 添加监听器以改变背景透明度
                start() // 启动动画
            }

            // Slides the panel one screen height down over the same 300 ms; this animation's end
            // listener, not the dim animator, leads to the final finish.
            contentPanel?.animate()?.translationY(resources.displayMetrics.heightPixels.toFloat())?.setDuration(300L)?.setListener(
                ExitAnimListener(this)
            )?.start() // 执行内容面板下滚动画
        }
    }

    /** 释放占用资源 */
    override fun onDestroy() {
        try {
            // Unregistering throws if the receiver was never registered, e.g. after a failed
            // registration in onContentReady; that is only printed.
            packageMonitor.context.unregisterReceiver(packageMonitor.packageReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears all pending callbacks and messages on the monitor's handler so none run after the
        // activity is gone.
        packageMonitor.handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** onResume 检查安装状态 */
    override fun onResume() {
        // Runs on every return to the foreground, e.g. coming back from the store page opened by
        // openPlayStore, so the monitor can recheck installation.
        packageMonitor.checkInstalled()
        super.onResume()
    }

    /** 步骤枚举 */
    enum class Step {
        STEP1, // 第一步
        STEP1_WAITING, // 第一步等待下载完成
        STEP1_COMPLETE, // 第一步完成
        STEP2, // 第二步
        STEP2_WAITING, // 第二步等待
        STEP2_COMPLETE // 第二步完成
    }
}
