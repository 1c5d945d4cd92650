/*
 * Passes each expand or collapse to one optional listener, on top of what ReadMoreTextView already
 * does.
 */
package face.yoga.exercise.massage.skincare.views.readmore

import android.content.Context
import android.util.AttributeSet
import face.yoga.exercise.massage.skincare.views.ReadMoreTextView

/** A [ReadMoreTextView] that tells a [ReadMoreListener] when it collapses or expands. */
class ReadMoreTextView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ReadMoreTextView(context, attrs, defStyleAttr) {

    interface ReadMoreListener {
        fun onReadMoreChanged(isCollapsed: Boolean)
    }

    private var stateListener: ReadMoreListener? = null

    fun setOnStateChangeListener(listener: ReadMoreListener?) {
        stateListener = listener
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        // Runs after super on every call, even one that repeats the current state, and reports
        // collapsed as the inverse of expanded.
        stateListener?.onReadMoreChanged(!expanded)
    }
}
