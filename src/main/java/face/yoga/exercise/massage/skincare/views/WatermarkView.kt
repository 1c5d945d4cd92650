/*
 * Draws the watermark text twice, half a view width apart and shifted right by the params'
 * offsetX, each tilted by -7 degrees. setWatermarkParams must be called first to create the Paint;
 * until then onDraw returns without drawing.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import face.yoga.exercise.massage.skincare.R
import app.strings.NetUtils
import watermark.WatermarkParams

class WatermarkView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private var watermarkParams: WatermarkParams? = null
    private var paint: Paint? = null
    private var baseY = 28f
    private val textBounds = Rect()

    init {
        baseY = getResources().getDimension(R.dimen.dp_58)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val params = watermarkParams ?: return
        val paint = paint ?: return
        val bounds = textBounds
        bounds.setEmpty()
        // Only the first three characters set the height, which moves the shared baseline down
        // from baseY.
        paint.getTextBounds(NetUtils.decodeString("", ""), 0, 3, bounds)
        val textHeight = bounds.height()

        canvas.save()
        // Both copies pivot about the view's vertical center at their own x. Both therefore move
        // by the same amount and stay level with each other.
        canvas.rotate(-7f, params.offsetX, height / 2f)
        canvas.drawText(NetUtils.decodeString("", ""), params.offsetX, baseY + textHeight, paint)
        canvas.restore()

        canvas.save()
        canvas.rotate(-7f, params.offsetX + width / 2f, height / 2f)
        canvas.drawText(NetUtils.decodeString("", ""), params.offsetX + width / 2f, baseY + textHeight, paint)
        canvas.restore()

        canvas.save()
    }

    fun setWatermarkParams(watermarkParams: WatermarkParams) {
        this.watermarkParams = watermarkParams
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = watermarkParams.color
            textSize = watermarkParams.textSize
            textAlign = Paint.Align.LEFT
            typeface = watermarkParams.typeface
        }
    }
}
