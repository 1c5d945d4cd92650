/*
 * Moves the diary header and swaps its date and camera views as the app bar collapses. Each offset
 * change sets the header's top margin to a share of toolbarHeight that matches how far the bar has
 * scrolled. The collapsedFlag and scrollRange holders are passed in as shared state, so the view
 * swap runs once per crossing of the threshold rather than on every offset event.
 */
package app.ui8

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.R
import kotlin.jvm.internal.Ref

class AppBarOffsetListener(
    val toolbarHeight: Int,
    val marginParams: ConstraintLayout.LayoutParams?,
    val holder: BaseDiaryFragment,
    val scrollRange: Ref.IntRef,
    val collapsedFlag: Ref.BooleanRef
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
        // Runs from 0 when fully expanded to 1 when fully collapsed; for example, an offset of
        // -150 with a range of 300 gives 0.5.
        val percentage = Math.abs(verticalOffset).toFloat() / totalScrollRange

        // With toolbarHeight 120 and percentage 0.5, the margin is 60.
        val calculatedMargin = (toolbarHeight * percentage).toInt()
        val finalMargin = if (calculatedMargin > 0) calculatedMargin else 0
        // Keeps the margin within 0..toolbarHeight.
        val clampedMargin = if (toolbarHeight > finalMargin) finalMargin else toolbarHeight

        marginParams?.topMargin = clampedMargin

        // Assigning the layout params again makes the header lay out with the new margin.
        holder.headerView?.layoutParams = marginParams

        val remainingScroll = appBarLayout.totalScrollRange - Math.abs(verticalOffset)

        // The bar counts as collapsed once the scroll left is at or below scrollRange.
        if (remainingScroll <= scrollRange.element) {
            if (!collapsedFlag.element) {
                holder.topDateView?.visibility = View.GONE
                BaseDiaryFragment.fadeIn(holder.bottomDateView)
                holder.emptyPhotoView?.visibility = View.VISIBLE
                holder.iconView?.setImageResource(R.drawable.ic_camera_white_checked)
                collapsedFlag.element = true
                holder.hasPhoto = true
            }
        } else {
            if (collapsedFlag.element) {
                holder.bottomDateView?.visibility = View.GONE
                BaseDiaryFragment.fadeIn(holder.topDateView)

                // The empty-photo view and plain icon come back only when no image has loaded.
                if (!holder.imageLoaded) {
                    holder.emptyPhotoView?.visibility = View.GONE
                    holder.iconView?.setImageResource(R.drawable.ic_camera_white)
                }

                collapsedFlag.element = false
                holder.hasPhoto = false
            }
        }
    }
}
