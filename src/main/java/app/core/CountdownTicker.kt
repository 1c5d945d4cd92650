/*
 * Cycles a TextView through CountdownStage items, showing each stage's text with a falling seconds
 * count and wrapping to the first stage after the last. startFrom loads a stage's duration into
 * remainingMs, and startTimer runs a 100 ms CountDownTimer over it. Each onFinish advances
 * currentIndex and starts the next stage. The text fades out near a stage's end and back in at the
 * next, unless suppressAnimation is set.
 */
package app.core

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.widget.TextView
import app.callbacks.BreathingVibrationAction
import app.text.TextFormat as UiText
import app.strings.NetUtils

class CountdownTicker(
    val textView: TextView,
    val items: ArrayList<CountdownStage>,
    val tickListener: BreathingVibrationAction?
) {
    var currentIndex = 0
    var timer: CountDownTimer? = null

    var countDownTimer: CountDownTimer?
        get() = timer
        set(value) {
            timer = value
        }
    var remainingMs = 0L
    var paused = false
    var running = false
    val fadeDurationMs = 600L
    val alertWindowMs = 400L
    var fadeStarted = false
    var suppressAnimation: Boolean = false
    var currentItem: CountdownStage? = null

    init {
        // An empty list fails here with IllegalArgumentException; the first stage is shown before
        // any timer starts.
        require(items.isNotEmpty()) { NetUtils.decodeString("", "") }
        showItem(currentIndex)
    }

    fun showItem(i: Int) {
        currentItem = items[i]
        // Shows whole seconds plus one, so a 5000 ms stage starts at 6.
        textView.text = UiText.formatString(
            arrayOf<Any?>((items[i].durationMillis / 1000) + 1),
            1,
            items[i].text,
            "",
            ""
        )
    }

    @Synchronized
    fun reset() {
        // While this is set, startFrom returns early, so nothing restarts until resume clears it.
        suppressAnimation = true
        timer?.cancel()
        running = false
        paused = false
        currentIndex = 0
        remainingMs = items[currentIndex].durationMillis
        timer = null
    }

    fun resume() {
        // Cleared first, because startFrom would otherwise return without starting a timer.
        suppressAnimation = false
        // When paused, the timer continues from the saved remainingMs instead of restarting the
        // stage.
        if (paused) {
            paused = false
            running = true
            startTimer()
        } else {
            textView.alpha = 1f
            startFrom(currentIndex)
        }
    }

    @Synchronized
    fun startFrom(i: Int) {
        remainingMs = items[i].durationMillis
        if (paused || suppressAnimation) return
        paused = false
        running = true
        startTimer()
    }

    @Synchronized
    fun startTimer() {
        // Cancelling any earlier timer keeps only one running.
        timer?.cancel(); timer = null
        val duration = remainingMs

        timer = object : CountDownTimer(duration, 100) {
            override fun onTick(ms: Long) {
                // Ticks that arrive after reset has cleared running are ignored.
                if (!running) return
                // Saved so that a paused ticker can continue from this point.
                remainingMs = ms

                // A tick at 4999 ms shows 5.
                textView.text = UiText.formatString(
                    arrayOf<Any?>((ms / 1000) + 1),
                    1,
                    items[currentIndex].text,
                    "",
                    ""
                )

                // The fade-out is triggered only while fadeStarted is false, on the first tick
                // within the last 600 ms.
                if (!fadeStarted && ms <= fadeDurationMs) {
                    fadeStarted = true
                    if (!suppressAnimation) {
                        val fadeOut = ObjectAnimator.ofFloat(
                            textView,
                            NetUtils.decodeString("", ""),
                            1f,
                            0f
                        ).apply {
                            this.duration = fadeDurationMs
                            addListener(PlayerAnimatorListener(this@CountdownTicker))
                        }
                        fadeOut.start()
                    }
                }

                // Example: a 3000 ms stage calls tickListener on ticks from 2600 ms down to 400 ms
                // left, skipping the first and last 400 ms.
                val tickTriggerMs = items[currentIndex].durationMillis - alertWindowMs
                if (ms in alertWindowMs..tickTriggerMs) {
                    tickListener?.invoke(currentItem, ms)
                }
            }

            override fun onFinish() {
                if (!running) return
                // The modulo wraps the last stage back to index 0.
                currentIndex = (currentIndex + 1) % items.size
                showItem(currentIndex)
                startFrom(currentIndex)
                if (!suppressAnimation) {
                    val fadeIn = ObjectAnimator.ofFloat(
                        textView,
                        NetUtils.decodeString("", ""),
                        0f,
                        1f
                    )
                    fadeIn.duration = fadeDurationMs
                    fadeIn.start()
                }
            }
        }.also { it.start() }
    }
}
