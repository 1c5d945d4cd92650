/*
 * A rest-screen fragment that shows the rest countdown, lets the user add extra rest or skip it,
 * and logs both actions. Adding rest starts a chain of main-thread messages on tickHandler that
 * counts currRestTime up by extraSeconds. While that runs, the resting flag blocks further
 * additions and skips. The `resting` flag is cleared again when the target is reached. Timer
 * events from the base class refresh the counter and skip the rest once it reaches 0. On rotation,
 * the fragment reapplies constraint sets, text colours, the progress drawable and the hint icon to
 * match the new orientation.
 */
package app.exercise.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import app.actionui.RestFragment
import app.ui.fragment.ActionContract
import app.ui.fragment.TimeFormatter
import app.carousel.animation.CenteredImageSpan
import app.ui9.WorkoutActivity
import com.google.gson.avo.ActionListVo
import app.events.DislikeClosedEvent
import app.events.FragmentEvent
import app.events.ShowFragEvent
import app.event.TimerEvent
import tasks.UiThreadTask
import runnables.DecorViewTask
import app.ui.fragment.RestController as RestAdapter
import ui.download.TransitionHelper
import app.core.EventLogger
import app.util.ViewClickHelper
import app.helper.FragmentTagUtil
import androidx.core.content.ContextCompat
import app.text.StringUtils
import org.greenrobot.eventbus.ThreadMode
import face.yoga.exercise.massage.skincare.R
import org.greenrobot.eventbus.Subscribe

