package callback

import androidx.core.widget.NestedScrollView
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity

/** Keeps the scroll position of the summer courses page and reports the sections that came into view. */
class SummerCoursesScrollChangeListener(private val activity: SummerCoursesActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity.scrollY = scrollY
        activity.checkSectionsVisible()
    }
}
