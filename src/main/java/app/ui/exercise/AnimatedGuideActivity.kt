/*
 * Abstract guide screen that shows a title, a description, an icon and a rotating spinner, then
 * moves on to the next step. initViews may send a throttled event for three specific subclasses
 * and sizes text by screen class. It picks the icon by matching the description string and
 * verifies the signature. It then either navigates forward or launches a coroutine built from
 * BaseFragment and the holder. animateIn suspends a coroutine until its animation ends, through
 * AnimatorContinuationListener. resumePending links initViews to onResume when navigation has to
 * wait for the resumed state.
 */
package app.ui.exercise

import app.systembars.StatusBarHelper
import app.security.SignatureVerifier
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.callbacks.ViewBundleHelper
import app.core.AppCoreEvents
import app.core.DisplayUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.context.AppContextHolder
import app.coroutines.CoroutineLauncher
import dispatch.DefaultDispatchers
import app.dispatch.CoroutineContexts
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart2Activity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart3Activity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePart4Activity
import app.anim.InterpolatorFactory
import kotlin.coroutines.suspendCoroutine

abstract class AnimatedGuideActivity : GuideBaseActivity() {

    var iconView: ImageView? = null
    var spinnerView: ImageView? = null
    var titleText: TextView? = null
    /**
     * Wraps this activity so the launched coroutine block and the navigation code below reach it
     * through one reference.
     */
    val holder = ActivityHolder(this)
    /**
     * Set only when navigation was due while the activity was not resumed. onResume checks it.
     */
    var resumePending = false
    var subtitleText: TextView? = null

    /**
     * Final no-op, so subclasses cannot handle top insets.
     */
    override final fun applyTopInsets(value: Boolean) {

    }

    abstract fun getTitleResId(): Int?

    abstract fun getDescResId(): Int?

    abstract fun getMaxLines(): Int

    override final fun isAnalysisReportScreen(): Boolean {
        return true
    }

    override final fun hasStandardTitle(): Boolean {
        return false
    }

    override final fun getContentLayoutId(): Int {
        return 2131558431
    }

    override final fun onPageHidden() {

    }