open class RestTimerFragment : RestFragment() {
    /**
     * True from addRestTime until tickHandler reaches its target. It guards against stacked
     * additions and makes skipRest do nothing meanwhile.
     */
    var resting = false
    var countdownText: TextView? = null
    var loadingView: View? = null
    var progressBar3: ProgressBar? = null
    var bottomView: View? = null
    var tapView: View? = null
    var guideline: Guideline? = null
    lateinit var ad_place_holder: View
    lateinit var tv_next: TextView
    lateinit var rest_tv_next: TextView
    lateinit var rest_tv_action_name: TextView
    lateinit var rest_tv_action_count: TextView
    lateinit var rest_ly_bottom: ConstraintLayout
    val constraintSet = TransitionHelper()
    val extraSeconds = 20
    /**
     * Each message carries the target time in obj as an Int; the handler re-posts itself until
     * currRestTime equals that target.
     */
    val tickHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val endRestTime = (msg.obj as Int)
            if (null != countdownText) {
                countdownText!!.text = TimeFormatter.formatDuration(currRestTime)
            }
            // With currRestTime 10, the target is 30, so 20 messages about 16 ms apart step the
            // display from 10 up to 30.
            if (currRestTime != endRestTime) {
                currRestTime += 1
                val msgNew: Message = obtainMessage()
                msgNew.obj = endRestTime
                tickHandler.sendMessageDelayed(msgNew, 16L)
            } else {
                // 新增20s休息
                totalRestTime += extraSeconds
                // Finishing the count-up closes the dialog and clears resting, so skipRest and
                // addRestTime work again.
                setDialogVisible(false)
                resting = false
            }
        }
    }

    public override fun getTitle(): String {
        return ""
    }

    public override fun getBackgroundRes(): Int {
        return R.drawable.img_rest_rectangle
    }

    public override fun createController(): app.ui.fragment.ActionController {
        return RestAdapter(sharedData)
    }

    /**
     * The early return keeps a second tap from starting a parallel message chain with a new target
     * while one is still counting.
     */
    public override fun addRestTime() {
        if (resting) {
            return
        }
        resting = true
        setDialogVisible(true)
        // The target is fixed at this moment. With currRestTime 45, the chain runs until
        // currRestTime is 65.
        val endRestTime = currRestTime + extraSeconds
        // 在原时间上加20s
        val msg: Message = tickHandler.obtainMessage()
        msg.obj = endRestTime
        tickHandler.sendMessage(msg)
        if (isAdded) {
            val fromStr: String = FragmentTagUtil.tagOf(this)
            val currSession = sharedData
            val currIndex: Int = currSession.actionIndex
            // The logged action is the entry just before actionIndex in the shared action list;
            // the actionId is null-safe only against a null entry.
            val vo: ActionListVo? = currSession.actionList[currIndex - 1]
            EventLogger.logEvent(
                activity,
                "exe_rest_click_add",
                """$fromStr->$currIndex->${vo?.actionId}"""
            )
        }
    }

    /**
     * While an extension is counting up, skip requests, including the one from onTimerEvent at 0,
     * are ignored.
     */
    public override fun skipRest() {
        if (!resting) {
            super.skipRest()
        }
    }

    /**
     * The skip is logged even when skipRest ignored it because resting was true.
     */
    public override fun onSkipClick() {
        skipRest()
        val fromStr: String = FragmentTagUtil.tagOf(this)
        val currSession = sharedData
        val currIndex: Int = currSession.actionIndex
        val vo: ActionListVo? = currSession.actionList[currIndex - 1]
        EventLogger.logEvent(
            activity,
            "exe_rest_click_skip",
            """$fromStr->$currIndex->${vo?.actionId}"""
        )
    }

    public override fun restoreActionStatus(savedInstanceState: Bundle) {
        // statusActive is the fallback when the saved state has no "state_action_status" key.
        actionStatus = savedInstanceState.getInt("state_action_status", statusActive)
    }

    /**
     * The decor-view task only runs on Android P and later. It is posted so it runs after the
     * current layout pass.
     */
    fun applyImmersive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window: Window? = activity?.window
            window?.decorView?.let {
                it.post(DecorViewTask(4, it, this))
            }
        }
    }

    /**
     * Appends two spaces to the current tip text and puts an arrow image span over the last
     * character. A black icon is used in portrait and another drawable in landscape.
     */
    fun updateHintText() {
        if (!isAdded) return
        val context: Context = activity ?: return
        // This converts 17 dp to pixels with rounding; at density 2.0 it gives (34 + 0.5).toInt()
        // = 34 px for both icon sides.
        val heightPx =
            (17f * context.resources.displayMetrics.density + 0.5f).toInt()
        var d: Drawable = resources.getDrawable(R.drawable.ic_next_black)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            d = resources.getDrawable(R.drawable.ic_start_04)
        }

        d.setBounds(0, 0, heightPx, heightPx)
        val span = CenteredImageSpan(d, 1)

        val text: String = StringUtils.concat(sharedData.getCurrentTip(false).text, "  ")

        val start = text.length
        val end = start
        val sp = SpannableString(text)
        // For the tip "Go", the text becomes "Go  " of length 4, so the span covers index 3, the
        // final space, and the image replaces it.
        sp.setSpan(span, start - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        nextActionText?.setText(sp)
    }

    public override fun initViews() {
        super.initViews()

        // bottomView and ad_place_holder both come from R.id.ad_placeholder. The nullable fields
        // tolerate a missing view, but the lateinit casts below throw if a view is absent.
        countdownText = findView(R.id.rest_counter) as TextView?
        loadingView = findView(R.id.cl_ad_parent) as View?
        progressBar3 = findView(R.id.progressBar3) as ProgressBar?
        bottomView = findView(R.id.ad_placeholder) as View?
        tapView = findView(R.id.ly_bottom) as View?
        guideline = findView(R.id.guideline) as Guideline?
        ad_place_holder = findView(R.id.ad_placeholder) as View
        tv_next = findView(R.id.rest_tv_next) as TextView
        rest_tv_next = findView(R.id.rest_tv_next_action) as TextView
        rest_tv_action_name = findView(R.id.rest_tv_action_name) as TextView
        rest_tv_action_count = findView(R.id.rest_tv_action_count) as TextView
        rest_ly_bottom = findView(R.id.rest_ly_bottom) as ConstraintLayout
    }

    /**
     * Runs only while attached. It hides container in landscape and rebuilds the layout from both
     * layout resources. It then recolours text for the new orientation and refreshes the hint icon
     * and immersive mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!this.isAdded) {
            return
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            container?.visibility = View.INVISIBLE
        }

        // Every constraint and colour change happens between begin and end on rootLayout, so those
        // calls must stay paired around them.
        constraintSet.begin(rootLayout as ConstraintLayout)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ad_place_holder.visibility = View.GONE

            val cs1 = ConstraintSet()
            cs1.clone(activity, R.layout.fragment_timer)
            cs1.applyTo(infoButton as ConstraintLayout)

            val cs2 = ConstraintSet()
            cs2.clone(activity, R.layout.fragment_rest_timer)
            cs2.applyTo(rootLayout as ConstraintLayout)
        } else {
            ad_place_holder.visibility = View.GONE

            val cs1 = ConstraintSet()
            cs1.clone(activity, R.layout.fragment_timer)
            cs1.applyTo(infoButton as ConstraintLayout)

            val cs2 = ConstraintSet()
            cs2.clone(activity, R.layout.fragment_rest_timer)
            cs2.applyTo(rootLayout as ConstraintLayout)
        }


        // Landscape uses white text on a primary-colour bar with a white progress drawable;
        // portrait uses dark text on white with a black drawable. The activity!! is non-null here
        // because of the isAdded check above.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_next.setTextColor(resources.getColor(R.color.white))
            rest_tv_next.setTextColor(resources.getColor(R.color.white))
            rest_tv_action_name.setTextColor(resources.getColor(R.color.white))
            rest_tv_action_count.setTextColor(resources.getColor(R.color.white))
            rest_ly_bottom.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            progressBar3?.setProgressDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.progress_bar_horizontal_white
                )
            )
        } else {
            tv_next.setTextColor(resources.getColor(R.color.black_21))
            rest_tv_next.setTextColor(resources.getColor(R.color.black_22))
            rest_tv_action_name.setTextColor(resources.getColor(R.color.color_333))
            rest_tv_action_count.setTextColor(resources.getColor(R.color.gray_9b))
            rest_ly_bottom.setBackgroundColor(resources.getColor(R.color.white))
            progressBar3?.setProgressDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.progress_bar_horizontal_black
                )
            )
        }
        // Rerun so the hint icon matches the new orientation.
        updateHintText()
        constraintSet.end(rootLayout as ConstraintLayout)
        applyImmersive()
    }

    /**
     * Delivered on the main thread by EventBus. A ShowFragEvent shows the dialog, a
     * DislikeClosedEvent hides it, and other FragmentEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        when (event) {
            is ShowFragEvent -> {
                setDialogVisible(true)
            }
            is DislikeClosedEvent -> {
                setDialogVisible(false)
            }
        }
    }

    /**
     * After the base class updates the timer, the counter text is refreshed. Reaching exactly 0
     * triggers a skip, which is ignored while resting.
     */
    public override fun onTimerEvent(event: TimerEvent) {
        super.onTimerEvent(event)
        if (null != countdownText) {
            countdownText!!.text = TimeFormatter.formatDuration(currRestTime)
        }
        if (currRestTime == 0) {
            skipRest()
        }
    }

    public override fun getLayoutId(): Int {
        return R.layout.fragment_rest_timer
    }

    /**
     * Clears resting so a fresh rest screen accepts additions, then shows the hint and current
     * time. A rest that starts at 0 is skipped at once.
     */
    public override fun initData(arguments: Bundle?) {
        super.initData(arguments)
        resting = false
        if (this.isAdded) {
            loadingView?.let {
                it.post(UiThreadTask(8, this, it))
            }
        }
        updateHintText()
        if (null != countdownText) {
            countdownText!!.text = TimeFormatter.formatDuration(currRestTime)
        }
        if (currRestTime == 0) {
            skipRest()
        }
        // The info button's click listener is removed, and the bottom tap view gets a
        // DislikeClickHandler instead.
        infoButton?.setOnClickListener(null)
        tapView?.let {
            ViewClickHelper.setOnClick(it, DislikeClickHandler())
        }
        applyImmersive()
    }

    public override fun onInflateContent(containerLy: ViewGroup) {
    }

    /**
     * The timer is paused before leaving. The exit activity is launched only when the host is a
     * WorkoutActivity.
     */
    public override fun showExitDialog() {
        pauseTimer()
        if (this.isAdded && activity is WorkoutActivity) {
            (activity as WorkoutActivity).launchExitActivity()
        }
    }
}
