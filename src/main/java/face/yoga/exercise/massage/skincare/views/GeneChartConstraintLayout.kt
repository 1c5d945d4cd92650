/*
 * Shows a Lottie chart with four text labels that are sized and placed by screen width.
 * onFinishInflate finds the child views, loads the animation and a text delegate, and posts a
 * LabelTextRunnable with four resource strings. It then replays any setAnimatedVisible call made
 * before inflation. setAnimatedVisible either jumps the chart to its last frame and shows the
 * first two labels, or hides them and plays the chart, letting a ChartAnimationListener follow its
 * progress and telling the observer when it ends or is cancelled. Both layout helpers take sizes
 * in units of a 375-wide design and mirror the start margin in RTL.
 */
package face.yoga.exercise.massage.skincare.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.carousel.animation.ChartAnimationListener
import app.carousel.animation.LabelTextRunnable
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.strings.StringDecoder
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import face.yoga.exercise.massage.skincare.R
import java.util.Locale

class GeneChartConstraintLayout : ConstraintLayout {
    @JvmField var animationView: LottieAnimationView? = null
    @JvmField var labelOne: AppCompatTextView? = null
    @JvmField var labelTwo: AppCompatTextView? = null
    @JvmField var labelThree: AppCompatTextView? = null
    @JvmField var labelFour: AppCompatTextView? = null
    @JvmField var observer: AnimationObserver? = null
    /**
     * hasPendingShow and pendingVisible hold a setAnimatedVisible call made while animationView
     * was still null; onFinishInflate replays it once and clears the flag.
     */
    @JvmField var hasPendingShow = false
    @JvmField var pendingVisible = false
    @JvmField var labelTwoShown = false
    @JvmField var labelThreeShown = false
    @JvmField var labelFourShown = false
    @JvmField var labelOneShown = false
    @JvmField var labelOneFaded = false


    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    
    override fun onFinishInflate() {
        super.onFinishInflate()

        animationView = findViewById(R.id.lvc_anim)
        labelOne = findViewById(R.id.tv_label_one)
        labelTwo = findViewById(R.id.tv_label_two)
        labelThree = findViewById(R.id.tv_label_three)
        labelFour = findViewById(R.id.tv_label_four)

        // Any exception while loading the animation or reading strings is swallowed, so the
        // listener reset and pending replay below still run.
        try {
            animationView?.setAnimation(StringDecoder.decode("", ""))
            val delegate = TextDelegate(animationView)
            val cardsVictory = this.context.resources.getString(R.string.lib_bs_cards_victory).uppercase(
                Locale.ROOT)
            val charWon = this.context.resources.getString(R.string.lib_bs_chart_won).uppercase(
                Locale.ROOT)
            val labelChick = this.context.resources.getString(R.string.lib_bs_label_chick)
            val labelPeak = this.context.resources.getString(R.string.lib_bs_label_peak)
            delegate.setText(StringDecoder.decode("", ""), "")
            delegate.setText(StringDecoder.decode("", ""), "")
            delegate.setText(StringDecoder.decode("", ""), "")
            delegate.setText(StringDecoder.decode("", ""), "")
            // Posting sets the label text after the current message, once the views are attached.
            // Two strings are uppercased with Locale.ROOT, so their casing does not depend on the
            // device locale.
            post(LabelTextRunnable(this, labelChick, labelPeak, charWon, cardsVictory))
        } catch (e: Exception) {
        }


        // Clears old listeners before a replayed setAnimatedVisible(false) adds its own.
        animationView?.removeAllAnimatorListeners()
        if (hasPendingShow) {
            setAnimatedVisible(pendingVisible)
            hasPendingShow = false
        }
    }

