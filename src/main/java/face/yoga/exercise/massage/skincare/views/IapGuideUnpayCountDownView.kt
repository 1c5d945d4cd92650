/*
 * Shows a guide countdown driven by the app-wide GuideCountDownManager, which calls this view as a
 * CountDownObserver. The constructor inflates the child layout into the view. When the view itself
 * comes from XML, onFinishInflate finds the text cells, fills in starting values, registers the
 * view and starts the manager. Each tick and the finish callback are posted as runnables to the
 * view's queue, so their UI work runs on the UI thread. On detach the view unregisters and drops
 * its cell references.
 */
package face.yoga.exercise.massage.skincare.views

import app.tasks.UiActionRunnable
import app.core.CountDownManager as GuideCountDownManager
import app.carousel.animation.CountdownRunnable
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

class IapGuideUnpayCountDownView : ConstraintLayout, GuideCountDownManager.CountDownObserver {

    companion object {
        const val INITIAL_STATE = 0
    }

    @JvmField
    var dayText: AppCompatTextView? = null

    @JvmField
    var hourText: AppCompatTextView? = null

    @JvmField
    var minuteText: AppCompatTextView? = null

    @JvmField
    var secondText: AppCompatTextView? = null

    val hoursText: AppCompatTextView?
        get() = hourText

    val minutesText: AppCompatTextView?
        get() = minuteText

    val secondsText: AppCompatTextView?
        get() = secondText

    //////// lables ////////
    @JvmField
    var dayLabel: AppCompatTextView? = null

    @JvmField
    var hourLabel: AppCompatTextView? = null


    /**
     * Attaching to this makes the layout's children direct children of the view, so the
     * findViewById calls in onFinishInflate can reach them.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet){
        LayoutInflater.from(context).inflate(R.layout.view_iap_guide_unpay_countdown, this, true)
    }

    /**
     * Posting defers the work to the UI thread, even if the manager calls from another thread.
     */
    override fun onFinish() {
        post(UiActionRunnable(this, 2))
    }

    /**
     * Tick values arrive already formatted as strings and are handed unchanged to
     * CountdownRunnable.
     */
    override fun onTick(day: String, hour: String, min: String, s: String) {
        val runnable = CountdownRunnable(this, day, hour, min, s)
        post(runnable)
    }

    /**
     * Registration happens only in onFinishInflate, so attaching this same instance again does not
     * re-register it or restore the nulled cells.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GuideCountDownManager.removeObserver(this)
        dayText = null
        hourText = null
        minuteText = null
        secondText = null


        dayLabel = null

        hourLabel = null

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        dayText = findViewById(R.id.tv_day)

        hourText = findViewById(R.id.tv_hour)

        minuteText = findViewById(R.id.tv_min)

        secondText = findViewById(R.id.tv_sec)

        //label

        dayLabel = findViewById(R.id.tv_day_label)

        hourLabel = findViewById(R.id.tv_hour_label)


        // Sets starting text before the first tick; the seconds cell keeps its layout text.
        dayText?.text = TextFormatter.format(context.getString(R.string.label_zero))
        hourText?.text = TextFormatter.format(context.getString(R.string.label_initial_hour))
        minuteText?.text = TextFormatter.format(context.getString(R.string.label_initial_minutes))


        // The view registers before start(), so any tick that start() sends can reach it.
        GuideCountDownManager.addObserver(this@IapGuideUnpayCountDownView)
        GuideCountDownManager.start()

    }

}
