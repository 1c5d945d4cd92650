/*
 * Hides the soft keyboard when the user scrolls while the search box is empty. It estimates the
 * keyboard height as the gap between the decor view's bottom and the visible display frame. It
 * compares that gap with the sum of two system dimensions looked up by name and keeps the last
 * small gap in KeyboardHelper.lastState as a baseline. A gap beyond the allowance counts as an
 * open keyboard, and a vertical scroll then closes it and clears focus.
 */
package app.callbacks

import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.KeyboardHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

class SearchScrollListener(
    private val activity: DisSearchV2Activity,
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Non-empty search text skips all of this, so scrolling never closes the keyboard while a
        // query is entered.
        if (activity.searchInput?.text.isNullOrEmpty()) {
            val rootView = activity.window.decorView
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val tag = NetUtils.decodeString("", "")
            val msg = NetUtils.decodeString("", "")
            Log.d(tag, msg + (rootView.bottom - r.bottom))
            // abs keeps the gap non-negative whichever bottom edge is lower.
            val keyboard = Math.abs(rootView.bottom - r.bottom)
            val system = Resources.getSystem()
            val firstDimenId = system.getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            // getIdentifier returns 0 when the name isn't found, so the first dimension falls back
            // to 0.
            val firstDimen = if (firstDimenId != 0) {
                system.getDimensionPixelSize(firstDimenId)
            } else {
                0
            }
            val res = Resources.getSystem()
            val secondDimenId = res.getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            val secondDimen = res.getDimensionPixelSize(secondDimenId)
            // A gap within both dimensions counts as no keyboard and becomes the baseline. For
            // example, with dimensions 80 and 130, a gap of 150 is stored and gives 0, and a later
            // gap of 900 gives 750.
            val heightDifference = if (keyboard <= firstDimen + secondDimen) {
                KeyboardHelper.lastState = keyboard
                0
            } else {
                keyboard - KeyboardHelper.lastState
            }
            if (heightDifference > 0) {
                // Only a change in vertical scroll closes the keyboard; a horizontal-only change
                // leaves it open.
                if (scrollY != oldScrollY) {
                    val imm = activity.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager
                    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                    activity.searchInput?.clearFocus()
                }
            }
        }
    }
}
