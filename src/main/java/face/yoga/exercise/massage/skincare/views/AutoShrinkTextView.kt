/*
 * Draws its own text through a StaticLayout sized to fit the view, shrinking the font from
 * maxTextSize toward minTextSize until the lines fit maxLines and the view height. onDraw rebuilds
 * the layout only when the text, size, colour or cache has changed. Unless TextFormatter.isRtl
 * reports a right-to-left context, it first pre-wraps the text with wrapText. setTextColor clears
 * the cache to force a rebuild. With Gravity.CENTER the result is drawn vertically centred;
 * otherwise it is drawn at the top left and the view's layout height is set to the layout's
 * height.
 */
package face.yoga.exercise.massage.skincare.views

import app.text.TextFormatter
import app.ui.helpers.StyleableAttrs
import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import face.yoga.exercise.massage.skincare.R
import java.text.Bidi
import java.util.regex.Pattern

class AutoShrinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Starting font size in pixels for every rebuild. It is read from styleable index 0 and
     * defaults to the _14sdp dimension.
     */
    val maxTextSize: Float
    /**
     * Lower bound for shrinking, read from styleable index 1 or _8sdp. onDraw resets it to _8sdp
     * when the trimmed text matches the compiled pattern.
     */
    var minTextSize = 0f

    /**
     * viewWidth, viewHeight, lastText and lastTextColor record what cachedLayout was built for.
     * The -1 starting values never equal a real width or height.
     */
    var viewWidth = -1
    var viewHeight = -1
    var cachedLayout: StaticLayout? = null
    var lastText: String = ""
    var lastTextColor: Int = -1

    init {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.AUTO_SHRINK_TEXT_VIEW
                )

            minTextSize = a.getDimension(
                1,
                context.resources.getDimension(R.dimen._8sdp)
            )

            maxTextSize = a.getDimension(
                0,
                context.resources.getDimension(R.dimen._14sdp)
            )

            a.getBoolean(2, false)

            a.recycle()
        } else {
            minTextSize = context.resources.getDimension(R.dimen._8sdp)
            maxTextSize = context.resources.getDimension(R.dimen._14sdp)
        }
    }

    fun drawLayoutCentered(canvas: Canvas, layout: StaticLayout) {
        // Example: height 100 with padding 10 and 10 leaves 80, so a 40px layout gets yOffset 20 +
        // 10 = 30. A layout taller than the space is pinned at paddingTop and runs past the
        // bottom.
        val availableHeight = height - paddingTop - paddingBottom
        val layoutHeight = layout.height
        val yOffset = if (availableHeight > layoutHeight) {
            (availableHeight - layoutHeight) / 2f + paddingTop
        } else {
            paddingTop.toFloat()
        }
        // Only the start padding is applied horizontally; centring across the width comes from the
        // layout's own alignment within availableWidth.
        val xOffset = paddingStart.toFloat()

        canvas.save()
        canvas.translate(xOffset, yOffset)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        val currentText = getText().toString()
        // A change of text, width, height or colour, or a cleared cache, rebuilds the layout;
        // otherwise the stored layout is redrawn as is.
        if (lastText != currentText || viewWidth != width || viewHeight != height || lastTextColor != currentTextColor || cachedLayout == null) {
            lastText = currentText
            viewWidth = width
            viewHeight = height
            lastTextColor = currentTextColor

            val text = text
            // A copy of the view's paint, so shrinking the size below leaves the TextView's own
            // paint untouched.
            val paint = TextPaint(paint)
            paint.color = currentTextColor
            paint.isAntiAlias = true
            paint.textSize = maxTextSize

            // Right-to-left text (Bidi base level 1) without centre gravity gets ALIGN_OPPOSITE.
            // Empty or left-to-right text gets ALIGN_NORMAL. Gravity equal to exactly
            // Gravity.CENTER always gets ALIGN_CENTER; CENTER combined with other flags fails the
            // == test.
            val textAlignment = if (text.isEmpty() || Bidi(text.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseLevel != 1 || gravity == Gravity.CENTER) {
                if (gravity == Gravity.CENTER) {
                    Layout.Alignment.ALIGN_CENTER
                } else {
                    Layout.Alignment.ALIGN_NORMAL
                }
            } else {
                Layout.Alignment.ALIGN_OPPOSITE
            }

            // This padded width is what every wrap and layout below measures against.
            val availableWidth = measuredWidth - paddingStart - paddingEnd

            // In a right-to-left context the text is not pre-wrapped, and the pattern, line-count
            // and widest-line checks below are skipped.
            val isRtl = TextFormatter.isRtl(context)
            val wrappedText = if (isRtl) {
                text.toString()
            } else {
                wrapText(text.toString(), paint, availableWidth)
            }

            var result = StaticLayout(
                wrappedText,
                paint,
                availableWidth,
                textAlignment,
                lineSpacingMultiplier,
                0f,
                false
            )
            if (!isRtl) {
                val trimmedText = getText().trim()
                val matchesSingleLinePattern = if (trimmedText.isEmpty()) {
                    false
                } else {
                    // A match forces one line with the _8sdp floor, and the one-line limit stays
                    // on the view for later draws; empty text never matches.
                    Pattern.compile(J.a_2.c("", "")).matcher(trimmedText).matches()
                }
                if (matchesSingleLinePattern) {
                    minTextSize = context.resources.getDimension(R.dimen._8sdp)
                    maxLines = 1
                }
            }

            // Line count wrapText produced at full size. If StaticLayout breaks into more lines
            // than this, a wrapped line was still too wide, so the loop keeps shrinking.
            val countMaxLinesAsDashes = wrappedText.split("\n").size
            var flowTextTmp = wrappedText

            // Shrink the text one step at a time until it fits the allowed lines and the view height
            while (((result.lineCount > maxLines) || result.height > height || (!isRtl && (result.lineCount > countMaxLinesAsDashes)))) {
                // Each pass lowers the size by 1px and rewraps from the original text. It stops
                // once the size is no longer above minTextSize, so 28 down to 16 takes at most 12
                // passes, and a fractional gap can end below the floor.
                if (!(paint.textSize > minTextSize)) {
                    break
                }
                paint.textSize -= 1
                flowTextTmp = wrapText(text.toString(), paint, availableWidth)
                result = StaticLayout(
                    flowTextTmp,
                    paint,
                    availableWidth,
                    textAlignment,
                    lineSpacingMultiplier,
                    0f,
                    false
                )
            }

            if (result.lineCount > maxLines) {
                // Cut the text after the last allowed line
                val lastLineEnd = result.getLineEnd(maxLines - 1)

                // getLineEnd gives the offset just past the last allowed line; e.g. with maxLines
                // 2 everything through line index 1 is kept. trim then drops surrounding
                // whitespace and control characters.
                val truncatedText = flowTextTmp.subSequence(0, lastLineEnd).toString()
                flowTextTmp = truncatedText.trim { it <= ' ' } + ""
            } else if (!isRtl) {
                var longest_line_dims = 0f
                val eachTextLine = flowTextTmp.split("\n")
                eachTextLine.forEach { line ->
                    val currentDim = paint.measureText(line)
                    if (currentDim > longest_line_dims) {
                        longest_line_dims = currentDim
                    }
                }

                // Scale down so that the widest line fits the available width
                if (longest_line_dims > availableWidth.toFloat()) {
                    // Example: a widest line of 300px in 240px available at size 20 gives 20 × 240
                    // / 300 = 16. The lines are not rewrapped after this scaling.
                    paint.textSize = paint.textSize * availableWidth.toFloat() / longest_line_dims
                }
            }
            // Built from whichever size and text the branches above left.
            cachedLayout = StaticLayout(flowTextTmp, paint, availableWidth, textAlignment, lineSpacingMultiplier, 0f, false)

            if (gravity == Gravity.CENTER) {
                drawLayoutCentered(canvas, cachedLayout!!)
            } else {
                // Drawn at the canvas origin, with no padding offset.
                cachedLayout!!.draw(canvas)
                val newHeight = cachedLayout!!.height
                val currentLayoutParams = this@AutoShrinkTextView.layoutParams
                // The view's requested height becomes the layout height (padding excluded). A
                // changed height makes the next draw rebuild for it; an unchanged one lets the
                // following draw reuse the cache.
                currentLayoutParams.height = newHeight
                this@AutoShrinkTextView.layoutParams = currentLayoutParams
                invalidate()
            }
        } else {
            // Cache hit: the stored layout is placed by the same gravity rule as a rebuild.
            if (gravity == Gravity.CENTER) {
                drawLayoutCentered(canvas, cachedLayout!!)
            } else {
                cachedLayout!!.draw(canvas)
            }
        }
    }

    /**
     * Because lastTextColor is updated here, onDraw's colour check does not fire for this change;
     * the cleared cache is what triggers the rebuild.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        if (lastTextColor != color) {
            lastTextColor = color
            cachedLayout = null
            invalidate()
        }
    }

    companion object {
        /**
         * Separator that wrapText splits overlong tokens on, produced by J.a_2.c when the class
         * loads.
         */
        @JvmField
        val hyphen: String = J.a_2.c("", "")

        init {
            J.a_2.c("", "")
        }

        /**
         * Greedily joins space-separated tokens into lines no wider than w pixels as measured by
         * tp, inserting "\n" before a token that would overflow. Example: w 100, "ab" 40, " " 10,
         * "cd" 60: "ab " measures 50, and 50 + 60 exceeds 100, so the result is "ab \ncd", with
         * the space kept before the break.
         */
        @JvmStatic
        fun wrapText(
            text: String,
            tp: TextPaint,
            w: Int
        ): String {
            val finalText = StringBuilder()
            val inputText: List<String>

            // Splits on each single space, so two spaces in a row yield an empty token. Trailing
            // empty tokens are then dropped, and text without spaces stays one token.
            val pattern = Pattern.compile(" ")
            val matcher = pattern.matcher(text)
            inputText = if (!matcher.find()) {
                listOf(text)
            } else {
                val list = ArrayList<String>(10)
                var index = 0
                do {
                    list.add(text.subSequence(index, matcher.start()).toString())
                    index = matcher.end()
                } while (matcher.find())

                list.add(text.subSequence(index, text.length).toString())

                list
            }
            val split: Array<out String> =
                inputText.dropLastWhile { it.isEmpty() }.toTypedArray()
            // Text of the line currently being filled
            var currentLine = StringBuilder()
            // currentLine mirrors the line being filled, and its measured width decides each
            // break; finalText collects the output.
            for ((tokenIndex, textToken) in split.withIndex()) {
                // The separating space is added before the fit test, so a break always lands after
                // it.
                if (finalText.isNotEmpty()) {
                    finalText.append(" ")
                }
                if (currentLine.isNotEmpty()) {
                    currentLine.append(" ")
                }
                var lineDims = tp.measureText(currentLine.toString())
                val textTokenDims = tp.measureText(textToken)
                if (lineDims + textTokenDims <= w.toFloat()) {
                    finalText.append(textToken)
                    currentLine.append(textToken)
                } else {
                    // Only splits when the token contains hyphen, is not hyphen alone, and leaves
                    // at least one non-empty part.
                    val tokenContainsHyphen = textToken != hyphen &&
                            textToken.contains(hyphen) &&
                            textToken.split(hyphen).any { it.isNotEmpty() }
                    if (tokenContainsHyphen) {
                        val textTokenList =
                            textToken.split(hyphen)
                        val textPartLine =
                            StringBuilder()
                        // Each part is measured together with the parts already placed and the
                        // line's width. A part that does not fit starts a new line, prefixed with
                        // hyphen unless it is the first part.
                        for ((index, textPart) in textTokenList.withIndex()) {
                            if (textPartLine.isNotEmpty()) {
                                textPartLine.append(hyphen)
                            }
                            val textPartLineDims =
                                tp.measureText(textPartLine.toString()) + lineDims
                            val textPartDims = tp.measureText(textPart)
                            if (textPartLineDims + textPartDims <= w.toFloat()) {
                                if (index != 0) {
                                    finalText.append(hyphen)
                                }
                                finalText.append(textPart)
                                textPartLine.append(textPart)
                            } else {
                                if (index != 0) {
                                    finalText.append("\n").append(hyphen).append(textPart)
                                    currentLine = StringBuilder(hyphen).append(textPart)
                                } else {
                                    finalText.append("\n").append(textPart)
                                    currentLine = StringBuilder(textPart)
                                }
                                // lineDims restarts from the new line so that later parts are
                                // measured against it.
                                lineDims = tp.measureText(currentLine.toString())
                            }
                        }
                    } else {
                        // The prefix loop reaches an overflowing prefix at the full token at the
                        // latest, so an unsplittable token always moves whole to a new line, even
                        // when wider than w. No newline precedes the first token, and an empty
                        // token adds nothing.
                        val limit = textToken.length
                        for (index in 1..limit) {
                            val nextLetter = textToken.substring(0, index)
                            val nextLetterDims = tp.measureText(nextLetter)

                            if (nextLetterDims + lineDims > w.toFloat()) {
                                if (tokenIndex != 0) {
                                    finalText.append("\n")
                                }
                                finalText.append(textToken)
                                currentLine = StringBuilder(textToken)
                                break
                            }
                        }
                    }
                }
            }
            return finalText.toString()
        }
    }
}
