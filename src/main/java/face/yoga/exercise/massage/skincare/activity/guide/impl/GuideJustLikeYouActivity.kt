/*
 * Builds a styled headline: a format resource is filled with a highlight string, regex matches are
 * collected on that raw text, two marker strings are stripped, and spans are laid onto the plain
 * result. The first occurrence of the highlight is enlarged, set in a loaded typeface and
 * coloured, while each regex match gets its own typeface and colour with offsets shifted for the
 * removed markers.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import app.strings.StringCodec
import androidx.core.content.ContextCompat
import app.ui.exercise.GuideBaseActivity
import fonts.FontLoader
import app.carousel.animation.TypefaceStyleSpan

class GuideJustLikeYouActivity : GuideBaseActivity() {
    @JvmField
    var headlineView: TextView? = null
    @JvmField
    var bodyView: TextView? = null

    override fun initViews() {
        super.initViews()
        headlineView = findViewById<TextView>(0x7f0a0b98)
        bodyView = findViewById<TextView>(0x7f0a0c4d)
        val text = headlineView
        if (text != null) {
            val highlight = StringCodec.decode("", "")
            val fullText = getString(0x7f14022d, highlight)
            val placeholderPattern = Regex(StringCodec.decode("", ""))
            // Matches are found before the markers are removed, so their ranges are raw positions
            // that the loop below shifts.
            val matches = placeholderPattern.findAll(fullText)
            val plainText = fullText
                .replace(StringCodec.decode("", ""), "")
                .replace(StringCodec.decode("", ""), "")
            val renderedText = SpannableString(plainText)
            var removedCount = 0
            val firstHighlightStart = renderedText.indexOf(highlight)
            val firstHighlightEnd = highlight.length + firstHighlightStart
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and RelativeSizeSpan(2f) doubles the
            // size; the highlight must occur in the plain text, or the start index is -1.
            renderedText.setSpan(RelativeSizeSpan(2f), firstHighlightStart, firstHighlightEnd, 33)
            // Same search as above, so the typeface and colour cover the enlarged range.
            val accentStart = renderedText.indexOf(highlight)
            val accentEnd = highlight.length + accentStart
            renderedText.setSpan(
                TypefaceStyleSpan(FontLoader.load(0x7f09000a, this), StringCodec.decode("", "")),
                accentStart,
                accentEnd,
                33
            )
            renderedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, 0x7f0600d5)), accentStart, accentEnd, 33)

            val matchIterator = matches.iterator()
            while (matchIterator.hasNext()) {
                val match = matchIterator.next()
                // Shift match offsets by the marker characters removed from the plain text so far.
                val rawStart = match.range.first - removedCount
                // range.last is inclusive and each match is treated as holding 7 removed
                // characters: raw ranges 10..25 and 40..55 give spans 10..19 and 33..42.
                val rawEnd = match.range.last - removedCount - 6
                renderedText.setSpan(
                    TypefaceStyleSpan(FontLoader.load(0x7f09000a, this), StringCodec.decode("", "")),
                    rawStart,
                    rawEnd,
                    33
                )
                renderedText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, 0x7f06009b)), rawStart, rawEnd, 33)
                removedCount += 7
            }
            text.setText(renderedText)
        }

        bodyView?.setText(getString(0x7f14022e, StringCodec.decode("", "")))
    }

    override fun getContentLayoutId(): Int {
        return 0x7f0d0176
    }

    override fun onPageHidden() {
    }
}
