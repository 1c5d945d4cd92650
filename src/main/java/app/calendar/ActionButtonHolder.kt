/*
 * Builds and drives the action area of a workout screen: the constructor attaches the inflated
 * layout to the given parent and adjusts text sizes, then setType switches which views show
 * according to an integer type. setType first hides every optional view and then shows only what
 * the chosen type needs; type 0 also calls bindProgress, which picks restart, resume/stop or plain
 * start controls from the progress field. Start-button clicks reach onClick, which accepts at most
 * one click per second and maps the current type to a ProgressListener callback, until
 * bindProgress installs a throttled handler that takes over.
 */
package app.calendar

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.R
import app.locale.LanguageManager
import app.log.Logger2
import app.strings.NetUtils
import app.systembars.PlayerViewHost
import app.text.AutoSizeHelper
import textsize.TextHelper
import java.util.Calendar

/**
 * progress is read only by bindProgress, so set it before calling setType(0); canStart is checked
 * only when entering type 2.
 */
class ActionButtonHolder(
    private val context: BaseActivity,
    var progress: Int,
    parent: ViewGroup,
    var canStart: Boolean,
    private val listener: ProgressListener?
) : View.OnClickListener {

    /**
     * Callbacks the holder fires; which one depends on buttonType in onClick, or on the progress
     * branch taken in bindProgress.
     */
    interface ProgressListener {
        fun start()
        fun onPlay()
        fun onResume()
        fun onStop()
        fun onFinish()
    }

    /**
     * Minimum gap for onClick, compared with lastClickTime; for example, clicks at 5000 ms and
     * 5800 ms differ by 800, which is not above 1000, so the second is ignored.
     */
    private val clickIntervalMs = 1000
    private var lastClickTime: Long = 0L

    private val rootView: View = PlayerViewHost.inflateView(parent, R.layout.view_action_button_holder, parent, false)

    /** The holder's view, as the page moves it between its containers. */
    val contentView: View get() = rootView
    private val titleView: TextView = rootView.findViewById(R.id.tv_title)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    private val startButton: TextView = rootView.findViewById(R.id.btn_start)
    private val secondaryView: View = rootView.findViewById(R.id.view_guide_rest_bg)
    private val progressTextView: TextView = rootView.findViewById(R.id.progress_tv)
    private val hintTextView: TextView = rootView.findViewById(R.id.tv_guide_rest)
    private val imageView: ImageView = rootView.findViewById(R.id.iv_image)
    private val actionView: View = rootView.findViewById(R.id.view_action)
    /**
     * Holds the last value passed to setType, set before the branch runs, so it reads 2 even when
     * canStart stops type 2 from changing the layout; onClick and isStateTwo read it.
     */
    private var buttonType: Int = 0

    init {
        val restTitleView: TextView = rootView.findViewById(R.id.tv_guide_rest_title)

        // Fixed width for the icon
        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        // Replaces the icon's layout width with the dp_60 dimension, rounded to whole pixels by
        // getDimensionPixelSize.
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dp_60)
        imageView.layoutParams = lp

        startButton.setOnClickListener(this)
        // The start button is wired to this holder before the view is added to parent, so its
        // first click already goes through onClick.
        parent.addView(rootView)

        // Only on devices matching isDevice720x1208 are the progress, rest title and hint sizes
        // replaced; unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so these are raw pixels.
        if (DisplayUtils.isDevice720x1208(context)) {
            val progressTextSize = context.resources.getDimensionPixelSize(R.dimen.sp_38)
            val titleTextSize = context.resources.getDimensionPixelSize(R.dimen.sp_31)
            progressTextView.setTextSize(0, progressTextSize.toFloat())
            restTitleView.setTextSize(0, progressTextSize.toFloat())
            hintTextView.setTextSize(0, context.resources.getDimension(R.dimen.sp_25))

            // The line spacing and auto-size helpers run only on API 26 and above; older versions
            // keep just the pixel sizes set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TextHelper.applyLineSpacing(progressTextView, progressTextSize)
                AutoSizeHelper.apply(restTitleView, titleTextSize, progressTextSize)
            }
        }
    }

    fun isStateTwo(): Boolean = buttonType == 2

    // Type 2 shows the download in progress
    fun isBusy(): Boolean = isStateTwo()

    /**
     * Same check as isStateTwo and isBusy.
     */
    fun isLoading(): Boolean = isStateTwo()

    fun setState(newType: Int) = setType(newType)

    val buttonView: View get() = rootView

    /**
     * Each call restores a baseline before branching: optional views hidden, title shown, this
     * holder reinstated as the start button listener and the title reset to sp_34. A type outside
     * 0..4 leaves only that baseline, with the title's previous text.
     */
    fun setType(newType: Int) {
        Logger2.log("setType oldType=$buttonType, newType=$newType", NetUtils.decodeString("", ""))
        progressBar.visibility = View.GONE
        progressTextView.visibility = View.GONE
        secondaryView.visibility = View.GONE
        imageView.visibility = View.GONE
        actionView.visibility = View.GONE
        titleView.visibility = View.VISIBLE
        startButton.setOnClickListener(this)
        buttonType = newType

        // Resetting the size before fitTextToWidth makes each shrink start from the full size
        // instead of compounding an earlier shrink.
        val textSize = context.resources.getDimension(R.dimen.sp_34)
        titleView.setTextSize(0, textSize)

        // Any exception from resource lookups or view updates is printed and swallowed, leaving
        // whatever views were already changed.
        try {
            when (newType) {
                // Type 0 sets start text, then bindProgress may override it; at progress 100 the
                // title becomes restart.
                0 -> {
                    titleView.text = context.getString(R.string.start)
                    fitTextToWidth(context.getString(R.string.start))
                    titleView.setCompoundDrawables(null, null, null, null)
                    bindProgress()
                }

                1 -> {
                    titleView.text = context.getString(R.string.resume)
                    val drawable = context.getDrawable(R.drawable.ic_action_resume)
                    val drawableSize = context.resources.getDimensionPixelSize(R.dimen.dp_29)
                    // setCompoundDrawables uses the drawable's own bounds, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, so the size must be set here.
                    drawable?.setBounds(0, 0, drawableSize, drawableSize)
                    if (drawable != null) {
                        // In right-to-left languages the icon is placed on the right side, so it
                        // sits before the text in reading order.
                        if (LanguageManager.isRtlLanguage(context)) {
                            titleView.setCompoundDrawables(null, null, drawable, null)
                        } else {
                            titleView.setCompoundDrawables(drawable, null, null, null)
                        }
                    }
                    fitTextToWidth(context.getString(R.string.resume))
                }

                2 -> {
                    // Without canStart the branch returns early: optional views stay hidden and
                    // the title keeps its previous text, yet isBusy reports true and a click still
                    // calls onPlay.
                    if (!canStart) return
                    progressBar.visibility = View.VISIBLE
                    // The bar restarts at 0 each time type 2 is entered.
                    progressBar.progress = 0
                    titleView.text = context.getString(R.string.playing)
                    titleView.setCompoundDrawables(null, null, null, null)
                    fitTextToWidth(context.getString(R.string.playing))
                }

                3 -> {
                    titleView.text = context.getString(R.string.start)
                    fitTextToWidth(context.getString(R.string.start))
                    titleView.setCompoundDrawables(null, null, null, null)
                }

                // Type 4 swaps the title for the icon and action view; onClick maps this type to
                // onFinish.
                4 -> {
                    imageView.visibility = View.VISIBLE
                    titleView.visibility = View.GONE
                    actionView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses controls from progress: exactly 100 shows the start button titled restart, calling
     * listener.start; 1..99 hides it and shows resume and stop targets with the percentage hint;
     * any other value, such as 0, negative or above 100, only shows the start button.
     */
    fun bindProgress() {
        progressBar.max = 100
        progressBar.visibility = View.GONE
        val progressValue = progress

        if (progressValue == 100) {
            startButton.visibility = View.VISIBLE
            progressTextView.visibility = View.GONE
            secondaryView.visibility = View.GONE
            val startText = context.getString(R.string.restart)
            titleView.text = startText

            // This throttled listener replaces the holder on the start button until the next
            // setType restores it, so onClick's type routing is bypassed at 100.
            startButton.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View) {
                    Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    listener?.start()
                }
            })
        } else if (progressValue in 1..99) {
            // Partial progress offers resume and stop actions
            startButton.visibility = View.GONE
            progressTextView.visibility = View.VISIBLE
            secondaryView.visibility = View.VISIBLE

            // Tapping the progress text resumes and tapping the secondary view stops, each through
            // its own throttled handler rather than onClick.
            progressTextView.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View) {
                    Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    listener?.onResume()
                }
            })

            secondaryView.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View) {
                    Logger2.log(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    listener?.onStop()
                }
            })

            val hintText = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                String.format(context.getString(R.string.progress_format), progressValue.toString())
            } else {
                String.format(context.getString(R.string.progress_format), progressValue.toString())
            }
            // For progress 40 the hint is progress_format filled with the string "40".
            hintTextView.text = hintText
        } else {
            startButton.visibility = View.VISIBLE
            progressTextView.visibility = View.GONE
            secondaryView.visibility = View.GONE
        }
    }

    /**
     * Shrinks the title proportionally when the measured text is wider than the real screen width
     * minus dp_12 and the left compound drawable. Example: a 1080 px screen, 36 px padding and an
     * 80 px icon leave 964 px; text measuring 1205 px gives factor 0.8, so a 40 px size becomes 32
     * px. Text that fits keeps its size.
     */
    private fun fitTextToWidth(text: String) {
        val textWidth = titleView.paint.measureText(text)
        val drawables = titleView.compoundDrawables
        val drawableWidth = drawables[0]?.intrinsicWidth ?: 0
        val paddingSpace = context.resources.getDimension(R.dimen.dp_12)
        val availableWidth = DisplayUtils.getRealWidthPx(context) - paddingSpace - drawableWidth

        if (textWidth > availableWidth) {
            val scaleFactor = availableWidth / textWidth
            titleView.setTextSize(0, titleView.getTextSize() * scaleFactor)
        }
    }

    /**
     * Returns before touching the throttle when there is no listener. A click passes if the
     * absolute gap to the last accepted one exceeds 1000 ms, which also updates lastClickTime for
     * other view ids, but only btn_start dispatches: 0 to start, 1 and 2 to onPlay, 4 to onFinish,
     * anything else to nothing.
     */
    override fun onClick(v: View) {
        val currentListener = listener ?: return
        val now = Calendar.getInstance().timeInMillis
        Logger2.log("onClick type=$buttonType", NetUtils.decodeString("", ""))

        if (kotlin.math.abs(now - lastClickTime) > clickIntervalMs) {
            lastClickTime = now
            if (v.id == R.id.btn_start) {
                Logger2.log("onClick realclick type=$buttonType", NetUtils.decodeString("", ""))
                when (buttonType) {
                    0 -> currentListener.start()
                    2 -> currentListener.onPlay()
                    4 -> currentListener.onFinish()
                    1 -> currentListener.onPlay()
                    else -> Unit
                }
            }
        }
    }
}
