/*
 * TextSwitcher with a preset fade-and-slide transition between texts. It also holds the state a
 * caller can use to cycle through texts: the text list, the current index, the interval, the
 * running flag and a Handler. When the view leaves the window, running is cleared and every
 * callback still queued on that Handler is dropped.
 */
package face.yoga.exercise.massage.skincare.utils

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import app.core.TextSwitcherFactory

class AutoTextSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TextSwitcher(context, attrs) {

    private var handler: Handler? = null
    private var running = false
    /**
     * One easing curve is shared by the outgoing fade and the whole incoming set.
     */
    private val interpolator = PathInterpolator(0.2f, 0.7f, 0.32f, 1f)
    private var texts: List<String> = emptyList()
    var currentIndex = INITIAL_INDEX
    var intervalMillis: Long = 2000L

    var isRunning: Boolean
        get() = running
        set(value) {
            running = value
        }

    var switchHandler: Handler?
        get() = handler
        set(value) {
            handler = value
        }

    var textList: List<String>
        get() = texts
        set(value) {
            texts = value
        }

    init {
        // The factory has to be set here, before any setText call, because it builds the two child
        // views the switcher alternates between.
        setFactory(TextSwitcherFactory(context))
        setupDefaultAnimation(context)
    }

    private fun setupDefaultAnimation(context: Context) {
        val out: Animation = AlphaAnimation(1f, 0f).apply {
            duration = 120
            interpolator = this@AutoTextSwitcher.interpolator
        }
        val alphaIn = AlphaAnimation(0f, 1f).apply { duration = 560 }
        // Moves the new text from 12 pixels below its final position up to 0, together with a 560
        // ms fade-in.
        val translateIn = TranslateAnimation(0f, 0f, 12f, 0f).apply { duration = 560 }

        // Passing true makes every child animation use the set's interpolator, so the fade and the
        // slide ease together.
        val `in` = AnimationSet(true).apply {
            addAnimation(alphaIn)
            addAnimation(translateIn)
            interpolator = this@AutoTextSwitcher.interpolator
            // The outgoing fade lasts 120 ms, so for 60 ms neither text is visible.
            startOffset = 180  // стартуем после полного скрытия старого текста
        }
        outAnimation = out
        inAnimation  = `in`
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        // A null token removes every pending callback and message. After detach, the handler is
        // cleared, so a new one must be supplied through switchHandler before cycling can start
        // again.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