    /**
     * Stops any view animations on the labels so none keep running once the layout is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        labelOne?.clearAnimation()
        labelTwo?.clearAnimation()
        labelThree?.clearAnimation()
        labelFour?.clearAnimation()
    }

    /**
     * Sizes a label from scale = screen width / 375. Example for a 750 px screen: scale 2, width
     * 398, height 36, start margin -(199 - 18 - 44) = -137 and top margin 199 - 30 = 169. The
     * negative margin pulls the label back past its start anchor.
     */
    fun layoutLabel(textView: AppCompatTextView?, str: String?) {
        val luckyTextView = textView ?: return

        luckyTextView.text = str
        // Sizes are scaled from a 375-wide design.
        val scale = DisplayUtils.getRealWidthPx(getContext()) / 375.0f
        val scaledSize = scale * 199.0f
        // The 199 factors cancel, so the height is scale * 18.
        val scaledHeight = (scaledSize / 199.0f * 18.0f).toInt()
        val layoutParams = luckyTextView.layoutParams as ConstraintLayout.LayoutParams
        val topOffset = scale * 15.0f
        val scaledWidth = scaledSize.toInt()
        layoutParams.width = scaledWidth
        val marginStart = -(scaledWidth / 2.0f - scaledHeight / 2.0f - 22.0f * scale).toInt()
        // In RTL the same offset is measured from the right edge of this layout, so it uses the
        // layout's current width.
        layoutParams.setMarginStart(
            if (LanguageManager.isRtl(context)) this.width - scaledWidth - marginStart else marginStart
        )
        layoutParams.topMargin = (scaledWidth / 2) - topOffset.toInt()
        layoutParams.height = scaledHeight
        luckyTextView.layoutParams = layoutParams
    }

    /**
     * All four geometry arguments are in 375-wide design units and are scaled by screen width /
     * 375. Example on a 1080 px screen: marginStart 30 gives 30 / 375 * 1080 = 86.4, which
     * truncates to 86.
     */
    fun layoutTextView(
        textView: AppCompatTextView?,
        str: String?,
        topMargin: Int,
        marginStart: Int,
        scaledWidth: Int,
        scaledHeight: Int
    ) {
        val gameTextView = textView ?: return

        gameTextView.text = str
        // Values are given in a 375-wide design and scaled to the screen width.
        val screenWidth = DisplayUtils.getRealWidthPx(getContext()).toFloat()
        val layoutParams = gameTextView.layoutParams as ConstraintLayout.LayoutParams
        // The two 199 factors cancel, so the top margin scales by the same screen width / 375
        // ratio as the other values.
        layoutParams.topMargin = (topMargin / 199.0f * (screenWidth / 375.0f * 199.0f)).toInt()

        val marginStartFinal = (marginStart / 375.0f * screenWidth).toInt()
        // In RTL the margin is the space left after the scaled width and the LTR margin, counted
        // from this layout's width.
        layoutParams.setMarginStart(
            if (LanguageManager.isRtl(context)) {
                (width - scaledWidth / 375.0f * screenWidth - marginStartFinal).toInt()
            } else {
                marginStartFinal
            }
        )

        layoutParams.width = (scaledWidth / 375.0f * screenWidth).toInt()
        layoutParams.height = (scaledHeight / 375.0f * screenWidth).toInt()
        gameTextView.layoutParams = layoutParams
    }

    /**
     * Calls made before onFinishInflate has found animationView are saved and replayed later, not
     * dropped.
     */
    fun setAnimatedVisible(show: Boolean) {
        if (animationView == null) {
            hasPendingShow = true
            pendingVisible = show
            return
        }
        // Showing skips the animation by jumping to its last frame. Only labels one and two are
        // made visible here.
        if (show) {
            animationView?.setProgress(1.0f)
            labelOne?.setVisibility(View.VISIBLE)
            labelTwo?.setVisibility(View.VISIBLE)
        } else {
            labelOne?.setVisibility(View.INVISIBLE)
            labelTwo?.setVisibility(View.INVISIBLE)
            animationView?.playAnimation()
            // Clearing first keeps repeated hide calls from stacking end callbacks on the same
            // view.
            animationView?.removeAllAnimatorListeners()
            animationView?.addAnimatorUpdateListener(ChartAnimationListener(this))
            animationView?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    observer?.onAnimationDone()
                }

                override fun onAnimationStart(animation: Animator) {}

                // Cancellation also counts as done, so the observer hears back whether the
                // animation finishes or is interrupted.
                override fun onAnimationCancel(animation: Animator) {
                    observer?.onAnimationDone()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    fun setObserver(observer: AnimationObserver) {
        this.observer = observer
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Gets a single callback when the chart animation ends or is cancelled.
     */
    interface AnimationObserver {
        fun onAnimationDone()
    }

    /** A header's observer: the end of the chart's animation is its confetti moment. */
    interface Observer : AnimationObserver {
        fun onConfetti()
        fun clickCheckinBtn()
        fun checkinItemClick(type: Int, position: Int, dateInfo: String?)
        fun onClickBackup()
        /**
         * Routes the animation-done callback to onConfetti, so implementers only supply
         * onConfetti.
         */
        override fun onAnimationDone() = onConfetti()
    }
}
