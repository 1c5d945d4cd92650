/*
 * Drives an exercise screen with like and dislike buttons, a countdown view and a dislike dialog
 * hosted as a child fragment tagged "DislikeFragment". initViews looks up the views, and initData
 * wires their click listeners and refreshes icons and text for the current orientation.
 * onConfigurationChanged reapplies the layout's constraints inside a scene transition and reruns
 * the same refresh methods. EventBus events open the dialog and pause playback, or close it and
 * resume. showExitDialog pauses the timer before handing off to the host activity.
 */
package app.exercise.ui

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.SweepGradient
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.actionui.ReadyFragment
import app.callbacks.ActionClickListener4
import app.callbacks.DelayedAction
import app.callbacks.DelayedActionRunnable2
import app.callbacks.PlanCallback
import app.callbacks.FocusClickListener
import app.callbacks.TaggedMouthClickListener
import app.callbacks.TaggedRunnable
import app.callbacks.TaggedViewClickListener
import app.core.AppUtils2
import app.events.DislikeClosedEvent
import app.events.FragmentEvent
import app.events.ShowFragEvent
import app.tasks2.ViewTaskRunnable
import app.ui.fragment.ActionContract
import app.ui.fragment.TimerController as TimerManager
import app.carousel.animation.CenteredImageSpan
import app.ui9.WorkoutActivity as CommonDoAction3DActivity
import utils.ScreenUtils
import app.text.StringUtils
import app.util.ViewClickHelper
import ads.view.DeferredTask
import com.google.gson.avo.LikeAndDislikeHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.download.DownloadPresenter
import ui.download.TransitionHelper
import face.yoga.exercise.massage.skincare.R

open class LikeDislikeFragment : ReadyFragment() {

    var dislikeArea: View? = null
    var orientationButton: ImageView? = null
    var likeButton: ImageView? = null
    var dislikeButton: ImageView? = null
    var leftGuideline: Guideline? = null
    var rightGuideline: Guideline? = null
    var topGuideline: Guideline? = null
    var bottomGuideline: Guideline? = null
    var divider: View? = null
    val sceneTransition = TransitionHelper()
    var progressBar2: ProgressBar? = null

    override fun getLayoutId() = R.layout.ve_1_0

    override fun createPresenter(): ActionContract.Presenter {
        return DownloadPresenter(sharedData)
    }

    /**
     * Runs after the base setup, so the views found in initViews can be bound here; calls on them
     * are null-safe, so a view missing from the layout is skipped.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        progressBar2?.post(ViewTaskRunnable(this, 6))
        if (isAdded) {
            dislikeArea?.setOnClickListener(
                    ActionClickListener4(this, 1))
        }
        bindLikeDislikeClicks()
        adjustDecorView()
        updateOrientationIcon()
        updateDislikeText()
    }

    final override fun onInflateContent(containerLy: ViewGroup) {}

    /**
     * Pauses the shared TimerManager instance, then posts a follow-up task on the countdown view,
     * which is skipped if that view is null.
     */
    final override fun pauseTimer() {
        TimerManager.getInstance().pause()
        countdownView?.post(TaggedRunnable(this, 3))
    }

    final override fun setupCountdown() {
        val action = countdownView
        // Returns before the base setup when the fragment is detached or has no countdown view, so
        // the activity!! calls below only run while the fragment is added.
        if (!isAdded || action == null) {
            return
        }
        super.setupCountdown()
        val density = resources.displayMetrics.density
        action.setProgressLineWidth(8 * density)
        if (ScreenUtils.isLandscape(this)) {
            action.setBgColor(
                    ContextCompat.getColor(activity!!, R.color.l7_6))
            action.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
        } else {
            action.setBgColor(
                    ContextCompat.getColor(activity!!, R.color.l7_6))
            action.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
        }
        action.setColor(
                ContextCompat.getColor(activity!!, R.color.l3_2))
        action.setTextSize(resources.getDimension(R.dimen.f1_7))
        action.setFontId(R.font.f1_9)
        val color1 = ContextCompat.getColor(activity!!, R.color.l7_8)
        val color2 = ContextCompat.getColor(activity!!, R.color.l7_7)
        action.setDotColor(color1)
        // The gradient's colour order is swapped with the progress direction, so the sweep runs
        // between the same two colours whichever way the progress turns.
        if (action.progressDirection == 1) {
            action.progressShader = SweepGradient(0f, 0f, color2, color1)
        } else {
            action.progressShader = SweepGradient(0f, 0f, color1, color2)
        }
        container?.post(DelayedAction(this, 6))
    }

