/*
 * Draws a mood chart on a grid of seven columns and four rows. onLayout builds four dashed guide
 * lines, one at the vertical centre of each row band, and onDraw strokes them first. onDraw then
 * draws a scaled icon for each entry that has a mood, in its column and row, and a gradient line
 * from that icon's centre to the centre of the next entry that has a mood. Icons are decoded on
 * demand, sized from the current width and height, and cached per mood value. setData replaces the
 * entries that onDraw reads.
 */
package face.yoga.exercise.massage.skincare.adapter.holder.diary.report

import kotlin.Pair as Pair2
import app.util.ContextGuard
import app.strings.NetUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import face.yoga.exercise.massage.skincare.R

import java.util.Collections

/**
 * 报表中的情绪变化图示
 */
class ReportMoodView(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {

    //四条横线的路径, 保留为成员变量, 用于 View 的绘制过程仅在本类中使用
    private val rowPaths = ArrayList<Path>()

    /**
     * Cached icons, one per mood value 0 to 3. Each is loaded on the first draw that needs it and
     * reloaded when null or recycled, so it keeps the size computed at that load.
     */
    private var iconBitmap0: Bitmap? = null
    private var iconBitmap1: Bitmap? = null
    private var iconBitmap2: Bitmap? = null
    private var iconBitmap3: Bitmap? = null

    //渐变 Paint 的起始与结束颜色
    private val gradientStartColor = Color.parseColor(NetUtils.decodeString("", ""))
    /**
     * Both gradient ends are parsed once at construction, and interpolateColor blends between them
     * by column.
     */
    private val gradientEndColor = Color.parseColor(NetUtils.decodeString("", ""))

    //绘制横线画笔, 保留为成员变量, 用于 View 的绘制过程仅在本类中使用
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //渐变线画笔, 保留为成员变量, 用于 View 的绘制过程仅在本类中使用
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //按列的心情记录, 用于绘制 view
    val moodEntries = arrayListOf<Pair2<Int, Int?>>()

    /**
     * The guide lines use 2px dashes of 5px with 10px gaps and a phase of 5. gradientPaint gets
     * only its width here; onDraw sets its shader for each segment.
     */
    init {
        linePaint.style = Paint.Style.STROKE
        linePaint.color = Color.parseColor(NetUtils.decodeString("", ""))
        linePaint.strokeWidth = 2f
        linePaint.pathEffect =
            DashPathEffect(floatArrayOf(5f, 10f), 5f)

        gradientPaint.style = Paint.Style.STROKE
        gradientPaint.strokeWidth = context.resources
            .getDimension(R.dimen.mood_line_width)
    }

    //载入缩放的心情图片
    private fun loadScaledBitmap(resId: Int): Bitmap {
        //高宽 -5,保留间隔
        val targetW = (width / 7f - 5f).toInt()
        // Each icon must fit one cell minus 5px each way. For example, a 700×400 view gives a
        // 95×45 box.
        val targetH = (height / 4f - 5f).toInt()
        val options = BitmapFactory.Options()
        //首先通过一次解码， 获取到图的宽高
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight, so the image
        // size is known before any pixels are decoded.
        BitmapFactory.decodeResource(context.resources, resId, options)
        val imageH = options.outHeight
        val imageW = options.outWidth

        // inSampleSize doubles while half the image, divided by it, still reaches the box in both
        // axes. For a 400×400 image and a 95×95 box: 200/1 and 200/2 pass, 200/4=50 fails, so 4 is
        // used and the image decodes near 100×100.
        var inSampleSize = 1
        if (imageH > targetH || imageW > targetW) {
            val halfH = imageH / 2
            val halfW = imageW / 2
            while (halfH / inSampleSize >= targetH && halfW / inSampleSize >= targetW) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)!!
        //注：实际上计算出的图片宽高可能略有差异，因此需进行手动缩放
        val sourceW = bitmap.width
        val sourceH = bitmap.height
        //缩放比,保证在目标框范围内
        val scale = minOf(targetW * 1f / sourceW, targetH * 1f / sourceH)
        val matrix = Matrix()
        matrix.postScale(scale, scale)

        val targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceW, sourceH, matrix, true)
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        return targetBitmap
    }

    /**
     * The path is one horizontal line across the full width at height y.
     */
    private fun createRowPath(y: Float): Path {
        val path = Path()
        path.moveTo(0f, y)
        path.lineTo(1f * width, y)
        return path
    }

    //返回 fraction 位置上的渐变颜色
    private fun interpolateColor(fraction: Float): Int {
        val r1 = Color.red(gradientStartColor)
        val g1 = Color.green(gradientStartColor)
        val b1 = Color.blue(gradientStartColor)
        val r2 = Color.red(gradientEndColor)
        val g2 = Color.green(gradientEndColor)
        val b2 = Color.blue(gradientEndColor)

        val nR = r1 + ((r2 - r1) * fraction).toInt()
        val nG = g1 + ((g2 - g1) * fraction).toInt()
        val nB = b1 + ((b2 - b1) * fraction).toInt()
        return Color.rgb(nR, nG, nB)
    }

    //计算图片的顶部位置
    private fun computeIconTop(row: Int, iconH: Int): Float {
        //从下到上 0,1,2,3
        val startH = height / 4f * (3 - row)
        val endH = height / 4f
        return startH + (endH - iconH) / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before layout gives a size, nothing is drawn, and the icon box would be negative.
        if (height == 0 || width == 0) {
            return
        }
        //绘制尺子线
        val rowPathCount = rowPaths.count()
        for (i in 0 until rowPathCount) {
            canvas.drawPath(rowPaths[i], linePaint)
        }
        val count = moodEntries.count()
        for (i in 0 until count) {
            //首先判断是否需要画情绪连线
            val oldMoodValue = moodEntries[i]
            val mood = oldMoodValue.second
            val column = oldMoodValue.first
            // Entries without a mood draw nothing and, through the forward scan below, are skipped
            // as line targets, so lines bridge the gaps.
            if (mood == null) {
                continue
            }
            val option = BitmapFactory.Options()

            // Mood values 0 to 3 pick a drawable and also the row in computeIconTop. Any other
            // value yields null and is skipped.
            val bitmap: Bitmap? = when (mood) {
                0 -> {
                    if (iconBitmap0 == null || iconBitmap0!!.isRecycled) {
                        iconBitmap0 = loadScaledBitmap(R.drawable.ic_mood_happy)
                    }
                    iconBitmap0
                }
                1 -> {
                    if (iconBitmap1 == null || iconBitmap1!!.isRecycled) {
                        iconBitmap1 = loadScaledBitmap(R.drawable.ic_mood_very_unhappy)
                    }
                    iconBitmap1
                }
                2 -> {
                    if (iconBitmap2 == null || iconBitmap2!!.isRecycled) {
                        iconBitmap2 = loadScaledBitmap(R.drawable.ic_mood_unhappy)
                    }
                    iconBitmap2
                }
                3 -> {
                    if (iconBitmap3 == null || iconBitmap3!!.isRecycled) {
                        iconBitmap3 = loadScaledBitmap(R.drawable.ic_mood_peace)
                    }
                    iconBitmap3
                }
                else -> {
                    null
                }
            }
            //从左到右，从上到下，以此计算宽高位置
            if (bitmap == null || bitmap.isRecycled) {
                continue
            }
            val spaceW = bitmap.width
            // Column offset plus centring in the cell: width 700, column 2 and a 95px icon give
            // 200 + 2.5 = 202.5.
            val startW = width / 7f * 1f * column + (width / 7f - spaceW) / 2f
            val startH = computeIconTop(mood, bitmap.height)

            val startFraction = column / 7f
            val startColor = interpolateColor(startFraction)
            //计算下一个有效的位置
            val nextValidValue = run {
                var nextValidValue: Pair2<Int, Int?>? = null
                if (i + 1 < moodEntries.count()) {
                    //记录存在 mood 时的当前日期序号
                    for (x in i + 1 until moodEntries.count()) {
                        if (moodEntries[x].second != null) {
                            nextValidValue = moodEntries[x]
                            break
                        }
                    }
                }
                nextValidValue
            } //如果不为空，则进行渐变线绘制

            nextValidValue?.let { safeNextValidValue ->
                //有非空值，则进行连线绘制，否则不绘制
                val nextColumn = safeNextValidValue.first
                val newNextMood = safeNextValidValue.second!!
                val endFraction = nextColumn / 7f
                val endColor = interpolateColor(endFraction)
                // The next icon's position is computed with this entry's bitmap size.
                val endW = width / 7f * 1f * nextColumn + (width / 7f - bitmap.width) / 2f
                val endH = computeIconTop(newNextMood, bitmap.height)
                //y 坐标使用 moodEntries[i] 与下一个有效记录相应位置的连线，初始化连线渐变
                val shader = LinearGradient(
                    0f,
                    0f,
                    width / 7f,
                    0f,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )

                // The shader is replaced for every segment, so each line uses its own pair of
                // colours.
                gradientPaint.shader = shader
                //绘制渐变连线
                val startX = bitmap.width / 2f + startW
                val startY = bitmap.height / 2f + startH
                val endX = bitmap.width / 2f + endW
                val endY = bitmap.height / 2f + endH
                // The line is drawn before this icon and before the next one, so both icons cover
                // its ends.
                canvas.drawLine(startX, startY, endX, endY, gradientPaint)
            }
            //绘制图片( 垂直居中)
            canvas.drawBitmap(bitmap, startW, startH, null)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Guide lines are rebuilt on every layout so they follow the current size. For height 400
        // they sit at 50, 150, 250 and 350, which are the icon centres.
        rowPaths.clear()
        val h = height / 4f
        val halfH = h / 2f
        rowPaths.add(createRowPath(halfH))
        rowPaths.add(createRowPath(halfH + h))
        rowPaths.add(createRowPath(halfH + h * 2))
        rowPaths.add(createRowPath(halfH + h * 3))
    }

    /**
     * When ContextGuard.check passes, the list is reversed (a list of size one or less is copied
     * as is) and columns are renumbered by position, dropping the incoming first values. For
     * example, [(0,a),(1,b),(2,c)] becomes [(0,c),(1,b),(2,a)]. Otherwise the pairs are kept with
     * their own columns.
     */
    fun setData(list: ArrayList<Pair2<Int, Int?>>) {
        moodEntries.clear()
        moodEntries.addAll(
            if (ContextGuard.check("", "", context, context)) {
                //倒序后按新顺序重新编列号
                val values = if (list.size <= 1) {
                    list.toList()
                } else {
                    val reversedValues = list.toMutableList()
                    Collections.reverse(reversedValues)
                    reversedValues
                }
                values.mapIndexed { index, value ->
                    Pair2(index, value.second)
                }
            } else {
                list
            }
        )
    }
}
