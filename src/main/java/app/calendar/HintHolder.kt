/*
 * Binds a hint row: it finds its title, subtitle, image, button and container views, sets the
 * title from a string resource with one substring enlarged and tinted gold, and tightens the
 * vertical margins when the title is cramped. The margin check runs at once if the view is already
 * laid out; otherwise it is handed to a layout-change listener built with this holder. onRecycle
 * marks the holder cancelled and clears every callback and message on the handler that setUp
 * creates.
 */
package app.calendar

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.strings.NetUtils
import app.text.TextFormatter
import app.core.LayoutUtils
import app.locale.LanguageManager
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R

class HintHolder(view: View?) : BaseViewHolder2(view) {
    /**
     * Set by onRecycle and reset by setUp; the margin adjustment is skipped while it is true.
     */
    @JvmField var cancelled: Boolean = false
    var handler: Handler? = null
    var imageView: ImageView? = null
    var button: View? = null
    @JvmField var subtitle: TextView? = null
    @JvmField var title: TextView? = null
    @JvmField var container: View? = null

    /**
     * removeCallbacksAndMessages(null) drops everything queued on this handler, so nothing posted
     * during binding runs after the holder is recycled.
     */
    override fun onRecycle() {
        this.cancelled = true
        this.handler?.removeCallbacksAndMessages(null)
    }

    override fun findViews() {
    }

    override fun setUp() {

        this.cancelled = false
        // A fresh main-looper handler is created on every bind.
        handler = Handler(Looper.getMainLooper())

        // Throws if the holder was built with a null view.
        val view = view!!


        title = view.findViewById(R.id.title)
        container = view.findViewById(R.id.container)
        subtitle = view.findViewById(R.id.subtitle)
        imageView = view.findViewById(R.id.img)
        button = view.findViewById(R.id.btn)

        val context = context!!
        val text = context.resources.getString(R.string.hint_title)
        val text2 = SpannableString(TextFormatter.format(text))

        val key = NetUtils.decodeString("", "")
        // indexOf returns -1 when the key is absent, and then no span is added; only the first
        // occurrence is styled.
        val index = text2.indexOf(key)
        if (index >= 0) {
            // 1.2f draws the matched text 20% larger than the rest of the title.
            text2.setSpan(
                RelativeSizeSpan(1.2f),
                index, index + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // This is the same search as above, so the colour span covers exactly the range of the
        // size span.
        val index2 = text2.indexOf(key)
        if (index2 >= 0) {
            text2.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.gold_primary)
                ), index2, index2 + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        title?.text = text2
        // Margins are measured only on a view that has finished layout, because line counts and
        // heights are not valid before then.
        if (view.isLaidOut && !view.isLayoutRequested) {
            if (!this.cancelled) {

                val titleView = title
                // The adjustment applies when the title is missing or not exactly one line, and
                // the container is at most dp_50 tall; a missing container counts as height 0.
                if ((titleView == null || 1 != titleView.lineCount) &&
                    (container?.height
                        ?: 0) <= context.resources.getDimensionPixelSize(R.dimen.dp_50)
                ) {


                    val heightOfTitle =
                        (title?.layoutParams as? ConstraintLayout.LayoutParams)
                    val delay =
                        (subtitle?.layoutParams as? ConstraintLayout.LayoutParams)
                    val heightOfTitleMayEqualsDelay = heightOfTitle?.topMargin ?: 0
                    val idleTimeLimitMillis = delay?.bottomMargin ?: 0
                    // Halves and truncates: a top margin of 25 px becomes 12, and 24 px also
                    // becomes 12.
                    heightOfTitle?.topMargin =
                        (heightOfTitleMayEqualsDelay / 2F).toInt()
                    // Reassigning layoutParams makes the view apply the changed margin.
                    title?.layoutParams =
                        heightOfTitle
                    delay?.bottomMargin =
                        (idleTimeLimitMillis / 2F).toInt()

                    subtitle?.layoutParams =
                        delay
                }

            }
        } else {
            // This path is for a view that is not laid out yet.
            view.addOnLayoutChangeListener(MarginAdjustListener(this))
        }
        val string = NetUtils.decodeString("", "")
        if (LanguageManager.isRtl(context)) {
            // Only contexts that LanguageManager reports as RTL reach LayoutUtils.flipViewForRtl.
            imageView?.let { LayoutUtils.flipViewForRtl(it) }
        }

        button?.setOnClickListener(ClickListener(this, 0))
    }
}
