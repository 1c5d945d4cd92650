/*
 * Runs a repeating carousel cycle: when the watched animation ends, it starts the carousel's
 * animatorSet1 and then animatorSet2, each after a 1000 ms delay. When animatorSet2 ends, it picks
 * new images for imageView2 to imageView4 and calls carousel.startAnimations with the same views,
 * offsets and shuffled list, which begins the next round. Every stage checks carousel.isRunning
 * first, so clearing that flag stops the chain at the next stage end.
 */
package app.carousel.animation

import android.animation.Animator
import android.content.Context
import face.yoga.exercise.massage.skincare.views.BorderIconView
import face.yoga.exercise.massage.skincare.views.UserFakeCarouselView

/**
 * The views, offsets, context and shuffledImages are never changed here; they are handed back
 * unchanged to startAnimations at the end of each round.
 */
class CarouselSequenceListener(
    val carousel: UserFakeCarouselView,
    val imageView1: BorderIconView,
    val imageView2: BorderIconView,
    val images: List<String>,
    val imageView3: BorderIconView,
    val imageView4: BorderIconView,
    val shuffledImages: ArrayList<String>,
    val context: Context?,
    val offset: Float,
    val offset2: Float,
    val offset3: Float,
    val imageView5: BorderIconView,
    val imageView6: BorderIconView

) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Returning here, before anything starts, is the only way the cycle stops.
        if (!carousel.isRunning) return
        carousel.animatorSet1?.startDelay = 1000
        carousel.animatorSet1?.start()
        // The listener is attached after start(), which works because the end callback comes only
        // after the 1000 ms delay and the run.
        carousel.animatorSet1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Dont update images & continue animation
                if (!carousel.isRunning) return
                carousel.animatorSet2?.startDelay = 1000
                carousel.animatorSet2?.start()

                carousel.animatorSet2?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Dont update images & continue animation
                        if (!carousel.isRunning) return

                        val updatedImages: List<String>
                        // The tag on imageView1 picks the image source. With tag 0, slots 3 to 5
                        // of images are used, so images needs at least 6 entries. With any other
                        // tag, the first three entries of rotateImages(shuffledImages) are used.
                        if (imageView1.getTag() == 0) {
                            updatedImages = images
                            imageView2.setImage(updatedImages[3])
                            imageView3.setImage(updatedImages[4])
                            imageView4.setImage(updatedImages[5])
                        } else {
                            updatedImages = UserFakeCarouselView.rotateImages(shuffledImages)
                            imageView2.setImage(updatedImages[0])
                            imageView3.setImage(updatedImages[1])
                            imageView4.setImage(updatedImages[2])
                        }

                        // updatedImages is passed in as well, so the next round works from the
                        // images chosen just above.
                        carousel.startAnimations(
                            context,
                            offset,
                            offset2,
                            offset3,
                            imageView1,
                            imageView5,
                            imageView6,
                            imageView2,
                            imageView3,
                            imageView4,
                            shuffledImages,
                            updatedImages
                        )
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
