/*
 * Drives one countdown view of CountdownFragment from timer ticks. It updates the fragment's
 * elapsed and remaining time, its hint text and its progress bar, and requests an ad each time the
 * shown second changes. Ticks and the finish call are ignored once the fragment is no longer
 * added.
 */
package app.ui8

import app.ads.AdHelper
import app.strings.NetUtils
import app.sound.Analytics
import app.ui.dialog.CountdownTimer

class CountdownProgressListener2(val owner: CountdownFragment) : CountdownTimer.TickListener {

    override fun onTick(millisUntilFinished: Long) {

        if (!owner.isAdded) {
            return
        }

        owner.elapsedMillis = 1000 * owner.roundCount - millisUntilFinished

        // Integer division plus one rounds the seconds up, so 2400 ms gives 3.
        val currentIndex = (millisUntilFinished / 1000 + 1).toInt()
        val value = currentIndex.toString()


        owner.remainingSeconds = owner.totalSeconds - currentIndex
        if (owner.label != value) {
            owner.label = value
            owner.context!!
            if (!Analytics.isOptedOut()) {
                val adController = AdHelper.getAdController()
                val context = owner.context!!
                adController.showAd(context, owner.label.toString() + "", false, null, false)
            }
        }

        val tvCountdownHint = owner.hintView
        tvCountdownHint?.text = value



        // Example: roundCount 3 with 2400 ms left gives elapsedMillis 600, so progress is 100 - 20
        // = 80.
        owner.progressBar5?.progress =
            100 - (owner.elapsedMillis / 3000.0f * 100).toInt()
    }

    override fun onFinish() {
        if (!owner.isAdded) return

        val tvCountdownHint = owner.hintView
        val value = NetUtils.decodeString("", "")
        tvCountdownHint?.text = value



        owner.progressBar5?.progress = 0

        owner.showFinishedState()
    }
}
