/*
 * Shows six bordered images in a row and animates them in three timed phases that slide, fade and
 * swap images to mimic a rotating carousel. The init block inflates the layout, gives every image
 * one configurable square size, and derives three slide offsets from that size and a spacing.
 * startAnimations builds all three AnimatorSets but starts only the first, after one second, and
 * hands the views, offsets and image lists to a CarouselSequenceListener on it; the second and
 * third sets are exposed as animatorSet1 and animatorSet2. stopAnimations cancels every set,
 * resets the views and clears both image lists, with isStopped and isRunning recording that state.
 */
package face.yoga.exercise.massage.skincare.views

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.carousel.animation.CarouselSequenceListener
import app.carousel.animation.FadeInHideListener
import app.carousel.animation.HideAndSwapListener
import app.carousel.animation.MarginUpdater
import app.carousel.animation.ToggleImageListener
import app.carousel.animation.TripleOffsetImageListener
import app.core.IntroAnimations
import face.yoga.exercise.massage.skincare.R
import app.ui.helpers.StyleableAttrs
import app.util.ContextGuard

class UserFakeCarouselView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    companion object {
        // Takes the first six images and moves each of them to the end of the source list
        @JvmStatic
        fun rotateImages(images: ArrayList<String>): ArrayList<String> {
            // Each step removes the head and appends it to the tail, so the source never shrinks
            // and the result always holds exactly six entries; with three images [a, b, c] the
            // result is [a, b, c, a, b, c] and the source ends in its starting order. An empty
            // source makes removeAt(0) throw, which updateImages avoids by returning early.
            val imagesRotate = ArrayList<String>()
            var remaining = 6

            while (remaining > 0) {
                val item = images.removeAt(0)
                imagesRotate.add(item)
                images.add(item)
                --remaining
            }

            return imagesRotate
        }
    }

    @JvmField val containerView: View
    @JvmField val imageView1: BorderIconView
    @JvmField val imageView2: BorderIconView
    @JvmField val imageView3: BorderIconView
    @JvmField val imageView4: BorderIconView
    @JvmField val imageView5: BorderIconView
    @JvmField val imageView6: BorderIconView
    /**
     * Horizontal distances computed once in init from the image size and spacing; they are
     * negative under right-to-left.
     */
    @JvmField val slideOffset2: Float
    @JvmField val slideOffset3: Float
    /**
     * The three carousel phases; each is null until startAnimations runs and again after
     * stopAnimations.
     */
    @JvmField var firstAnim: AnimatorSet? = null
    @JvmField var secondAnim: AnimatorSet? = null
    @JvmField var thirdAnim: AnimatorSet? = null
    /**
     * Read-only aliases: animatorSet1 returns secondAnim and animatorSet2 returns thirdAnim.
     */
    val animatorSet1: AnimatorSet? get() = secondAnim
    val animatorSet2: AnimatorSet? get() = thirdAnim
    @JvmField var isRunning: Boolean = false
    /**
     * pendingImages is the source list that rotateImages cycles in place; processedImages holds
     * the six strings last passed to the image views.
     */
    @JvmField val pendingImages: ArrayList<String> = ArrayList<String>()
    @JvmField var processedImages: ArrayList<String> = ArrayList<String>()
    @JvmField var isStopped: Boolean = false
    @JvmField val slideOffset1: Float

    init {
        isRunning = true
        inflate(context, R.layout.view_user_fake_carousel, this)
        this.containerView = this.findViewById(R.id.container)
        this.imageView1 = this.findViewById<BorderIconView>(R.id.image_view1)
        this.imageView2 = this.findViewById<BorderIconView>(R.id.image_view2)
        this.imageView3 = this.findViewById<BorderIconView>(R.id.image_view3)
        this.imageView4 = this.findViewById<BorderIconView>(R.id.image_view4)
        this.imageView5 = this.findViewById<BorderIconView>(R.id.image_view5)
        this.imageView6 = this.findViewById<BorderIconView>(R.id.image_view6)
        val typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.USER_FAKE_CAROUSEL_VIEW)
        // Size comes from attribute index 1 and spacing from index 0, defaulting to 44dp and 7dp,
        // both as whole pixels.
        val size = typeArray.getDimensionPixelSize(
            1,
            typeArray.getResources().getDimensionPixelSize(R.dimen.common_width_and_height_44dp)
        )
        val margin = typeArray.getDimensionPixelSize(
            0,
            typeArray.getResources().getDimensionPixelSize(R.dimen.common_width_and_height_7dp)
        )
        // Offsets and padding are mirrored for right-to-left layouts
        if (ContextGuard.isRtl(
                "",
                "",
                getContext(),
                getContext()
            )
        ) {
            // With size 100px and margin 20px the offsets are 80, 100 and 260 (3 * 100 - 2 * 20),
            // or -80, -100 and -260 in this branch; the size-wide padding sits on the opposite
            // side in each branch.
            this.slideOffset1 = -(size - margin).toFloat()
            this.slideOffset2 = -size.toFloat()
            this.slideOffset3 = -(size * 3 - margin * 2).toFloat()
            this.containerView.setPadding(size, 0, 0, 0)
        } else {
            this.slideOffset1 = (size - margin).toFloat()
            this.slideOffset2 = size.toFloat()
            this.slideOffset3 = (size * 3 - margin * 2).toFloat()
            this.containerView.setPadding(0, 0, size, 0)
        }

        // Indices 1 to 6 map to the six image views, index 1 through the else branch, and each
        // view becomes a size-by-size square.
        for (index in 1 until 7) {
            val iconView: BorderIconView
            when (index) {
                2 -> iconView = this.imageView2
                3 -> iconView = this.imageView3
                4 -> iconView = this.imageView4
                5 -> iconView = this.imageView5
                6 -> iconView = this.imageView6
                else -> iconView = this.imageView1
            }

            val layoutParams = iconView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = size
            layoutParams.height = size
            iconView.setLayoutParams(layoutParams)
        }

        // Posted to imageView6's message queue, so MarginUpdater runs after this constructor
        // returns; it receives this view with the size and margin.
        this.imageView6.post(MarginUpdater(this, size, margin))
        typeArray.recycle()
        // pendingImages is still empty at this point, so this call returns without setting any
        // image.
        this.updateImages()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only clears the stop flag on reattach; no animation is restarted here.
        this.isStopped = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Listeners are removed before each cancel because AnimatorSet.cancel delivers cancel and end
     * callbacks to registered listeners, and removing them keeps the chained listeners from
     * reacting to this stop.
     */
    fun stopAnimations() {
        this.isStopped = true
        this.isRunning = false
        val firstSet = this.firstAnim
        if (firstSet != null) {
            firstSet.removeAllListeners()
            firstSet.cancel()
        }

        this.firstAnim = null
        val secondSet = this.secondAnim
        if (secondSet != null) {
            secondSet.removeAllListeners()
            secondSet.cancel()
        }

        this.secondAnim = null
        val thirdSet = this.thirdAnim
        if (thirdSet != null) {
            thirdSet.removeAllListeners()
            thirdSet.cancel()
        }

        this.thirdAnim = null

        listOf(
            this.imageView1,
            this.imageView2,
            this.imageView3,
            this.imageView4,
            this.imageView5,
            this.imageView6
        ).forEachIndexed { index, view ->
            val viewAnim: ViewPropertyAnimator? = view.animate()
            // Every image view returns to no translation, full opacity and unit scale with no
            // drawable; the first three stay visible and the last three are hidden.
            viewAnim?.cancel()
            view.tag = null
            view.alpha = 1.0f
            view.translationX = 0.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            view.imageView?.setImageDrawable(null as Drawable?)
            if (index <= 2) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        // With both lists empty, updateImages does nothing until pendingImages is filled again.
        this.pendingImages.clear()
        this.processedImages.clear()
    }

    /**
     * Works on the views, offsets and lists passed in rather than the fields, and stores the three
     * new sets in firstAnim, secondAnim and thirdAnim, replacing any earlier references.
     */
    fun startAnimations(
        context: Context?,
        slideOffset3: Float,
        slideOffset2: Float,
        slideOffset1: Float,
        imageView1: BorderIconView,
        imageView2: BorderIconView,
        imageView3: BorderIconView,
        imageView4: BorderIconView,
        imageView5: BorderIconView,
        imageView6: BorderIconView,
        originalImages: ArrayList<String>,
        rotatedImages: List<String>
    ) {
        // Phase one fades imageView1 while imageView2, 3 and 4 slide in with start delays of 100,
        // 200 and 300 ms; ToggleImageListener goes on imageView4's animator, the one that starts
        // last.
        this.firstAnim = AnimatorSet()
        val anim1 = IntroAnimations.Sequence.createFadeOutPair(imageView1)
        val anim2 = IntroAnimations.Sequence.createSlideInAnimator(imageView2, slideOffset3, 100L)
        val anim3 = IntroAnimations.Sequence.createSlideInAnimator(imageView3, slideOffset3, 200L)
        val anim4 = IntroAnimations.Sequence.createSlideInAnimator(imageView4, slideOffset2, 300L)
        val anim5 = IntroAnimations.Sequence.createUpdateAnimator(imageView4)
        anim4.addListener(
            ToggleImageListener(
                imageView4,
                imageView1,
                slideOffset1,
                slideOffset2,
                rotatedImages
            )
        )
        if (this.firstAnim != null) {
            this.firstAnim?.playTogether(anim1, anim2, anim3, anim4, anim5)
        }

        this.secondAnim = AnimatorSet()
        val anim6 = IntroAnimations.Sequence.createFadeOutPair(imageView2)
        // slideOffset11 is twice slideOffset3, so with slideOffset3 = 260 it is 520.
        val slideOffset11 = 2 * slideOffset3
        val anim7 = IntroAnimations.Sequence.createTranslateAnimator(imageView3, slideOffset3, slideOffset11, 100L)
        // imageView1 gets slideOffset2 - slideOffset1 and that value plus slideOffset3; with
        // offsets 80, 100 and 260 these are 20 and 280.
        val anim8 = IntroAnimations.Sequence.createTranslateAnimator(imageView1, (-slideOffset1 + slideOffset2), (-slideOffset1 + slideOffset2) + slideOffset3, 200L)
        val anim9 = IntroAnimations.Sequence.createTranslateAnimator(imageView4, slideOffset2, slideOffset3 + slideOffset2, 200L)
        val anim10 = IntroAnimations.Sequence.createTranslateAnimator(imageView5, slideOffset2, slideOffset3 + slideOffset2, 300L)
        val anim11 = IntroAnimations.Sequence.createUpdateAnimator(imageView5)
        anim10.addListener(
            TripleOffsetImageListener(
                imageView5,
                imageView2,
                slideOffset1,
                slideOffset2,
                slideOffset3,
                imageView1,
                rotatedImages
            )
        )
        if (this.secondAnim != null) {
            this.secondAnim?.playTogether(anim6, anim7, anim8, anim9, anim10, anim11)
        }

        // Phase three fades imageView3 with HideAndSwapListener on that fade, while imageView1 and
        // imageView2 go from -slideOffset3 to 0, imageView4 and imageView5 move by another
        // slideOffset3, and imageView6 moves by slideOffset2.
        this.thirdAnim = AnimatorSet()
        val anim12 = IntroAnimations.Sequence.createFadeOutPair(imageView3)
        anim12.addListener(
            HideAndSwapListener(
                imageView4,
                imageView5,
                imageView1,
                imageView3,
                rotatedImages
            )
        )
        val anim13 = IntroAnimations.Sequence.createTranslateAnimator(imageView1, -slideOffset3, 0.0F, 100L)
        val anim14 = IntroAnimations.Sequence.createTranslateAnimator(imageView4, slideOffset3 + slideOffset2, slideOffset11 + slideOffset2, 100L)
        val anim15 = IntroAnimations.Sequence.createTranslateAnimator(imageView2, -slideOffset3, 0.0F, 200L)
        val anim16 = IntroAnimations.Sequence.createTranslateAnimator(imageView5, slideOffset3 + slideOffset2, slideOffset11 + slideOffset2, 200L)
        val anim17 = IntroAnimations.Sequence.createTranslateAnimator(imageView6, slideOffset3 + slideOffset3, slideOffset3 + slideOffset2 + slideOffset3, 300L)
        val anim18 = IntroAnimations.Sequence.createUpdateAnimator(imageView6)
        anim17.addListener(
            FadeInHideListener(
                imageView6,
                imageView3
            )
        )
        if (this.thirdAnim != null) {
            this.thirdAnim?.playTogether(anim12, anim13, anim14, anim15, anim16, anim17, anim18)
        }

        // Only firstAnim is started here, one second after the call; the second and third sets are
        // built but not started in this method.
        if (this.firstAnim != null) {
            this.firstAnim?.setStartDelay(1000L)
        }

        if (this.firstAnim != null) {
            this.firstAnim?.start()
        }

        // CarouselSequenceListener receives every view, both image lists, the context and all
        // three offsets.
        if (this.firstAnim != null) {
            this.firstAnim?.addListener(
                CarouselSequenceListener(
                    this,
                    imageView1,
                    imageView4,
                    rotatedImages,
                    imageView5,
                    imageView6,
                    originalImages,
                    context,
                    slideOffset3,
                    slideOffset2,
                    slideOffset1,
                    imageView2,
                    imageView3
                )
            )
        }

    }

    /**
     * processedImages receives the next six entries from rotateImages, and entry i goes to the
     * i-th image view; the index is always in range because the rotation returns exactly six.
     */
    fun updateImages() {
        if (this.pendingImages.isEmpty()) {
            return
        }
        this.processedImages = rotateImages(this.pendingImages)

        listOf(
            this.imageView1,
            this.imageView2,
            this.imageView3,
            this.imageView4,
            this.imageView5,
            this.imageView6
        ).forEachIndexed { index, iconView ->
            iconView.setImage(this.processedImages.get(index))
        }
    }
}
