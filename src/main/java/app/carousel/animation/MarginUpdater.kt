/*
 * Lays out the carousel's six image views in a row by setting each view's marginStart from
 * itemSize and itemGap. It also sets each view's radius to half of itemSize. For example, with
 * itemSize 100 and itemGap 10, the margins for imageView1 to imageView6 are 180, 90, 0, -100, -190
 * and -280.
 */
package app.carousel.animation

import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.views.UserFakeCarouselView

class MarginUpdater(
    val carousel: UserFakeCarouselView,
    val itemSize: Int,
    val itemGap: Int,
) : Runnable {
    override fun run() {
        // Assigning the changed params back to layoutParams, rather than only mutating them, makes
        // the view lay itself out again. The cast throws if the view's parent does not give it
        // ConstraintLayout params.
        carousel.imageView1.layoutParams =
            (carousel.imageView1.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = (itemSize * 2) - (itemGap * 2)
            }
        carousel.imageView1.radius = itemSize / 2f

        carousel.imageView2.layoutParams =
            (carousel.imageView2.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = (itemSize) - (itemGap)
            }
        carousel.imageView2.radius = itemSize / 2f

        carousel.imageView3.layoutParams =
            (carousel.imageView3.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = 0
            }
        carousel.imageView3.radius = itemSize / 2f

        carousel.imageView4.layoutParams =
            (carousel.imageView4.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = -itemSize
            }
        carousel.imageView4.radius = itemSize / 2f

        carousel.imageView5.layoutParams =
            (carousel.imageView5.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = -(itemSize * 2 - itemGap)
            }
        carousel.imageView5.radius = itemSize / 2f

        carousel.imageView6.layoutParams =
            (carousel.imageView6.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = -(itemSize * 3 - itemGap * 2)
            }
        carousel.imageView6.radius = itemSize / 2f
    }

}
