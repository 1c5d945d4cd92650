/*
 * When the animation ends, it removes two views from layout and puts a new image into imageView.
 * The image is chosen by the tag of tagView, which this listener only reads and never changes.
 */
package app.carousel.animation

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.views.BorderIconView

class HideAndSwapListener(
    val hideViewA: BorderIconView,
    val hideViewB: BorderIconView,
    val tagView: BorderIconView,
    val imageView: BorderIconView,
    val images: List<String>
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        hideViewA.visibility = View.GONE
        hideViewB.visibility = View.GONE
        // Tag 0 gives images[2], and any other tag gives images[5], so images must hold at least 6
        // entries.
        if (tagView.getTag() == 0) {
            imageView.setImage(images[2])
        } else {
            imageView.setImage(images[5])
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
