package app.massage.ui

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView

/**
 * The base of the guide masks: holds the host activity and a main-thread handler, knows when the
 * host is gone or the guide was cancelled, and moves and pulses the guide's pointer.
 */
open class BaseMaskAnimator(@JvmField var activity: FragmentActivity?) {

    /** Called when a step of the guide's animation ends. */
    interface AnimationEndCallback {
        fun onAnimationEnd()
    }

    /** Called when the user taps the mask. */
    interface MaskClickCallback {
        fun onMaskClick()
    }

    /** Called when a guided action is complete. */
    interface OnCompleteListener {
        fun onComplete()
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var cancelled: Boolean = false

    @JvmField
    var maskClickListener: MaskClickCallback? = null

    var maskContainer: MaskContainerView? = null

    var finished: Boolean
        get() = cancelled
        set(value) {
            cancelled = value
        }

    /** Whether the host activity is gone or going. */
    fun isDestroyed(): Boolean {
        val host = activity ?: return true
        return host.isFinishing || host.isDestroyed
    }

    fun isReleased(): Boolean = isDestroyed()

    fun hasMask(): Boolean = isDestroyed()

    var animating: Boolean
        get() = cancelled
        set(value) {
            cancelled = value
        }

    var currentMask: MaskContainerView?
        get() = maskContainer
        set(value) {
            maskContainer = value
        }

    val context: Context?
        get() = activity

    /** Pulses [view] [count] times, after [delay] ms, then calls [callback]. */
    fun showHighlight(view: View, count: Int, delay: Int, callback: AnimationEndCallback) {
        pulse(view, count, delay.toLong(), callback)
    }

    private fun pulse(view: View, left: Int, delay: Long, callback: AnimationEndCallback) {
        if (left <= 0 || isDestroyed() || finished) {
            view.scaleX = 1f
            view.scaleY = 1f
            callback.onAnimationEnd()
            return
        }
        val target = if (left % 2 == 0) 1.1f else 1f
        view.animate().scaleX(target).scaleY(target).setStartDelay(delay).setDuration(100L)
            .withEndAction { pulse(view, left - 1, 0L, callback) }.start()
    }

    /** The x that puts the middle of [pointer] on the middle of [rect], moved by [offset]. */
    fun computeX(rect: Rect, pointer: View, offset: Int): Float =
        rect.centerX() - pointer.width / 2f + offset

    /** As [computeX], for right-to-left layouts: measured from the right edge of [pointer]. */
    fun computeXRtl(rect: Rect, pointer: View, offset: Int): Float =
        rect.centerX() + pointer.width / 2f - offset

    /** The y that puts the top of [pointer] on the middle of [rect], moved by [offset]. */
    fun computeY(rect: Rect, pointer: View, offset: Int): Float =
        rect.centerY().toFloat() + offset
}
