/*
 * Tiles the view with slanted text in two staggered columns, row after row down to the bottom
 * edge. setWatermarkParams builds the Paint from the params' color, size and typeface, and onDraw
 * draws nothing until it has been called. The start offset, margins and row step are read once at
 * construction, and the step scales with the real screen width.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.context.AppContextHolder
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R
import app.strings.NetUtils
import watermark.WatermarkParams

class Watermark2View(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    private var watermarkParams: WatermarkParams? = null
    private var paint: Paint? = null
    private val textBounds = Rect()
    private var startY = 28f
    private val stepY: Float
    private var leftMargin = 20f
    private var rightMargin = 90f

    init {
        startY = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.dp_58)
        // Row spacing scales with the screen width
        stepY = DisplayUtils.getRealWidthPx(AppContextHolder.getAppContext()) * 130 / 349.0f + AppContextHolder.getAppContext().getResources().getDimension(R.dimen.dp_43).toInt()
        leftMargin = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.dp_73)
        rightMargin = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.dp_274)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (watermarkParams == null) return
        val paint = paint ?: return
        textBounds.setEmpty()
        // The height comes from only the first four characters, while the width below measures the
        // whole string.
        paint.getTextBounds(NetUtils.decodeString("", ""), 0, 4, textBounds)
        val textHeight = textBounds.height()
        val textWidth = paint.measureText(NetUtils.decodeString("", ""))
        var index = 0
        var y = startY
        var left: Float
        var right: Float
        // Rows advance by stepY until a baseline plus the text height would pass the bottom. On a
        // screen 1080 px wide, stepY is about 402.3 px plus dp_43 truncated to whole pixels.
        while (y + textHeight <= height) {
            // Even and odd rows use different margins so the columns stagger. With width 1000 and
            // text width 200, the second copy sits at 450 on even rows and at 850 on odd rows.
            if (index % 2 == 0) {
                left = leftMargin
                right = width * 0.55f - textWidth / 2
            } else {
                left = rightMargin
                right = width * 0.95f - textWidth / 2
            }
            // Each copy turns -7 degrees about its own anchor. save and restore keep these
            // rotations from building up across copies and rows.
            canvas.save()
            canvas.rotate(-7f, left, y)
            canvas.drawText(NetUtils.decodeString("", ""), left, y, paint)
            canvas.restore()

            canvas.save()
            canvas.rotate(-7f, right, y)
            canvas.drawText(NetUtils.decodeString("", ""), right, y, paint)
            canvas.restore()

            index++
            y += stepY
        }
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
