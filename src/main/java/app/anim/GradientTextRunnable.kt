/*
 * Sets the text on textView and paints it with a horizontal five-colour gradient. Nothing happens
 * when the fragment is detaching or finishing, or the view or its paint is missing.
 */
package app.anim

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.appcompat.widget.AppCompatTextView

class GradientTextRunnable(
    private val fragment: TickerFragment,
    private val textView: AppCompatTextView?,
    private val text: String
) : Runnable {

    override fun run() {
        val f = fragment
        if (f.isDetachedOrFinishing()) return
        val textView = textView
        if (textView == null || textView.paint == null) return
        val colors = intArrayOf(
            f.resources.getColor(2131099802),
            f.resources.getColor(2131099858),
            f.resources.getColor(2131099848),
            f.resources.getColor(2131099842),
            f.resources.getColor(2131099805)
        )
        textView.text = text
        val textPaint = f.valueTextA!!.paint!!
        val textWidth = textPaint.measureText(text)
        // The text is measured and centred using the fragment's valueTextA, not textView. For
        // example, a width of 300 and a text width of 100 give a gradient from x 100 to 200, and
        // CLAMP repeats the edge colours outside that range.
        val startX = (f.valueTextA!!.width - textWidth) / 2f
        val gradient = LinearGradient(startX, 0f, startX + textWidth, 0f, colors, null, Shader.TileMode.CLAMP)
        textView.paint!!.shader = gradient
    }
}
