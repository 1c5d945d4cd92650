/*
 * Drives one step row of the generating-plan screen from an integer ValueAnimator whose value is
 * ten times the displayed percent. On every frame it sets the progress bar and percent label,
 * picks a label for the current percent band, pushes it to the host when it changes, and writes a
 * styled prefix and value into the row text. On the final frame it swaps the arrow for the check
 * icon and hides the percent. It then starts a 400 ms animator whose ResultUpdateListener resizes
 * the dot view and, through a PhotoAnalysisHelper, hands control on to the next step.
 */
package app.generating

import ads.view.fromEnd
import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import app.util.ContextGuard
import app.locale.LanguageManager
import widget.CustomTypefaceSpan
import app.strings.NetUtils
import kotlin.jvm.internal.Ref

class ProgressAnimationListener(
    private val holder: GeneratingPlanFragment.StepViews,
    private val startText: String,
    private val labels: ArrayList<String>?,
    private val host: GeneratingPlanFragment,
    private val endHolder: Ref.ObjectRef<String?>,
    private val prefix: String,
    private val showValue: Boolean,
    private val callback: GeneratingPlanFragment.ProgressCallback
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The bar gets the raw value and the label gets a tenth of it: an animated value of 537
        // shows 53%.
        val value = valueAnimator.animatedValue as Int
        val intValue = value / 10
        val progressBar = holder.progressBar
        progressBar?.progress = value
        val percentView = holder.percentView
        percentView?.text = "$intValue%"

        var displayLabel: String? = null
        // Bands by percent: 0 to 18 shows startText, 19 to 94 steps through labels, and 95 to 100
        // shows the end text. Any other value gives null.
        val currentLabel = when {
            intValue in 0..18 -> startText
            intValue in 19..94 -> {
                displayLabel = labels?.let { list ->
                    if (list.isNotEmpty()) {
                        // The index is proportional to the percent: with 4 labels at 53%, pos is
                        // 0.53 × 4 = 2.12, so labels[2] is shown.
                        val pos = intValue / 100.0f * list.size
                        if (pos < list.size) list[pos.toInt()] else list.fromEnd(1)
                    } else null
                }
                displayLabel
            }
            intValue in 95..100 -> endHolder.element as String?
            else -> null
        }

        // TextUtils.equals treats two nulls as equal, so the host and the log are touched only
        // when the label actually changes.
        if (!TextUtils.equals(currentLabel, host.subtitleText)) {
            Log.v(NetUtils.decodeString("", ""), " progress  = $intValue result = $currentLabel")
            host.subtitleText = currentLabel
        }

        // A null or empty label leaves the previous text in place.
        if (!TextUtils.isEmpty(currentLabel)) {
            val textView = holder.textView
            if (textView != null) {
                val valueText = if (showValue) currentLabel!! else ""
                val titleSpan = CustomTypefaceSpan(host.titleTypeface)
                val accentSpan = ForegroundColorSpan(host.accentColor)
                val prefixLen = prefix.length
                
                val spannable = if (TextUtils.isEmpty(valueText)) {
                    SpannableString(prefix).apply {
                        setSpan(accentSpan, 0, prefixLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(titleSpan, 0, prefixLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } else {
                    // The offsets assume combined is the prefix, then the two-character separator,
                    // then the value. For a 3-character prefix, the accent and title spans cover 0
                    // to 4 (prefix plus colon), and the value spans start at 5.
                    val combined = ContextGuard.join(prefix, ": ", valueText)
                    SpannableString(combined).apply {
                        val valueSpan = ForegroundColorSpan(host.accentColor)
                        val boldSpan = CustomTypefaceSpan(host.boldTypeface)
                        val valStart = prefix.length + 2
                        val valEnd = combined.length
                        val prefixEnd = prefix.length + 1
                        
                        setSpan(accentSpan, 0, prefixEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(valueSpan, valStart, valEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(titleSpan, 0, prefixEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(boldSpan, valStart, valEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        
                        // The value part is enlarged to 1.0625× except when the current locale's
                        // language equals the decoded code, where it keeps its size.
                        val sizeSpan = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", ""))
                            RelativeSizeSpan(1.0f) else RelativeSizeSpan(1.0625f)
                        setSpan(sizeSpan, valStart, valEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                textView.text = spannable
            }
        }

        // Runs only on the final frame, when animatedFraction reaches 1.
        if (valueAnimator.animatedFraction == 1.0f) {
            val arrowIcon = holder.arrowIcon
            arrowIcon?.visibility = View.INVISIBLE
            arrowIcon?.clearAnimation()
            val checkIcon = holder.checkIcon
            checkIcon?.visibility = View.VISIBLE
            percentView?.visibility = View.GONE

            val step = PhotoAnalysisHelper(host, holder, callback)
            // Without a context the dot-resizing animator never starts, so this step does not hand
            // on to the next one.
            if (host.context != null) {
                // size becomes ResultUpdateListener's endValue (the height at fraction 0) and
                // size2 its startValue (the height at fraction 1).
                val size = host.context!!.resources.getDimension(2131165882).toInt()
                val size2 = host.context!!.resources.getDimension(2131165735).toInt()

                val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
                anim.duration = 400L
                anim.addUpdateListener(ResultUpdateListener(host, size2, size, holder, step))
                anim.start()
            }
        }
    }
}
