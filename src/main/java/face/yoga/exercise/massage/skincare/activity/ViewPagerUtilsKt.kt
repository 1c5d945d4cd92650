/*
 * Turns off the overscroll effect of a ViewPager2 by setting OVER_SCROLL_NEVER on its first child;
 * if that child is not a RecyclerView, nothing changes.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.disableOverScroll() {
    val firstChild = this.getChildAt(0)
    if (firstChild is RecyclerView) {
        firstChild.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
