/*
 * Hides the search screen's keyboard through the click handler's keyboard controller whenever the
 * view scrolls vertically.
 */
package ui

import android.view.View
import app.cosmetics.list.DisSearchClickHandler
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

/** Hides the keyboard once the user scrolls the search history. */
class SearchScrollChangeListener(private val activity: DisSearchV2Activity) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Horizontal-only changes, where scrollY stays the same, leave the keyboard up.
        if (scrollY != oldScrollY) {
            DisSearchClickHandler.KeyboardController.hideKeyboard(activity)
        }
    }
}
