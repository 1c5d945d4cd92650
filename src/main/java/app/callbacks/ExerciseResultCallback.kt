/*
 * Plays two roles. As an AdStateMonitor listener for the exercise result screen, it records
 * whether the ad is loaded and, when it is not, starts loading through the shared EndAdLoader and
 * plays the entrance animations. As a media3 ListenerSet event, invoke only casts the listener and
 * reads its class. The second constructor keeps just the target and drops its other arguments.
 */
package app.callbacks

import ads.EndAdLoader
import adbase.AdController
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.adstate.AdStateMonitor
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class ExerciseResultCallback : AdStateMonitor.Listener, ListenerSet.Event<Any> {
    val target: Any?

    constructor(activity: ExerciseResultActivity) {
        target = activity
    }

    constructor(eventTime: AnalyticsListener.EventTime?, target: Any?, time: Long) {
        this.target = target
    }

    override fun invoke(listener: Any) {
        (listener as AnalyticsListener).javaClass
    }

    override fun onStateChanged(isLoaded: Boolean) {
        // Works only with an ExerciseResultActivity target; a target of another class passed to
        // the second constructor makes this cast throw.
        val activity = target as ExerciseResultActivity
        activity.animationPending = isLoaded
        if (!isLoaded) {
            // Create the shared loader on first use
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            val loader: AdController? = EndAdLoader.instance
            loader!!.load(activity)
            // The entrance animations start right after the load call, without waiting for the ad.
            activity.playEntranceAnimations()
        }
    }
}
