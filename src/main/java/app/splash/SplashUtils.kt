/*
 * Static helpers used around the splash screen. Events go to ErrorLoggerHolder.logger and are
 * dropped when it is null. The pulse scales a view out and back, and logMessage ignores its input.
 * The object also serves as a Firebase ComponentFactory that builds a ModelFileHelper from the
 * container's MlKitContext.
 */
package app.splash

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper
import android.view.View
import android.view.animation.ScaleAnimation
import app.workout.repo.WorkoutRepository2
import attrs.ErrorLoggerHolder

object SplashUtils : ComponentFactory<Any> {
    @JvmStatic
    fun forwardToSplash(event: String?, detail: String) {
        ErrorLoggerHolder.logger?.logEvent(event, detail)
    }

    @JvmStatic
    fun playPulseAnimation(view: View) {
        // Pivot type 1 (RELATIVE_TO_SELF) with 0.5 centres the scale from 1.0 to 1.2 on the view.
        // One repeat in mode 2 (REVERSE) plays it out and back, 400 ms in all.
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
        // A null tag is logged as an empty string.
        android.util.Log.d("WorkoutRepository", tag ?: "")
    }

    override fun create(container: ComponentContainer): Any {
        return ModelFileHelper(container.get(MlKitContext::class.java))
    }
}
