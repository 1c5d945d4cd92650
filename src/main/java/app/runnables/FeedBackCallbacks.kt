/*
 * Routes four unrelated callbacks through one object, and each callback casts target to its own
 * type. The keyboard callback expects a FeedBackView, apply expects a ListenableFuture that yields
 * a FutureProvider, b expects an ImageAnalyzer, and the timer tick expects an ExerciseFragment. A
 * target of the wrong type throws ClassCastException at that cast. The keyboard callback resizes
 * the view's input container and input field, and posts DeferredUiTask(view, 4) when the keyboard
 * hides. The timer callback counts down once per handled tick and asks the presenter to finish the
 * action at zero.
 */
package app.runnables

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import androidx.camera.core.impl.e0_2
import app.analytics.KeyboardHeightTracker
import app.callbacks.DeferredUiTask
import com.google.common.util.concurrent.ListenableFuture
import app.core.SoftKeyboardWatcher
import app.core.SystemUiHelper
import app.futures.Cancellable
import app.tasks.CallbackResult
import app.ui.fragment.ActionContract
import app.ui8.ExerciseFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.FeedBackView
import java.util.concurrent.ExecutionException

class FeedBackCallbacks(

    /** Object the callbacks act on; its type depends on which callback is invoked. */
    private val target: Any,
) : e0_2.a_2,
    Cancellable,
    SoftKeyboardWatcher.KeyboardVisibilityCallback,
    ActionContract.ChallengeCompletionCallback {

    /**
     * Resizes the input area of the feedback view when the soft keyboard is shown or hidden.
     */
    override fun onKeyboardVisible(visible: Boolean) {
        val every = FeedBackView.defaultMode
        val view = target as FeedBackView
        // Guard against orphaned or finished views.
        if (view.context !is Activity) return
        // Returns before touching layout when the hosting activity is finishing or destroyed.
        val activity = view.context as Activity
        if (activity.isFinishing || activity.isDestroyed) return
        SystemUiHelper.hideMatchingViews(activity)
        // lp starts null, so a container with no layout params gets new MATCH_PARENT params of the
        // computed height; otherwise its own params are changed and assigned back, which makes the
        // view request a new layout.
        var lp: ViewGroup.LayoutParams? = null
        if (visible) {
            // Keyboard shown: the container height becomes the gap_xxxxl dimension, truncated to
            // whole pixels.
            val dimen = view.resources.getDimension(R.dimen.gap_xxxxl).toInt()
            // keyboard shown: give the input container a fixed height
            val inputContainer = view.inputContainer
            if (inputContainer != null) {
                lp = inputContainer.layoutParams
            }
            if (lp == null) {
                lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dimen
                )
            } else {
                lp.height = dimen
            }
            val inputContainer2 = view.inputContainer
            if (inputContainer2 != null) {
                inputContainer2.layoutParams = lp
            }
        } else {
            // Keyboard hidden: measures how much of the window is visible to judge whether the
            // keyboard has fully gone; if the container is null the Rect stays empty and its
            // bottom is 0.
            val windowVisibleDisplayFrame = Rect()
            val inputContainer = view.inputContainer
            inputContainer?.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
            // cha is the tracked visible height minus the frame bottom minus gap_xxxxl; for
            // example 2000 - 1400 - 100 = 500, which is below a keyboard height of 800, so the
            // container is grown.
            val cha = KeyboardHeightTracker.visibleHeight - windowVisibleDisplayFrame.bottom -
                view.resources.getDimension(R.dimen.gap_xxxxl)
            val realKeyboardHeight = KeyboardHeightTracker.keyboardHeight
            if (cha < realKeyboardHeight) {
                // keyboard not hidden completely: grow the container by the keyboard height
                val dimen =
                    (realKeyboardHeight + view.resources.getDimension(R.dimen.gap_xxxxl)).toInt()
                val inputContainer = view.inputContainer
                if (inputContainer != null) {
                    lp = inputContainer.layoutParams
                }
                if (lp == null) {
                    lp = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dimen
                    )
                } else {
                    lp.height = dimen
                }
                val inputContainer2 = view.inputContainer
                if (inputContainer2 != null) {
                    inputContainer2.layoutParams = lp
                }
            }
            // Without both footer and input field the method returns here, so the deferred task
            // below is not posted.
            if (view.footerView == null || view.inputField == null) return
            // shrink the input field when the footer leaves too little room
            if (view.footerView!!.height -
                KeyboardHeightTracker.keyboardHeight < view.resources.getDimensionPixelOffset(
                    R.dimen.guide_reminder_footer_height
                )
            ) {
                // The field shrinks by how far footer minus keyboard falls short of the footer
                // minimum: field 300, minimum 200, footer 900 and keyboard 800 give 300 - (200 -
                // 100) = 200.
                var lp = view.inputField!!.height - (view.resources.getDimensionPixelOffset(
                    R.dimen.guide_reminder_footer_height
                ) - (view.footerView!!
                    .height - KeyboardHeightTracker.keyboardHeight).toInt())
                // Clamps the field so it is never shorter than input_and_button_height.
                if (lp < view.resources.getDimensionPixelOffset(R.dimen.input_and_button_height)) {
                    lp = view.resources.getDimensionPixelOffset(R.dimen.input_and_button_height)
                }

                view.inputField!!.layoutParams.height = lp
            }
            val inputContainer3 = view.inputContainer
            // Queues DeferredUiTask with action 4 on the container's message queue so it runs
            // after the size changes above; nothing is queued when the container is null.
            inputContainer3?.post(DeferredUiTask(view, 4))
        }
    }


    @Throws(InterruptedException::class, ExecutionException::class)
    override fun apply(input: Any?): ListenableFuture<*> {
        // get() blocks the calling thread until the target future completes; a failed future
        // surfaces as ExecutionException and an interrupt as InterruptedException, both declared.
        val provider = (target as ListenableFuture<*>).get() as FutureProvider
        return provider.nextFuture()
    }


    override fun b(reader: Any?) {
        val analyzer = target as ImageAnalyzer
        // A null image and an IllegalStateException both send "Failed to acquire latest image" for
        // the picker's index; only the exception path attaches a cause, and nothing is sent when
        // there is no picker.
        try {
            val image = (reader as e0_2).a()
            if (image != null) {
                analyzer.analyze(image)
            } else {
                val picker = analyzer.picker
                if (picker != null) {
                    val index = picker.index
                    val error = CallbackResult("Failed to acquire latest image", null)
                    analyzer.send(SendEventCoroutine(index, error))
                }
            }
        } catch (e: IllegalStateException) {
            val picker = analyzer.picker
            if (picker != null) {
                val error = CallbackResult("Failed to acquire latest image", e)
                analyzer.send(SendEventCoroutine(picker.index, error))
            }
        }
    }

    override fun onTimerTick() {
        val fragment = target as ExerciseFragment
        // Ticks are ignored unless the fragment's action status equals its active status.
        if (fragment.actionStatus != fragment.statusActive) return
        // The timer is stopped on every handled tick, before either branch.
        fragment.stopTimer()
        val countdown = fragment.countdown
        // Shows the value, then decrements it: if ticks keep arriving, a countdown of 3 shows 3,
        // 2, 1 and the tick at 0 finishes the action, as would a negative value.
        if (countdown > 0) {
            fragment.showCountdown(countdown)
            fragment.countdown--
        } else {
            // Skipped without error when presenter is null.
            fragment.presenter?.finishAction(fragment.activity)
        }
    }
}
