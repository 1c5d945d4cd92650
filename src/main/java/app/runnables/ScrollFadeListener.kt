/*
 * Serves two roles for one host object. As a resolver, it stores the completer on a CalendarModel
 * host and returns a label string. As a scroll listener, it fades a SkinCareCoursesActivity title
 * in as the view scrolls.
 */
package app.runnables

import androidx.core.widget.NestedScrollView
import app.strings.NetUtils
import app.concurrent.Tasks2
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity

class ScrollFadeListener(private val host: Any) : Tasks2.Resolver, NestedScrollView.OnScrollChangeListener {

    override fun attachCompleter(completer: Tasks2.FutureCallbackState<*>): Any {
        val instance = host as CalendarModel?
        instance!!.completer = completer
        return "RequestCompleteFuture"
    }

    // The title fades in with the vertical scroll offset, here named scrollX.
    override fun onScrollChange(v: NestedScrollView, x: Int, scrollX: Int, oldX: Int, oldY: Int) {
        NetUtils.decode("", "")

        val instance = host as SkinCareCoursesActivity
        val textView = instance.nameView
        val textView2 = instance.titleView

        if (textView != null && textView2 != null) {
            // Alpha is the offset as a fraction of the name view's height and stays at 1 past it.
            // For example, height 200 and offset 50 give 0.25.
            if (scrollX < textView.height) {
                textView2.alpha = (scrollX * 1.0f / textView.height)
            } else {
                textView2.setAlpha(1.0f)
            }
        }
    }
}
