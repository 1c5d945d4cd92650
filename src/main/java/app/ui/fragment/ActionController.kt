package app.ui.fragment

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.workout.session.WorkoutSession

/**
 * The voice and timing of the rest between two actions; the rest screen tells it when the rest
 * starts and each second of it.
 */
open class ActionController(session: WorkoutSession?) : ActionContract(session) {

    /** The rest starts, before its first second is spent. */
    override fun bind(context: Context?) {
    }

    /** One second of the rest has passed: [remaining] of [total] seconds are left. */
    override fun updateProgress(
        activity: FragmentActivity?,
        remaining: Int,
        total: Int,
        paused: Boolean,
        hasPendingActions: Boolean,
        canSwipe: Boolean
    ) {
    }
}
