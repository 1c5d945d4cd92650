/*
 * Forwards CountdownManager2 events to an IapCountDownV2View by writing day, hour and minute into
 * its text views.
 */
package face.yoga.exercise.massage.skincare.views

import app.core.CountdownManager2
import app.strings.NetUtils

class IapCountDownV2Listener(view: IapCountDownV2View) : CountdownManager2.CountdownObserver {
    private val view = view
    override fun onFinished() {
        view.dayText?.text = NetUtils.decodeString("", "")
        view.hourText?.text = NetUtils.decodeString("", "")
        view.minuteText?.text = NetUtils.decodeString("", "")
        // Called after the three fields are overwritten, so the view's finish listener runs on the
        // final text.
        view.finishListener?.onFinish()
    }

    override fun onEvent(day: String, hour: String, minute: String) {
        view.dayText?.text = day
        view.hourText?.text = hour
        view.minuteText?.text = minute
    }

}
