/*
 * Drives a subscription offer screen: setupViews reads the arguments, binds and fills the views,
 * wires the close and purchase taps and schedules deferred work, then onViewReady observes shared
 * subscription state and logs the exposure. All timing runs on one main-looper Handler, whose
 * ShowViewCallback reveals the close button when the delayed message 111 arrives. The intro
 * animation is a queue of AnimationStep entries that runNextStep consumes one at a time, handing
 * each end listener an AnimationContext that points back to this fragment. onResume and onPause
 * add and remove the queueRunner post, and onDestroy clears every pending handler message and
 * callback, including those the animation listeners post.
 */
package app.anim

import face.yoga.exercise.massage.skincare.R
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads2.AdUtils
import app.analytics.AdConfig2
import app.callbacks.ActionRunnable
import app.callbacks.DeferredActionRunnable2
import app.core.AppConstants
import app.core.AppCoreEventUtils
import app.core.LayoutUtils
import app.core.PurchaseHelper
import app.core.ThrottledViewClick
import app.events.BundleLogger
import app.locale.LanguageManager
import app.plan.ui.ExposureCallback
import app.runnables.PostRunnable
import app.sequence.AnimationContext
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.systembars.FragmentInsetsHelper
import app.text.TextFormatter
import app.core.EventLogger
import app.ui4.ViewUpdateRunnable
import base.BaseFragment
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Subscription offer screen with a ripple button and queued fade and slide animations.
 */
class IntroFragment : BaseFragment() {

    // region Companion Object
    companion object {
        const val DEFAULT_EXERCISE_ID = 0
        /**
         * Used as the what code of the delayed message that ShowViewCallback matches against 111,
         * so the two values must stay equal.
         */
        private const val SUBSCRIPTION_MISSING = 111
    }
    // endregion

    // region Members — Core Views and State
    var titleText: AppCompatTextView? = null
    var statusText: AppCompatTextView? = null
    var subtitleText: AppCompatTextView? = null
    var hintText: AppCompatTextView? = null
    var labelOne: AppCompatTextView? = null
    var labelTwo: AppCompatTextView? = null
    var labelThree: AppCompatTextView? = null
    var closeButton: AppCompatImageView? = null
    /**
     * The JvmName renames the generated getter and setter; without it the property getter would be
     * getContentView() and clash with the override below.
     */
    @get:JvmName("getContentLayout") @set:JvmName("setContentLayout")
    var contentView: View? = null
    override fun getContentView(): View? = contentView
    var ripplePanel: View? = null
    var overlayView: View? = null
    var shareButton: View? = null
    var rippleView: PrepiumRippleView? = null
    /**
     * Built on the main looper so posted runnables and messages run on the UI thread; plain
     * messages, not posted runnables, are first offered to ShowViewCallback.
     */
    val handler = Handler(Looper.getMainLooper(), ShowViewCallback(this))
    @JvmField var exerciseId: Int? = null
    @JvmField var sessionKey: String? = null
    @JvmField var sessionType: String? = null

    var slideView: View? = null
    var slideTargetView: View? = null
    var edgeView: View? = null
    /**
     * Concurrent queue of pending intro steps; startIntroSequence refills it and runNextStep
     * removes the head.
     */
    val animationQueue = ConcurrentLinkedQueue<AnimationStep>()
    /**
     * A single runnable instance, so onResume and onPause can remove exactly the callback they
     * posted.
     */
    val queueRunner = ActionRunnable(this, 5)
    // endregion

    // region Layout and Initialization
    override fun getLayoutId(): Int = R.layout.frag_intro

