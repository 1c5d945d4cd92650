package app.ui.fragment

import analytics.Analytics
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads.AdHelper
import app.workout.session.WorkoutSession

/**
 * The voice of the rest between two actions: the next action is named when the rest starts and
 * the last three seconds are counted down.
 */
class RestController(session: WorkoutSession?) : ActionController(session) {

    override fun bind(context: Context?) {
        if (context is FragmentActivity) {
            onFirstTick(context, false, false)
        }
    }

    override fun updateProgress(
        activity: FragmentActivity?,
        remaining: Int,
        total: Int,
        paused: Boolean,
        hasPendingActions: Boolean,
        canSwipe: Boolean
    ) {
        if (activity == null || paused) return
        if (remaining in 1..3 && !isSpeaking && !Analytics.isVoiceMuted()) {
            AdHelper.speakText(activity, "" + remaining, false)
        }
    }
}
