package app.ui9

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import com.google.android.ui.TTSNotFoundActivity
import face.yoga.exercise.massage.skincare.R

/** Sets the alpha of the guide's dark background to the animated value (0 to 127). */
class TtsDimListener(private val activity: TTSNotFoundActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        activity.findViewById<View>(R.id.tts_not_install_guide_container)
            ?.setBackgroundColor(Color.argb(alpha, 0, 0, 0))
    }
}
