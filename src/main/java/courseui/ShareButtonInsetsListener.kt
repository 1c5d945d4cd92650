/*
 * Runs as the window insets arrive: the share button's top margin is set to the top inset of the
 * system bars, and the insets are handed on unchanged so that other views still get them.
 */
package courseui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Keeps the share button of the course page below the status bar. */
class ShareButtonInsetsListener(private val button: View, private val activity: CourseActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val params = button.layoutParams as? ViewGroup.MarginLayoutParams
        // The layout is asked again only when the margin really changes; without margin params the
        // button is left as it is.
        if (params != null && params.topMargin != top) {
            params.topMargin = top
            button.layoutParams = params
        }
        return insets
    }
}
