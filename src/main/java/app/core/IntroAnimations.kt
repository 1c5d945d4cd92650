/*
 * Builds and runs a looping intro animation over six image views as three chained AnimatorSet
 * stages. The factories in Sequence each create an ObjectAnimator or ValueAnimator with 560 ms
 * AccelerateDecelerate timing, and startSequence wires them into primarySet, secondarySet and
 * tertiarySet. Each stage starts 1000 ms after the previous one ends, driven by end listeners, and
 * the last stage swaps image resources and calls startSequence again. img_1's tag flips between 0
 * and 1 once per round and picks which half of the six-entry sequence list the views show.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.strings.NetUtils

object IntroAnimations {
    /**
     * These hold the three stages of the current round, and every startSequence call replaces all
     * three. The chaining listeners read them through these fields when they fire, rather than
     * capturing the instances.
     */
    var primarySet: AnimatorSet? = null
    var secondarySet: AnimatorSet? = null
    var tertiarySet: AnimatorSet? = null

    object Sequence {

        /**
         * Returns a 0 to 1 ValueAnimator whose frames go to an AlphaUpdateListener on target. Its
         * 300 ms start delay matches the 300 ms delay of the last-starting move in each stage it
         * joins.
         */
        fun createUpdateAnimator(target: View): ValueAnimator {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            val alphaUpdateListener = AlphaUpdateListener(target)
            animator.addUpdateListener(alphaUpdateListener)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.startDelay = 300
            animator.duration = 560
            return animator
        }
        /**
         * Same result as calling createOneToZeroPair directly, which is what startSequence does.
         */
        fun createFadeOutPair(view: View): AnimatorSet = createOneToZeroPair(view)

        /**
         * This and createTranslateAnimator only forward their arguments unchanged to
         * createFromZeroAnimator and createRangeAnimator.
         */
        fun createSlideInAnimator(view: View, to: Float, startDelay: Long): ObjectAnimator =
            createFromZeroAnimator(view, to, startDelay)

        fun createTranslateAnimator(view: View, from: Float, to: Float, startDelay: Long): ObjectAnimator =
            createRangeAnimator(view, from, to, startDelay)

        /**
         * Plays two 560 ms animators together with no start delay, each taking the property named
         * by its NetUtils.decodeString call from 1 to 0. startSequence uses this on the view
         * leaving each stage, and the end listeners later set that view's scaleX and scaleY back
         * to 1.
         */
        fun createOneToZeroPair(view: View): AnimatorSet {
            val animatorSet = AnimatorSet()
            val first = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""), 1f, 0f).apply {
                duration = 560
                interpolator = AccelerateDecelerateInterpolator()
            }
            val second = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""), 1f, 0f).apply {
                duration = 560
                interpolator = AccelerateDecelerateInterpolator()
            }
            animatorSet.playTogether(first, second)
            return animatorSet
        }

        /**
         * Animates from one value to another over 560 ms after startDelay. For example, (view,
         * 100f, 200f, 100) starts moving 100 ms into its set and reaches 200 at 660 ms.
         */
        fun createRangeAnimator(view: View, from: Float, to: Float, startDelay: Long): ObjectAnimator {
            val animator = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""), from, to)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.startDelay = startDelay
            animator.duration = 560
            return animator
        }

        /**
         * Equivalent to createRangeAnimator(view, 0f, to, startDelay).
         */
        fun createFromZeroAnimator(view: View, to: Float, startDelay: Long): ObjectAnimator {
            val animator = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""),  0f, to)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.startDelay = startDelay
            animator.duration = 560
            return animator
        }

        /**
         * sequence must hold at least six resource ids, since indices 0 to 5 are read. context is
         * not read here except to pass it on to the next round.
         */
        fun startSequence(
            smallImageMove: Float,
            bigImageMove: Float,
            totalMove: Float,
            context: Context,
            img_1: ImageView,
            img_2: ImageView,
            img_3: ImageView,
            img_4: ImageView,
            img_5: ImageView,
            img_6: ImageView,
            sequence: List<Int>
        ) {
            // --------------------- PrimarySet ---------------------
            primarySet = AnimatorSet()
            // In stage one, img_1 goes out while img_2, img_3 and img_4 move up from 0 with
            // staggered 100, 200 and 300 ms delays. img_4 moves by bigImageMove, the others by
            // smallImageMove.
            val outPair = createOneToZeroPair(img_1)
            val stepSml = createFromZeroAnimator(img_2, smallImageMove, 100)
            val stepMid = createFromZeroAnimator(img_3, smallImageMove, 200)
            val stepBig1 = createFromZeroAnimator(img_4, bigImageMove, 300)
            val updateTmp = createUpdateAnimator(img_4)
            stepBig1.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                // When img_4's move ends, img_1 is reset to scale 1 and parked at translationX
                // -totalMove + bigImageMove, the same value stepBig2 starts it from in stage two.
                // For example, totalMove 400 and bigImageMove 200 give -200.
                override fun onAnimationEnd(animation: Animator) {
                    img_1.scaleX = 1f
                    img_1.scaleY = 1f
                    img_1.translationX = -totalMove + bigImageMove

                    // The tag flips once per round and picks the image half. A tag of 0 becomes 1
                    // and shows sequence[3]; any other tag, including an initial null, becomes 0
                    // and shows sequence[0].
                    if (img_1.tag == 0) {
                        img_1.tag = 1
                        img_1.setImageResource(sequence[3])
                    } else {
                        img_1.tag = 0
                        img_1.setImageResource(sequence[0])
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                // img_4 is made VISIBLE at alpha 0 as its delayed move starts, which is the same
                // moment updateTmp begins.
                override fun onAnimationStart(animation: Animator) {
                    img_4.alpha = 0f
                    img_4.visibility = View.VISIBLE
                }
            })
            primarySet?.playTogether(outPair, stepSml, stepMid, stepBig1, updateTmp)

            // --------------------- SecondarySet ---------------------
            secondarySet = AnimatorSet()
            val outPair2 = createOneToZeroPair(img_2)
            // Stage two moves img_3, img_1, img_4 and img_5 on by one smallImageMove each. With
            // smallImageMove 100 and the numbers above, img_1 goes from -200 to -100 and img_4
            // from 200 to 300.
            val stepMid2 = createRangeAnimator(img_3, smallImageMove, smallImageMove * 2, 100)
            val stepBig2 = createRangeAnimator(img_1, -totalMove + bigImageMove, -totalMove + bigImageMove + smallImageMove, 200)
            val stepTmp2 = createRangeAnimator(img_4, bigImageMove, bigImageMove + smallImageMove, 200)
            val stepTmp21 = createRangeAnimator(img_5, bigImageMove, bigImageMove + smallImageMove, 300)
            val updateTmp21 = createUpdateAnimator(img_5)
            stepTmp21.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    img_2.scaleX = 1f
                    img_2.scaleY = 1f
                    img_2.translationX = -totalMove + bigImageMove + smallImageMove
                    // This reads the tag already flipped in stage one, so a tag set to 1 shows
                    // sequence[4], matching the sequence[3] now on img_1.
                    if (img_1.tag == 0) {
                        img_2.setImageResource(sequence[1])
                    } else {
                        img_2.setImageResource(sequence[4])
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    img_5.alpha = 0f
                    img_5.visibility = View.VISIBLE
                }
            })
            secondarySet?.playTogether(outPair2, stepMid2, stepBig2, stepTmp2, stepTmp21, updateTmp21)

            // --------------------- TertiarySet ---------------------
            tertiarySet = AnimatorSet()
            val outPair3 = createOneToZeroPair(img_3)
            outPair3.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // img_4 and img_5 are hidden once img_3's 560 ms out-pair finishes, early in
                    // stage three.
                    img_4.visibility = View.GONE
                    img_5.visibility = View.GONE
                    if (img_1.tag == 0) {
                        img_3.setImageResource(sequence[2])
                    } else {
                        img_3.setImageResource(sequence[5])
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            // Stage three brings img_1 and img_2 from -smallImageMove to 0. img_1 ended stage two
            // at -totalMove + bigImageMove + smallImageMove, which equals -smallImageMove only
            // when totalMove is bigImageMove plus twice smallImageMove, for example 400 = 200 + 2
            // × 100.
            val stepBig3 = createRangeAnimator(img_1, -smallImageMove, 0f, 100)
            val stepTmp3 = createRangeAnimator(img_4, bigImageMove + smallImageMove, bigImageMove + smallImageMove * 2, 100)
            val stepMid3 = createRangeAnimator(img_2, -smallImageMove, 0f, 200)
            val stepTmp31 = createRangeAnimator(img_5, bigImageMove + smallImageMove, bigImageMove + smallImageMove * 2, 200)
            val stepTmp32 = createRangeAnimator(img_6, smallImageMove + smallImageMove, bigImageMove + smallImageMove + smallImageMove, 300)
            val updateTmp32 = createUpdateAnimator(img_6)
            // img_6 is shown at alpha 0 for this stage only and is hidden again when its move
            // ends. That same end returns img_3 to scale 1 and translationX 0.
            stepTmp32.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    img_6.alpha = 0f
                    img_6.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    img_3.scaleX = 1f
                    img_3.scaleY = 1f
                    img_3.translationX = 0f
                    img_6.visibility = View.GONE
                }
            })
            tertiarySet?.playTogether(outPair3, stepBig3, stepTmp3, stepMid3, stepTmp31, stepTmp32, updateTmp32)

            // --------------------- Play the sets ---------------------
            primarySet?.startDelay = 1000
            primarySet?.start()
            primarySet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    primarySet?.removeAllListeners()
                }

                override fun onAnimationEnd(animation: Animator) {
                    primarySet?.removeAllListeners()
                    secondarySet?.startDelay = 1000
                    secondarySet?.start()
                    secondarySet?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {
                            secondarySet?.removeAllListeners()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            secondarySet?.removeAllListeners()
                            tertiarySet?.startDelay = 1000
                            tertiarySet?.start()
                            tertiarySet?.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {
                                    tertiarySet?.removeAllListeners()
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    tertiarySet?.removeAllListeners()
                                    // Because stage one flipped the tag, a round that began with
                                    // tag 0 ends with tag 1. That leaves img_1 to img_3 on
                                    // sequence[3..5] and loads img_4 to img_6 with sequence[0..2],
                                    // the images the next round brings in; the following round
                                    // swaps both halves back.
                                    if (img_1.tag == 0) {
                                        img_4.setImageResource(sequence[3])
                                        img_5.setImageResource(sequence[4])
                                        img_6.setImageResource(sequence[5])
                                    } else {
                                        img_4.setImageResource(sequence[0])
                                        img_5.setImageResource(sequence[1])
                                        img_6.setImageResource(sequence[2])
                                    }
                                    // Starting the next round from this end listener rebuilds all
                                    // three sets and replaces the fields, so each round runs on
                                    // new AnimatorSet instances.
                                    startSequence(
                                        smallImageMove,
                                        bigImageMove,
                                        totalMove,
                                        context,
                                        img_1,
                                        img_2,
                                        img_3,
                                        img_4,
                                        img_5,
                                        img_6,
                                        sequence
                                    )
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                }

                            })
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }
}
