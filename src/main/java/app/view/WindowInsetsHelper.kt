/*
 * Opens and closes the soft keyboard for one view through the input method service; when no
 * service is returned, both calls do nothing.
 */
package app.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for [view]. */
class WindowInsetsHelper(val view: View) {

    fun show() {
        // The keyboard opens for the view that holds focus, so focus is taken first.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, 0)
    }

    fun hide() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
