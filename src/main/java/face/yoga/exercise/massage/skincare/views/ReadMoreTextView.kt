package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines ([readMoreLines]) ending in an ellipsis, and all of it once
 * expanded; a tap switches between the two. The lines are counted at [maxTextWidth] when it is
 * set, else at the view's own width.
 */
open class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var maxTextWidth: Int = 0
        set(value) {
            field = value
            refresh()
        }

    var readMoreLines: Int = 3

    /** The whole text last given to [setText]. */
    var originalText: CharSequence? = null
        private set

    /** The text as shown when collapsed (the whole text when it fits). */
    var trimmedText: CharSequence? = null
        private set

    @JvmField
    var expanded: Boolean = false

    private var updating = false

    init {
        if (text.isNotEmpty()) originalText = text
        setOnClickListener { setExpanded(!expanded) }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (updating) {
            super.setText(text, type)
            return
        }
        originalText = text
        refresh(type)
    }

    open fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        refresh()
    }

    fun setReadMoreTextLines(lines: Int) {
        readMoreLines = lines
        refresh()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (maxTextWidth <= 0 && w != oldw) post { refresh() }
    }

    private fun refresh(type: BufferType? = BufferType.NORMAL) {
        val text = originalText ?: return
        val textWidth = if (maxTextWidth > 0) maxTextWidth else width - paddingLeft - paddingRight
        val trimmed = if (textWidth > 0) trim(text, textWidth) else text
        trimmedText = trimmed
        updating = true
        try {
            super.setText(if (expanded) text else trimmed, type)
        } finally {
            updating = false
        }
    }

    private fun trim(text: CharSequence, textWidth: Int): CharSequence {
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth).build()
        if (layout.lineCount <= readMoreLines) return text
        val end = layout.getLineEnd(readMoreLines - 1)
        val cut = (end - ELLIPSIS.length - 1).coerceAtLeast(0)
        return text.subSequence(0, cut).trimEnd().toString() + ELLIPSIS
    }

    companion object {
        private const val ELLIPSIS = "\u2026"
    }
}
