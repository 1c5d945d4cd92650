/*
 * Gives CountdownFragment the same tick and finish handling as CountdownProgressListener2. Each
 * tick derives elapsed and remaining time, shows the rounded-up seconds as the hint and sets the
 * progress bar. onFinish resets the bar to zero and shows the finished state.
 */
package app.ui8

import app.ads.AdHelper
import app.strings.NetUtils
import app.sound.Analytics
import app.ui.dialog.CountdownTimer

class ProgressCountdownListener(val owner: CountdownFragment) : CountdownTimer.TickListener {
    override fun onTick(millisUntilFinished: Long) {
        val owner = this.owner
        if (!owner.isAdded) return
        owner.elapsedMillis = 1000 * owner.roundCount - millisUntilFinished
        val currentIndex: Int = (millisUntilFinished / 1000 + 1).toInt()
        owner.remainingSeconds = owner.totalSeconds - currentIndex
        val value: String = currentIndex.toString()
        // The label changes only once per shown second, so the ad request runs at most once per
        // second value, and not at all when Analytics reports an opt-out.
        if (owner.label != value) {
            owner.label = value
            owner.context!!
            if (!Analytics.isOptedOut()) {
                val context = owner.context!!
                AdHelper.getAdController().showAd(
                    context,
                    owner.label.toString() + "",
                    false,
                    null,
                    false
                )
            }
        }
        val tvCountdownHint = owner.hintView
        tvCountdownHint?.text = value
        // With 1000 ms left and roundCount 3, elapsedMillis is 2000 and progress is 100 - 66 = 34.
        owner.progressBar5?.progress =
            100 - (owner.elapsedMillis / 3000.0f * 100).toInt()
    }

    override fun onFinish() {
        val owner = this.owner
        if (!owner.isAdded) return
        val tvCountdownHint = owner.hintView
        tvCountdownHint?.text = NetUtils.decodeString("", "")
        owner.progressBar5?.progress = 0
        owner.showFinishedState()
    }
}
