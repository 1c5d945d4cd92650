/*
 * Copies CountdownManager ticks into an IapCountDownView: each update writes the day, hour and
 * minute strings into its digit TextViews.
 */
package face.yoga.exercise.massage.skincare.views

import app.core.CountdownManager
import app.strings.NetUtils

class IapCountDownListener(view: IapCountDownView) : CountdownManager.CountdownListener {

    private val view = view

    override fun onFinished() {
        view.dayDigitTwo?.text = NetUtils.decodeString("", "")
        view.hourDigitTwo?.text = NetUtils.decodeString("", "")
        view.minuteDigitTwo?.text = NetUtils.decodeString("", "")
        // Runs only after the three digits are overwritten, so the finish listener sees the final
        // text.
        view.finishListener?.onFinish()
    }

    override fun onUpdate(day: String?, hour: String, minute: String) {
        view.dayDigitTwo?.text = day
        view.hourDigitTwo?.text = hour
        view.minuteDigitTwo?.text = minute
    }

}
