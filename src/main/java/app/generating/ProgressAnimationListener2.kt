/*
 * Drives one step row while its progress animator runs. Each frame maps the animated integer to
 * the progress bar, a percentage label and a styled title. The status text comes from the
 * percentage band: the default text, then a message chosen in proportion to progress, then the
 * final label. The host's lastText is shared state that records the latest status. On the last
 * frame the row takes its finished look, and a 400 ms height animation starts. That animation
 * hands off to ProgressFinishListener, which then moves on to ProgressCompleteStep.
 */
package app.generating

import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import app.strings.NetUtils
import app.steps.AnimationCallback
import face.yoga.exercise.massage.skincare.R
import fonts.FontLoader
import kotlin.jvm.internal.Ref
import widget.CustomTypefaceSpan

/**
 * Class: Progress animation listener for smooth progress updates.
 * Method: onAnimationUpdate - updates progress bar, percentage, and status messages
 */
class AnimationUpdateListener(
    private val host: PlanGeneratingFragment,
    private val holder: PlanGeneratingFragment.StepViewHolder,
    private val defaultText: String,
    private val messages: ArrayList<String>?,
    private val progressLabels: Ref.ObjectRef<String?>,
    private val prefix: String,
    private val showLabel: Boolean,
    private val tracker: AnimationCallback
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Later steps call requireContext and read resources, so frames that arrive after the
        // fragment has gone must stop here.
        if (host.context == null || host.isDetachedOrFinishing()) return

        val progress = animation.animatedValue as Int
        // Integer division, so an animated value of 537 shows as 53%.
        val percent = progress / 10

        holder.progressBar?.progress = progress
        holder.subtitleText?.text = "$percent%"

        // If messages is null or empty, the 19 to 94 band falls through to null, and the title
        // keeps its previous text. progressLabels.element is read on every frame, so a value set
        // while the animation runs is picked up.
        var status: String? = when {
            percent in 0..18 -> defaultText
            percent in 19..94 && messages != null && messages.isNotEmpty() -> {
                // The index scales with progress. With 4 messages, 30% gives 1.2, which selects
                // messages[1], and 50% gives 2.0, which selects messages[2].
                val index = (percent / 100f * messages.size)
                if (index < messages.size) messages[index.toInt()] else messages.last()
            }
            percent in 95..100 -> progressLabels.element
            else -> null
        }

        // Logging and the lastText update happen only when the status changes, not on every frame.
        if (!TextUtils.equals(status, host.lastText)) {
            Log.v(NetUtils.decodeString("", ""), " progress  = $percent result = $status")
            host.lastText = status
        }

        if (!TextUtils.isEmpty(status)) {
            holder.titleText?.apply {
                val textValue = if (showLabel) status!! else ""
                // host.titleDimension must already be set; a null value throws here.
                val size = host.titleDimension!!

                val span = AbsoluteSizeSpan(size)
                val regularSpan = CustomTypefaceSpan(host.typefaceRegular)
                val colorSpan = ForegroundColorSpan(host.highlightColor)
                val prefixLength = prefix.length

                // With no label text, the whole prefix gets the highlight colour, the regular
                // typeface and the title size.
                val spannable = if (TextUtils.isEmpty(textValue)) {
                    SpannableString(prefix).apply {
                        setSpan(colorSpan, 0, prefixLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(regularSpan, 0, prefixLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(span, 0, prefixLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } else {
                    val boldSpan = CustomTypefaceSpan(host.typefaceBold)
                    val smallerSize = AbsoluteSizeSpan(host.subtitleDimension!!)
                    val fullText = prefix + ": " + textValue

                    SpannableString(fullText).apply {
                        // The offset skips the ": " separator. For prefix "Step", the text is
                        // "Step: Go"; the prefix spans cover 0 to 5, which includes the colon, and
                        // the value spans run from 6 to the end.
                        val valueStart = prefixLength + 2
                        val valueEnd = length
                        setSpan(colorSpan, 0, prefixLength + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(ForegroundColorSpan(host.highlightColor), valueStart, valueEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(regularSpan, 0, prefixLength + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(boldSpan, valueStart, valueEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(span, 0, prefixLength + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(smallerSize, valueStart, valueEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }

                text = spannable
            }
        }

        // The fraction equals 1.0 only on the final frame, so this block runs once per animation
        // run.
        if (animation.animatedFraction == 1.0f) {
            holder.checkImage?.apply {
                visibility = View.INVISIBLE
                // Stops the endless spin that RotateStartListener started on the check image.
                clearAnimation()
            }
            holder.iconImage?.visibility = View.VISIBLE
            holder.subtitleText?.visibility = View.GONE
            holder.titleText?.typeface = FontLoader.load(R.font.montserrat_text_medium, host.requireContext())

            val next = ProgressCompleteStep(host, holder, tracker)
            if (host.context != null) {
                // ProgressFinishListener receives maxHeight as its start and endHeight as its end.
                // The frame therefore grows from item_step_view_height_lg at fraction 0 to
                // item_step_height_lg_max at fraction 1.
                val endHeight = host.resources.getDimension(R.dimen.item_step_view_height_lg).toInt()
                val maxHeight = host.resources.getDimension(R.dimen.item_step_height_lg_max).toInt()

                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 400
                    addUpdateListener(ProgressFinishListener(host, maxHeight, endHeight, holder, next))
                    start()
                }
            }
        }
    }
}
