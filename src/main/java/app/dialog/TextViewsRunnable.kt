/*
 * Collects the text views with id text from four rows of a ScanTipsDialog2. It then posts, on the
 * first view's queue, a TaskRunnable that starts at index 0 over them. If any row is null, nothing
 * runs, and exceptions are swallowed.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.collections.ListUtils2
import app.core.TaskRunnable
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2

class TextViewsRunnable(
    private val view1: View?,
    private val view2: View?,
    private val view3: View?,
    private val view4: View?,
    private val dialog: ScanTipsDialog2
) : Runnable {

    override fun run() {
        if (view1 == null || view2 == null || view3 == null || view4 == null) {
            return
        }
        // Each lookup may return null when a row has no R.id.text view, so the array can contain
        // null entries.
        val textViews = arrayOf(
            view1.findViewById<AppCompatTextView?>(R.id.text),
            view2.findViewById<AppCompatTextView?>(R.id.text),
            view3.findViewById<AppCompatTextView?>(R.id.text),
            view4.findViewById<AppCompatTextView?>(R.id.text)
        )
        try {
            val context = dialog.context

            val views: ArrayList<AppCompatTextView?> = ListUtils2.toArrayList(*textViews)
            if (views.isNotEmpty()) {
                // If the first row lacks a text view, views[0] is null and no task is posted, even
                // when the other rows have one.
                TaskRunnable(0, context, views).let { views[0]?.post(it) }
            }
        } catch (e: Exception) {
        }
    }
}
