/*
 * FrameLayout that clips its children to a rounded rectangle drawn inside an offscreen layer. It
 * smooths the edge differently below Android 11 (API R). dispatchDraw saves a layer, rebuilds the
 * clip path from the current size, clips, draws the children and restores. onSizeChanged and
 * setCornerRadius only refresh the path or request a redraw. The corner radius is kept in pixels
 * and starts at 18 dp.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame layout, that can has rounded corners with antialiasing.
 *
 * <p>
 * Warning: this view is VERY greedy,
 * so don't use them in several hierarchy levels.
 * Theoretically it can reduce performance.
 */
class AntiAliasRoundCornerRotateView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {

    private val clipPath = Path()
    private val rect = RectF()

    /**
     * The radius is stored in pixels: 18 dp at density 3 gives 54 px.
     */
    private var cornerRadius = context.resources.displayMetrics.density * 18f

    /**
     * This Paint is used for the software layer and, on R and newer, for compositing the clip
     * layer. Below R it is copied rather than modified.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        if (SDK_INT < VERSION_CODES.R) {
            isSubpixelText = true
            hinting = Paint.HINTING_ON
        }
        maskFilter = null
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
        clipChildren = false
        clipToPadding = false
        isDrawingCacheEnabled = true
        setWillNotDraw(false)
    }

    /**
     * When the drawing cache is enabled, it is dropped and rebuilt. Below R, the layer type is
     * then reset to none and switched to hardware on a later message, which replaces the software
     * layer set in init. From R on, the method only invalidates.
     */
    fun rebuildCache() {
        if (isDrawingCacheEnabled) {
            destroyDrawingCache()
            buildDrawingCache(true)
        }
        if (SDK_INT < VERSION_CODES.R) {
            setLayerType(LAYER_TYPE_NONE, null)
            post {
                setLayerType(LAYER_TYPE_HARDWARE, null)
            }
        } else {
            invalidate()
        }
    }

    fun updateClipPath() {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()

        val density = context.resources.displayMetrics.density
        // The radius shrinks slightly so the clip sits just inside the nominal corner. At density
        // 3 with 18 dp, that gives 54 − 0.9 = 53.1 px below R and 54 − 1.5 = 52.5 px from R on.
        val adjustedRadius = cornerRadius - (density * if (SDK_INT < VERSION_CODES.R) 0.3f else 0.5f)

        clipPath.addRoundRect(rect, adjustedRadius, adjustedRadius, Path.Direction.CW)

        if (SDK_INT < VERSION_CODES.R) {
            clipPath.fillType = Path.FillType.EVEN_ODD
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A zero-sized view skips the layer and the clip and draws its children normally.
        if (width <= 0 || height <= 0) {
            super.dispatchDraw(canvas)
            return
        }

        val useNormalEdge = SDK_INT < VERSION_CODES.R

        // Below R, the layer is composited with a copy of paint that carries a 0.8 px normal blur
        // mask to soften the clipped edge. The shared paint stays unchanged.
        val layerPaint = if (useNormalEdge) {
            Paint(paint).apply {
                maskFilter = BlurMaskFilter(0.8f, BlurMaskFilter.Blur.NORMAL)
                isAntiAlias = true
                isDither = true
                isSubpixelText = true
                isLinearText = true
                flags = flags or 0x100
            }
        } else {
            paint
        }

        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), layerPaint, Canvas.ALL_SAVE_FLAG)

        try {
            updateClipPath()

            if (useNormalEdge) {
                // The filter first clears bitmap filtering and then sets anti-aliasing, bitmap
                // filtering and dither. All three flags end up on for every child draw.
                canvas.drawFilter = PaintFlagsDrawFilter(
                    Paint.FILTER_BITMAP_FLAG,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
                )
            }

            canvas.clipPath(clipPath, Region.Op.INTERSECT)
            super.dispatchDraw(canvas)
        } finally {
            // This runs in finally, so the layer and the clip are popped even if a child's draw
            // throws.
            canvas.restoreToCount(layerId)
        }
    }

    override fun draw(canvas: Canvas) {
        // The save/restore pair keeps any canvas state that super.draw changes from reaching the
        // parent.
        canvas.save()
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // dispatchDraw rebuilds the path again on every frame. Rebuilding it here keeps the path
        // valid for the new size before the next draw.
        updateClipPath()
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        // The argument is in dp and is converted to pixels, so 12 at density 2 becomes 24 px. The
        // path picks this up on the next dispatchDraw.
        cornerRadius = radius * context.resources.displayMetrics.density
        invalidate()
    }

}
