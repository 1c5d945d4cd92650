/*
 * Shows a day, hour, minute and second countdown as two digit cells per unit with three
 * separators, and links the view to the shared CountdownManager. When the view is inflated from
 * XML, onFinishInflate looks up every cell, gives the day and hour cells a cell background, sets
 * each text color, and adds an IapCountDownListener built from this view to
 * CountdownManager.listeners. release() is the shown way to undo that step: it drops pending
 * handler messages and removes the listener. A caller-supplied OnFinishListener is kept in
 * finishListener.
 */
package face.yoga.exercise.massage.skincare.views

import app.carousel.animation.CountDownMessageCallback
import app.core.CountdownManager
import face.yoga.exercise.massage.skincare.R
import app.strings.NetUtils

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

class IapCountDownView : ConstraintLayout {

    /**
     * Runs on the main looper, so any message it handles runs on the UI thread; release() clears
     * its queue.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), CountDownMessageCallback())
    /**
     * Created once per view, so the same instance is checked, added and removed in the listeners
     * list.
     */
    private val observer = IapCountDownListener(this)

    var dayDigitOne: AppCompatTextView? = null
    var dayDigitTwo: AppCompatTextView? = null

    var hourDigitOne: AppCompatTextView? = null
    var hourDigitTwo: AppCompatTextView? = null

    var minuteDigitOne: AppCompatTextView? = null
    var minuteDigitTwo: AppCompatTextView? = null

    var secondDigitOne: AppCompatTextView? = null
    var secondDigitTwo: AppCompatTextView? = null

    private var separatorOne: AppCompatTextView? = null
    private var separatorTwo: AppCompatTextView? = null
    private var separatorThree: AppCompatTextView? = null

    /**
     * Set directly or through setObserver; null means no finish callback is stored.
     */
    var finishListener: OnFinishListener? = null


    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Android calls this only when the view comes from XML, so the cell lookups and the
     * registration below happen once per inflation. Any id missing from the layout yields null,
     * which the safe calls below skip.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        dayDigitOne = findViewById(R.id.tv_day_1)
        dayDigitTwo = findViewById(R.id.tv_day_2)

        hourDigitOne = findViewById(R.id.tv_hour_1)
        hourDigitTwo = findViewById(R.id.tv_hour_2)

        minuteDigitOne = findViewById(R.id.tv_min_1)
        minuteDigitTwo = findViewById(R.id.tv_min_2)

        secondDigitOne = findViewById(R.id.tv_sec_1)
        secondDigitTwo = findViewById(R.id.tv_day)

        separatorOne = findViewById(R.id.tv_hour)
        separatorTwo = findViewById(R.id.tv_min)
        separatorThree = findViewById(R.id.tv_separator_3)

        // Only the four day and hour cells get the cell background; minute and second cells keep
        // their layout styling.
        dayDigitOne?.setBackgroundResource(R.drawable.custom_pricing_dialog_countdown_cell)
        dayDigitTwo?.setBackgroundResource(R.drawable.custom_pricing_dialog_countdown_cell)
        hourDigitOne?.setBackgroundResource(R.drawable.custom_pricing_dialog_countdown_cell)
        hourDigitTwo?.setBackgroundResource(R.drawable.custom_pricing_dialog_countdown_cell)

        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // on text it cannot parse, so a bad value stops inflation here.
        dayDigitOne?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        dayDigitTwo?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        hourDigitOne?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        hourDigitTwo?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        secondDigitTwo?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        separatorOne?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        separatorTwo?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        separatorThree?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))

        minuteDigitOne?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        minuteDigitTwo?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))
        secondDigitOne?.setTextColor(Color.parseColor(NetUtils.decodeString("","")))

        // register the observer once
        val listeners = CountdownManager.listeners
        // The contains check stops the shared list from holding this observer twice.
        if (!listeners.contains(observer)) {
            listeners.add(observer)
        }
    }

    /**
     * Owners call this when they are done with the view, because no other shown method takes the
     * observer out of the shared list. The null token removes all of the handler's callbacks and
     * messages.
     */
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        val listeners = CountdownManager.listeners
        if (listeners.contains(observer)) {
            listeners.remove(observer)
        }
    }

    /**
     * Replaces finishListener only; the CountdownManager observer is not touched.
     */
    fun setObserver(onFinishListener: OnFinishListener?) {
        finishListener = onFinishListener
    }

    /**
     * Has a single callback, onFinish, with no arguments.
     */
    interface OnFinishListener {
        fun onFinish()
    }
}