    override fun setupViews() {
        // Without a context no resources can be read, so nothing is bound and the later handlers
        // find null views.
        if (context == null) return

        // Read navigation arguments
        val args = arguments
        // args?.getInt yields null only when arguments are missing, because a missing key gives 0;
        // the getString calls likewise fall back to an empty string.
        exerciseId = args?.getInt(NetUtils.decode("", ""))
        sessionKey = args?.getString(NetUtils.decode("", ""), "")
        sessionType = args?.getString(NetUtils.decode("", ""), "")

        // Bind views
        titleText = findView(R.id.tv_title) as AppCompatTextView?
        statusText = findView(R.id.tv_status) as AppCompatTextView?
        subtitleText = findView(R.id.tv_text) as AppCompatTextView?
        hintText = findView(R.id.tv_hint) as AppCompatTextView?
        labelOne = findView(R.id.tv_text1) as AppCompatTextView?
        labelTwo = findView(R.id.tv_text2) as AppCompatTextView?
        labelThree = findView(R.id.tv_text3) as AppCompatTextView?
        shareButton = findView(R.id.tv_share)
        closeButton = findView(R.id.iv_close) as AppCompatImageView?
        contentView = findView(R.id.cl_content)
        ripplePanel = findView(R.id.cl_ripple)
        overlayView = findView(R.id.v_background)
        rippleView = findView(R.id.v_ripple) as PrepiumRippleView?
        slideView = findView(R.id.cl_main)
        slideTargetView = findView(R.id.v_anime)
        edgeView = findView(R.id.iv_edge)

        // Newlines are stripped from the title resource before formatting, so a multi-line string
        // shows on one line.
        titleText?.text = TextFormatter.format(
            context!!.resources.getString(R.string.intro_title).replace("\n", "")
        )
        subtitleText?.text = TextFormatter.format(context!!.resources.getString(R.string.desc_text))
        hintText?.text = TextFormatter.format(context!!.resources.getString(R.string.text_premium_hint))
        labelOne?.text = TextFormatter.format(context!!.resources.getString(R.string.text_ai_plans))
        labelTwo?.text = TextFormatter.format(context!!.resources.getString(R.string.text_nosub))
        labelThree?.text = TextFormatter.format(context!!.resources.getString(R.string.text_personalized))

        // ThrottledViewClick routes taps to onThrottledClick; closing finishes the whole host
        // activity, not just this fragment.
        closeButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                activity?.finish()
            }
        })
        shareButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                if (activity == null) return
                // Logging needs both a context and exerciseId, but the purchase below starts even
                // when logging is skipped.
                if (context != null && exerciseId != null) {
                    val params = AdUtils.buildAdName(exerciseId!!, sessionKey, sessionType)
                    EventLogger.logEvent(context, NetUtils.decode("", ""), params)
                    // The parts are joined with no separator before the suffix: params "P" and
                    // label "L" give "P_Lvalue".
                    val value = AppConstants.buildParams(context!!) + "_" + AdUtils.buildAdLabel(
                        exerciseId!!,
                        sessionKey,
                        sessionType
                    ) + "value"
                    val bundle = Bundle()
                    bundle.putString(NetUtils.decode("", ""), value)
                    EventLogger.logBundle(context, bundle, NetUtils.decode("", ""))
                    BundleLogger.logBundleEvent(
                        context,
                        NetUtils.decode("", ""),
                        NetUtils.decode("", ""),
                        NetUtils.decode("", "")
                    )
                }
                AppCoreEventUtils.sendCoreEventOnce(NetUtils.decode("", ""))
                val fragment = this@IntroFragment
                // onError ignores its message, so only a completed purchase leads to further work.
                PurchaseHelper.startPurchase(object : PurchaseHelper.PurchaseCallback() {
                    override fun onError(message: String) {}
                    override fun onComplete() {
                        AppCoreEventUtils.sendCoreEventOnce(NetUtils.decode("", ""))
                        // The purchase may finish after the screen is gone, so nothing below runs
                        // once the fragment is detached or its activity is finishing.
                        if (isDetachedOrFinishing()) return
                        if (SubscriptionChecker.isSubscribed(fragment.context)) {
                            // Publishing true reaches the observer that onViewReady registers on
                            // this LiveData.
                            SubscriptionChecker.getLiveData().value = true
                            if (fragment.context != null && exerciseId != null) {
                                val params = AdUtils.buildAdName(
                                    exerciseId!!,
                                    sessionKey,
                                    sessionType
                                )
                                EventLogger.logEvent(
                                    context,
                                    NetUtils.decode("", ""),
                                    params
                                )
                                val value = AppConstants.buildParams(
                                    context!!
                                ) + "_" + AdUtils.buildAdLabel(
                                    exerciseId!!,
                                    sessionKey,
                                    sessionType
                                ) + "value"
                                val bundle = Bundle()
                                bundle.putString(NetUtils.decode("", ""), value)
                                EventLogger.logBundle(context, bundle, NetUtils.decode("", ""))
                                BundleLogger.logBundleEvent(
                                    context,
                                    NetUtils.decode("", ""),
                                    NetUtils.decode("", ""),
                                    NetUtils.decode("", "")
                                )
                            }
                        }
                    }
                }, activity!!, NetUtils.decode("", ""), false)
            }
        })
        if (context != null) {
            statusText?.text = SubscriptionChecker.getSubscriptionText(
                NetUtils.decode("", ""),
                NetUtils.decode("", "")
            )
        }

        val decorView = findView(R.id.iv_arrow)
        LayoutUtils.flipViewForRtl(decorView)

        // Run once the views are laid out
        val layoutView = findView(R.id.cl_layout)
        if (layoutView != null) {
            layoutView.post(PostRunnable(2, this, layoutView))
        }
        ripplePanel?.post(DeferredActionRunnable2(this, 5))
        rippleView?.post(ViewUpdateRunnable(this, 4))

        // Schedules message 111 after the configured timeout; ShowViewCallback then makes the
        // close button visible, and onDestroy cancels the message if the screen closes first.
        handler.sendEmptyMessageDelayed(SUBSCRIPTION_MISSING, AdConfig2.getTimeoutMillis())

        LayoutUtils.flipViewForRtl(edgeView)
        LayoutUtils.flipViewForRtl(slideTargetView)
    }
    // endregion

    // region Lifecycle
    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        // Observe subscription state
        SubscriptionChecker.getLiveData().observe(this, ExposureCallback(this, 1))

        // This code expects context and exerciseId to be non-null here, which holds only when the
        // fragment is attached and arguments were supplied.
        AppCoreEventUtils.sendCoreEventOnce(NetUtils.decode("", ""))
        val value = AppConstants.buildParams(context!!) + "_" + AdUtils.buildAdLabel(
            exerciseId!!,
            sessionKey,
            sessionType
        ) + "value"
        val bundle = Bundle()
        bundle.putString(NetUtils.decode("", ""), value)
        EventLogger.logBundle(context, bundle, NetUtils.decode("", ""))
        BundleLogger.logBundleEvent(
            context,
            NetUtils.decode("", ""),
            NetUtils.decode("", ""),
            NetUtils.decode("", "")
        )
    }

    override fun onDestroy() {
        rippleView?.stop()
        // Passing null removes every pending message and runnable, including message 111,
        // queueRunner and the delayed tasks AnimationEndListener posts, so none of them runs
        // against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(queueRunner)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one queueRunner pending, even if onResume runs
        // twice without onPause; it fires 200 ms after resume.
        handler.removeCallbacks(queueRunner)
        handler.postDelayed(queueRunner, 200L)
    }
    // endregion

    // region Business Logic
    fun isDetachedOrFinishing(): Boolean {
        val act = activity
        // True when any one condition holds: no activity, an activity that is destroyed or
        // finishing, or a fragment that is not added, is being removed or is detached.
        return act == null || act.isDestroyed || act.isFinishing || !isAdded || isRemoving || isDetached
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateAlpha(fadeIn: Boolean, callback: AnimationContext, delay: Long) {
        // On an early return no listener is attached, so the callback is never posted and the step
        // sequence stops here.
        if (isDetachedOrFinishing()) return
        val target = slideView ?: return
        val startAlpha = if (fadeIn) 0.0f else 1.0f
        val endAlpha = if (fadeIn) 1.0f else 0.0f
        // The property name comes from NetUtils.decode; with fadeIn true the value goes from 0 to
        // 1 over 600 ms, and with false it goes from 1 to 0.
        val animator = ObjectAnimator.ofFloat(
            target, NetUtils.decode("", ""), startAlpha, endAlpha
        )
        animator.duration = 600L
        animator.removeAllListeners()
        // The listener waits delay ms after the 600 ms animation before posting the callback, so
        // AnimationStep(1111, 600) takes about 1200 ms in all.
        animator.addListener(AnimationEndListener(animator, this, delay, callback))
        animator.start()
    }

    fun startIntroSequence() {
        // Clearing first keeps a repeated call from appending a second copy of the steps.
        animationQueue.clear()

        // The steps run in order as fade in, fade out, fade in and fade out, each with a 600 ms
        // wait, then the slide with a 2000 ms wait.
        animationQueue.offer(AnimationStep(1111, 600L))
        animationQueue.offer(AnimationStep(1112, 600L))
        animationQueue.offer(AnimationStep(1111, 600L))
        animationQueue.offer(AnimationStep(1112, 600L))
        animationQueue.offer(AnimationStep(1113, 2000L))
        runNextStep()
    }

    fun runNextStep() {
        if (isDetachedOrFinishing()) return
        // A fresh AnimationContext per step carries this fragment to whatever runs when the step
        // ends.
        val stepContext = AnimationContext()
        stepContext.fragment = this

        val step: AnimationStep = animationQueue.poll()
        val id = step.id
        val delay = step.delayMillis

        // Ids other than 1111, 1112 and 1113 match no branch, so nothing is started.
        when (id) {
            1111 -> animateAlpha(true, stepContext, delay)
            1112 -> animateAlpha(false, stepContext, delay)
            1113 -> {
                if (isDetachedOrFinishing()) return
                val target = slideTargetView
                val edge = edgeView
                // Widths are read now, so before layout they are 0 and the slide covers no
                // distance.
                if (target != null && edge != null && context != null) {
                    val ctx = context!!
                    val start: Float
                    val end: Float
                    // Offsets are relative to the view's own position. Left-to-right with a target
                    // width of 100 and an edge width of 300 gives start -100 and end 400, a sweep
                    // from left to right; right-to-left mirrors this, from 100 to -400.
                    if (LanguageManager.isRtlLanguage(ctx)) {
                        start = target.width.toFloat()
                        end = -(edge.width + target.width).toFloat()
                    } else {
                        start = -target.width.toFloat()
                        end = (edge.width + target.width).toFloat()
                    }
                    val translate = TranslateAnimation(start, end, 0.0f, 0.0f)
                    translate.duration = 1000L
                    // Unlike the alpha steps, the slide's end is handled by SlideEndListener,
                    // which gets this step's delay and context.
                    translate.setAnimationListener(SlideEndListener(this, delay, stepContext))
                    target.startAnimation(translate)
                }
            }
        }
    }
    // endregion

    // region Inner Types
    class AnimationStep(val id: Int, val delayMillis: Long)
    // endregion
}