    // Plays the entrance animation on the view and resumes once it has ended
    suspend fun animateIn(view: View, startDelay: Int): String = suspendCoroutine { continuation ->
        view.clearAnimation()
        // The view is made visible before the animator starts, and clearAnimation above first
        // stops any running view animation.
        view.setVisibility(View.VISIBLE)
        // The two animators run together, one from 400 to 0 and one from 0 to 1. Both last 400 ms
        // after the given delay, and their property names are decoded at runtime.
        val descendingAnimator = ObjectAnimator.ofFloat(view, NetUtils.decode("", ""), 400.0f, 0.0f)
        val ascendingAnimator = ObjectAnimator.ofFloat(view, NetUtils.decode("", ""), 0.0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(descendingAnimator, ascendingAnimator)
        animatorSet.setDuration(400L)
        animatorSet.setStartDelay(startDelay.toLong())
        animatorSet.setInterpolator(InterpolatorFactory.create(0.39f, 0.0f, 0.22f, 1.0f))
        // The coroutine resumes only when the listener sees the animation end. Until then the
        // caller stays suspended.
        animatorSet.addListener(AnimatorContinuationListener(continuation))
        animatorSet.start()
    }

    override final fun initViews() {
        super.initViews()

        // Each branch matches one concrete subclass. It reads a boolean preference that defaults
        // to false and sends a throttled event only when that preference is true. The keys are
        // decoded at runtime.
        when (this) {
            is GuidePart2Activity -> {
                val coreEvents = AppCoreEvents
                if (SettingsPrefs.getBoolean(AppContextHolder.getAppContext(), NetUtils.decode("", ""), false)) {
                    coreEvents.sendCoreEventThrottled(AppContextHolder.getAppContext(), NetUtils.decode("", ""))
                }
            }
            is GuidePart3Activity -> {
                val coreEvents = AppCoreEvents
                if (SettingsPrefs.getBoolean(AppContextHolder.getAppContext(), NetUtils.decode("", ""), false)) {
                    coreEvents.sendCoreEventThrottled(AppContextHolder.getAppContext(), NetUtils.decode("", ""))
                }
            }
            is GuidePart4Activity -> {
                val coreEvents = AppCoreEvents
                if (SettingsPrefs.getBoolean(AppContextHolder.getAppContext(), NetUtils.decode("", ""), false)) {
                    coreEvents.sendCoreEventThrottled(AppContextHolder.getAppContext(), NetUtils.decode("", ""))
                }
            }
        }

        hideHelperView()
        setSubtitleVisible(false)
        setNextButtonVisible(false)

        titleText = findViewById<TextView>(R.id.title)
        subtitleText = findViewById<TextView>(R.id.desc)
        iconView = findViewById<ImageView>(R.id.icon)
        spinnerView = findViewById<ImageView>(R.id.spinner)

        // Small phones and large square screens get their own pixel sizes from dimension
        // resources. Other screens keep the layout sizes.
        if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this)) {
            val descTextSize = resources.getDimension(2131167276)
            subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize)
            val titleTextSize = resources.getDimension(2131167277)
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        } else if (DisplayUtils.isLargeSquareScreen(this)) {
            val descTextSize = resources.getDimension(2131167288)
            subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize)
            val titleTextSize = resources.getDimension(2131167292)
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        }

        val descResId = getDescResId()
        // Holds the description string, and the icon choice below reads it. getDescResId must not
        // return null because of the assertion.
        var shouldShowArrow = resources?.getString(descResId!!)
        val subtitleTextValue = resources?.getString(2132018208)
        // The subtitle is set only when both the description and the fixed string are non-empty.
        // It receives the formatted fixed string, not the description.
        if (!TextUtils.isEmpty(subtitleTextValue) && !TextUtils.isEmpty(shouldShowArrow)) {

            subtitleText?.setText(ViewBundleHelper.formatString(arrayOf<Any>(), 1, subtitleTextValue!!, "", ""))

        }
        val titleResId = getTitleResId()
        // getTitleResId must not return null, or the assertion throws.
        titleText?.setText(titleResId!!)

        titleText?.setMaxLines(getMaxLines())

        // Every branch below assigns this value exactly once before setting it on the icon.
        val imageResourceRes: Int

        // Pick the icon that matches the description text, falling back to the default one
        if (shouldShowArrow != null) {

            // The hashCode picks a branch, and the equality check inside confirms the exact
            // string. A hash collision or any unmatched text falls back to 2131231693.
            when (shouldShowArrow.hashCode()) {

                1537 -> {
                    if (shouldShowArrow == NetUtils.decode("", "")) {
                        imageResourceRes = 2131231690
                        iconView?.setImageResource(imageResourceRes)
                    } else {
                        imageResourceRes = 2131231693
                        iconView?.setImageResource(imageResourceRes)
                    }
                }

                1538 -> {
                    if (shouldShowArrow == NetUtils.decode("", "")) {
                        imageResourceRes = 2131231691
                        iconView?.setImageResource(imageResourceRes)
                    } else {
                        imageResourceRes = 2131231693
                        iconView?.setImageResource(imageResourceRes)
                    }
                }

                1539 -> {
                    if (shouldShowArrow == NetUtils.decode("", "")) {
                        imageResourceRes = 2131231692
                        iconView?.setImageResource(imageResourceRes)
                    } else {
                        imageResourceRes = 2131231693
                        iconView?.setImageResource(imageResourceRes)
                    }
                }

                else -> {
                    imageResourceRes = 2131231693
                    iconView?.setImageResource(imageResourceRes)
                }

            }

        } else {
            // A null description string also gets the default icon.
            imageResourceRes = 2131231693
            iconView?.setImageResource(imageResourceRes)
        }

        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)

        val launchArgument = holder

        launchArgument.activity.hideHelperView()
        launchArgument.activity.setNextButtonVisible(false)

        // When the activity is finishing or destroyed, it navigates immediately if resumed, and
        // otherwise sets resumePending so onResume navigates. In every other case a coroutine is
        // launched on CoroutineContexts.dispatcher.
        if (isFinishing || isDestroyed) {

            val currentState = launchArgument.activity.lifecycle.currentState

            if (currentState != Lifecycle.State.RESUMED) {

                launchArgument.activity.resumePending = true

            } else {

                launchArgument.activity.setNextButtonVisible(false)
                launchArgument.activity.navigateForward(false)

            }

        } else {

            CoroutineLauncher.launch(DefaultDispatchers, CoroutineContexts.dispatcher, null, BaseFragment(this, launchArgument, null), 2)

        }

        // The spinner turns from 0 to 360 over 1000 ms with linear timing and repeats without end.
        // The property name is decoded at runtime.
        spinnerView?.let { spinner ->

            val loopAnimator = ObjectAnimator.ofFloat(spinner, NetUtils.decode("", ""), 0.0f, 360.0f)

            loopAnimator.apply {

                duration = 1000L
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE

            }

            loopAnimator.start()

        }

    }

    /**
     * Runs the navigation that initViews deferred while the activity was not resumed.
     */
    override final fun onResume() {
        super.onResume()
        if (resumePending) {
            navigateForward(false)
        }
    }

    /**
     * Plain holder for a single activity reference.
     */
    class ActivityHolder(activity: AnimatedGuideActivity) {

        val activity: AnimatedGuideActivity

        init {
            this.activity = activity
        }

    }

}
