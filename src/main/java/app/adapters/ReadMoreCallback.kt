/*
 * Reacts to a ReadMoreTextView2 expanding or collapsing by changing the view's bottom constraint
 * inside its ConstraintLayout parent.
 */
package app.adapters

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.readmore.ReadMoreTextView2

class ReadMoreCallback(val textView: ReadMoreTextView2) : ReadMoreTextView2.ReadMoreListener {
    override fun onReadMoreChanged(isCollapsed: Boolean) {
        if (TextUtils.equals(textView.trimmedText, textView.originalText)) {
            // if there's nothing to read more, do nothing
            return
        }
        val layoutParams = textView.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            // When collapsed, the bottom-to-top link is removed; when expanded, the view is
            // anchored above tv_whats_included. The cast requires ConstraintLayout params, and
            // assigning the params back triggers a new layout pass.
            bottomToTop = if (isCollapsed) ConstraintLayout.LayoutParams.UNSET
            else R.id.tv_whats_included
        }
        textView.layoutParams = layoutParams
    }
}
