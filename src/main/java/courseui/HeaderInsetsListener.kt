package courseui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Keeps the course page's header below the status bar: its top padding is the bar's height. */
class HeaderInsetsListener(private val header: View, private val activity: CourseActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        header.setPadding(header.paddingLeft, top, header.paddingRight, header.paddingBottom)
        return insets
    }
}
