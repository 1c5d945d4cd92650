/*
 * Maps any value, cast to View, to its measured width, and throws ClassCastException for anything
 * that is not a View.
 */
package app.cosmetics.list

import android.view.View

object MeasuredWidthFunction : (Any) -> Any {
    override fun invoke(x: Any): Any {
        return (x as View).measuredWidth
    }
}
