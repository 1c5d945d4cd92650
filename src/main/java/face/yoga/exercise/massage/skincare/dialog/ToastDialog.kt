/*
 * Shows a full-screen, transparent, non-focusable dialog. On each start it schedules a
 * ViewTaskRunnable for 1200 ms later through a lazily obtained Handler, and on stop it removes all
 * pending work from that handler.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.os.Handler
import lazyinit.LazyFactory as Lazies
import holder.LazyValue
import app.config.HandlerFactory
import app.tasks2.ViewTaskRunnable
import face.yoga.exercise.massage.skincare.R

class ToastDialog(
    activity: Activity,
    val duration: Int,
) : LifecycleDialog(activity, R.style.CommonAppFullDialog) {
    @Suppress("UNCHECKED_CAST")
    val handler: LazyValue<Handler?> = Lazies.create(HandlerFactory(2)) as LazyValue<Handler?>

    public override fun onStart() {
        super.onStart()
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.alpha0)
            // Flag 2 is FLAG_DIM_BEHIND, cleared so the screen behind is not dimmed. Flag 8 is
            // FLAG_NOT_FOCUSABLE, so the window does not take input focus, and a width and height
            // of -1 mean MATCH_PARENT.
            window.clearFlags(2)
            window.setFlags(8, 8)
            val attributes = window.getAttributes()
            attributes.windowAnimations = 0
            attributes.width = -1
            attributes.height = -1
            window.setAttributes(attributes)
        }

        // Any exception from obtaining the handler or posting is swallowed, so the dialog stays
        // shown without the delayed task.
        try {
            (this.handler.getValue() as Handler).postDelayed(
                ViewTaskRunnable(
                    this,
                    5,
                ),
                1200L,
            )
        } catch (exception: Exception) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Removing with a null token drops every pending callback and message on this handler before
     * the stop completes, so the delayed task cannot run after the dialog stops.
     */
    public override fun onStop() {
        (this.handler.getValue() as Handler).removeCallbacksAndMessages(null)
        super.onStop()
    }
}
