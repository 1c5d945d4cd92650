package app.callbacks

import ads.EndAdLoader
import app.ads.core.AdController
import app.adstate.AdStateMonitor
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class ExerciseResultCallback : AdStateMonitor.Listener, g1.m_2.a_2<Any?> {
    val target: Any?

    constructor(activity: ExerciseResultActivity) {
        target = activity
    }

    constructor(eventTime: l1.b_2.a_2?, target: Any?, time: Long) {
        this.target = target
    }

    override fun invoke(listener: Any?) {
        (listener as l1.b_2).javaClass
    }

    override fun onStateChanged(isLoaded: Boolean) {
        val activity = target as ExerciseResultActivity
        activity.animationPending = isLoaded
        if (!isLoaded) {
            // Create the shared loader on first use
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            val loader: AdController? = EndAdLoader.instance
            loader!!.load(activity)
            activity.playEntranceAnimations()
        }
    }
}
