package face.yoga.exercise.massage.skincare.views

import app.core.CountdownManager2
import face.yoga.exercise.massage.skincare.R

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Offer countdown showing days, hours and minutes, fed by [CountdownManager2] once inflated.
 */
class IapCountDownV2View : ConstraintLayout {

    val tickHandler: Handler = Handler(Looper.getMainLooper())
    val countdownListener = IapCountDownV2Listener(this)

    var dayText: AppCompatTextView? = null
    var hourText: AppCompatTextView? = null
    var minuteText: AppCompatTextView? = null

    var finishListener: OnFinishListener? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        dayText = findViewById(R.id.tv_day)
        hourText = findViewById(R.id.tv_hour)
        minuteText = findViewById(R.id.tv_min)
        CountdownManager2.addObserver(countdownListener)
    }

    fun setObserver(onFinishListener: OnFinishListener?) {
        finishListener = onFinishListener
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