    /**
     * Appends a laugh icon to the current tip text, tinted differently in landscape and portrait,
     * and left-aligns the text in landscape while centring it in portrait.
     */
    override fun updateDescription() {
        val iconSize = AppUtils2.dpToPx(activity, 22f)
        val drawable = resources.getDrawable(R.drawable.ic_laugh)
        drawable.setBounds(0, 0, iconSize, iconSize)
        if (ScreenUtils.isLandscape(this)) {
            drawable.setColorFilter(
                    ContextCompat.getColor(activity!!, R.color.il),
                    PorterDuff.Mode.MULTIPLY)
            descText?.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
            descText?.gravity = Gravity.LEFT
            timeText?.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
        } else {
            drawable.setColorFilter(
                    ContextCompat.getColor(activity!!, R.color.ik),
                    PorterDuff.Mode.MULTIPLY)
            descText?.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
            descText?.gravity = Gravity.CENTER
            timeText?.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.l2_9))
        }
        val centeredImageSpan = CenteredImageSpan(drawable, 1)
        val description = sharedData.getCurrentTip(
                false).text
        // Two spaces are appended and the image span covers only the last one: for a 5-letter tip
        // the string has length 7 and the span covers index 6 to 7, leaving one real space before
        // the icon.
        var descriptionStr = StringUtils.concat(description, "  ")
        val length = descriptionStr.length
        val spannableString = SpannableString(descriptionStr)
        spannableString.setSpan(centeredImageSpan, length - 1, length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        descText?.text = spannableString
        // descText!! throws if the description view is missing.
        ViewClickHelper.setClickListener(descText!!, PlanCallback(this, 1))
    }

    /**
     * Hides the dialog and resumes playback first; the child fragment is then removed only if one
     * with the tag exists, otherwise no transaction is committed.
     */
    fun hideDislikeFragment() {
        setDialogVisible(false)
        playView.play()
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val fragment = childFragmentManager.findFragmentByTag(
                "DislikeFragment")
        fragment?.let {
            transaction.remove(it)
            // commitAllowingStateLoss lets the removal go through even after the fragment's state
            // has been saved, at the cost of that change not being kept in the saved state.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun initViews() {
        super.initViews()
        progressBar2 = findView(R.id.ch9) as ProgressBar?
        dislikeArea = findView(R.id.ch4)
        orientationButton = findView(R.id.ch5) as ImageView?
        leftGuideline = findView(R.id.cgv) as Guideline?
        rightGuideline = findView(R.id.cgw) as Guideline?
        topGuideline = findView(R.id.cgx) as Guideline?
        bottomGuideline = findView(R.id.cgu) as Guideline?
        divider = findView(R.id.cj_)
        likeButton = findView(R.id.ch3) as ImageView?
        dislikeButton = findView(R.id.ch1) as ImageView?
    }

    /**
     * Picks the like and dislike images from the like state of the current action index; any state
     * other than 0, 1 or 2 leaves both images unchanged.
     */
    fun updateLikeIcons() {
        val status = LikeAndDislikeHelper.toLikeState(
                sharedData.actionIndex)
        when (status) {
            0 -> {
                likeButton?.setImageResource(R.drawable.v_6)
                dislikeButton?.setImageResource(2131232556)
            }
            1 -> {
                likeButton?.setImageResource(R.drawable.v_7)
                dislikeButton?.setImageResource(2131232556)
            }
            2 -> {
                likeButton?.setImageResource(R.drawable.v_6)
                dislikeButton?.setImageResource(2131232557)
            }
        }
    }

    /**
     * Posts a decor view adjustment on API 28 and above.
     */
    fun adjustDecorView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.decorView?.let { it.post(DeferredTask(3, it, this)) }
        }
    }

    /**
     * Refreshes the icons before attaching listeners, so the buttons show the stored state before
     * any click; open so subclasses can replace the binding.
     */
    open fun bindLikeDislikeClicks() {
        updateLikeIcons()
        dislikeButton?.setOnClickListener(
                TaggedViewClickListener(
                        this,
                        1))
        likeButton?.setOnClickListener(
                TaggedMouthClickListener(
                        this,
                        1))
    }

    /**
     * In landscape the skip button shows its string followed by a tinted icon drawn over the
     * trailing space; in portrait it shows only an end drawable and no text. The cast throws if
     * btnSkip is not a TextView.
     */
    fun updateDislikeText() {
        val view = btnSkip as TextView
        if (ScreenUtils.isLandscape(this)) {
            val s = StringUtils.concat(getString(R.string.i1), " ")
            // Clears the end drawable that the portrait branch may have set, so it does not remain
            // after rotating to landscape.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            val emoji = ContextCompat.getDrawable(
                    activity!!, R.drawable.il_7)
            val iconSize = AppUtils2.dpToPx(
                    activity, 24f)
            emoji?.setBounds(0, 0, iconSize, iconSize)
            if (emoji != null) {
                emoji.setColorFilter(ContextCompat.getColor(
                        activity!!, R.color.il), PorterDuff.Mode.MULTIPLY)
            }
            val centeredImageSpan2 = CenteredImageSpan(emoji, 1)
            val spannableString = SpannableString(s)
            spannableString.setSpan(centeredImageSpan2, s.length - 1, s.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            view.text = spannableString
        } else {
            val icon = ContextCompat.getDrawable(activity!!, R.drawable.v_s)
            view.text = ""
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        }
    }

    fun updateOrientationIcon() {
        // Orientations other than landscape and portrait keep the previous image, but the click
        // listener is still attached below.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> orientationButton?.setImageResource(R.drawable.v_3)
            Configuration.ORIENTATION_PORTRAIT -> orientationButton?.setImageResource(R.drawable.v_4)
        }
        orientationButton?.setOnClickListener(FocusClickListener(this,
                        2))
    }

    final override fun adjustHeight() {
        if (!isAdded) {
            return
        }
        // Uses one dimension for both width and height, so the countdown view is always square.
        val maxHeight = resources.getDimensionPixelSize(R.dimen.lM)
        val countdownView = countdownView ?: return
        countdownView.setWidth(maxHeight)
        countdownView.layoutParams.width = maxHeight
        countdownView.layoutParams.height = maxHeight
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdded) {
            val root = container
            // The start state is captured before the constraints and colours change, and
            // runTransition below animates from it to the new layout.
            sceneTransition.captureStart(root)
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val constraint =  androidx.constraintlayout.widget.ConstraintSet()
                constraint.clone(activity, layoutId)
                constraint.applyTo(container as ConstraintLayout)
                divider?.setBackgroundColor(
                        ContextCompat.getColor(activity!!,
                                R.color.jH))
            } else {
                val constraint =  androidx.constraintlayout.widget.ConstraintSet()
                constraint.clone(activity, layoutId)
                constraint.applyTo(container as ConstraintLayout)
                divider?.setBackgroundColor(
                        ContextCompat.getColor(activity!!,
                                R.color.jG))
            }
            // The description, decor view, orientation icon and skip text all depend on
            // orientation, so they are recomputed after the new constraints are applied.
            updateDescription()
            adjustDecorView()
            sceneTransition.runTransition(root)
            updateOrientationIcon()
            updateDislikeText()
        }

        try {
            // Playback resumes only while the action is in the active status; the later post runs
            // in either case, and any exception from these calls is printed and then ignored.
            if (actionStatus == statusActive) {
                playView.play()
            }
            playView.post(DelayedActionRunnable2(
                    this,
                    2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun restoreStatus(savedInstanceState: Bundle) {
        // Falls back to statusActive when the saved bundle has no stored status.
        actionStatus = savedInstanceState.getInt(
                "state_action_status", statusActive)
    }

    final override fun showExitDialog() {
        // The timer is paused even when the fragment is detached or hosted by another activity;
        // the exit activity is launched only for the WorkoutActivity host.
        pauseTimer()
        if (isAdded && activity is CommonDoAction3DActivity) {
            if (actionStatus
                    == statusDismissed) {
                hideDislikeFragment()
            }
            (activity as CommonDoAction3DActivity).launchExitActivity()
        }
    }

    /**
     * Delivered on the main thread, so the dialog and playback can be changed directly; events
     * that arrive while the fragment is detached are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        if (!isAdded) {
            return
        }
        when (event) {
            is ShowFragEvent -> {
                val isVisible = true
                setDialogVisible(isVisible)
                playView.pause()
            }
            is DislikeClosedEvent -> {
                val fragment = childFragmentManager.findFragmentByTag(
                        "DislikeFragment")
                // Closes the dialog only when no child fragment with the tag is still attached;
                // while one is present the close event changes nothing.
                if (fragment == null) {
                    val isVisible = false
                    setDialogVisible(isVisible)
                    playView.play()
                }
            }
        }
    }
}
