package ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/** Keeps the top button of the result screen below the status bar. */
class TopInsetsListener(private val button: View, private val activity: ExerciseResultActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val params = button.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null && params.topMargin != top) {
            params.topMargin = top
            button.layoutParams = params
        }
        return insets
    }
}
