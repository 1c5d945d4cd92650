package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text painted with a left-to-right gradient, from [startColor] to [endColor] (by default
 * from the text color to the same color half transparent).
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var startColor: Int = currentTextColor
        set(value) {
            field = value
            updateShader()
        }

    var endColor: Int = Color.argb(128, Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor))
        set(value) {
            field = value
            updateShader()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateShader()
    }

    private fun updateShader() {
        val textWidth = paint.measureText(text?.toString() ?: "")
        val width = if (textWidth > 0f) textWidth else width.toFloat()
        paint.shader = if (width > 0f) {
            LinearGradient(0f, 0f, width, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        } else {
            null
        }
        invalidate()
    }
}
