package app.splash

import Q7.A_2
import Q7.f_2
import V8.i_2
import W8.b_2
import android.view.View
import android.view.animation.ScaleAnimation
import app.workout.repo.WorkoutRepository2
import attrs.ErrorLoggerHolder

object SplashUtils : f_2 {
    @JvmStatic
    fun forwardToSplash(event: String?, detail: String) {
        ErrorLoggerHolder.logger?.logEvent(event, detail)
    }

    @JvmStatic
    fun playPulseAnimation(view: View) {
        val animation = ScaleAnimation(
            1.0f,
            1.2f,
            1.0f,
            1.2f,
            1,
            0.5f,
            1,
            0.5f
        )
        animation.duration = 200
        animation.repeatCount = 1
        animation.repeatMode = 2
        view.startAnimation(animation)
    }

    @JvmStatic
    fun logMessage(message: String) {
        // Does nothing.
    }


    @JvmStatic
    fun initAnalytics(tag: String?) {
        WorkoutRepository2.getInstance()
        WorkoutRepository2.initialize()
    }

    override fun e(container: A_2): Any {
        container.a(i_2::class.java)
        return b_2()
    }
}
