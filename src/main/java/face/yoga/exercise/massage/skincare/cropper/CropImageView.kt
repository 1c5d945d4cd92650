/*
 * A FrameLayout that stacks an ImageView, drawn through displayMatrix, under a CropOverlayView.
 * setImageUriAsync decodes a sampled-down bitmap on a background thread and posts it back to the
 * UI thread. There, applyImageMatrix centres, turns and fits the bitmap and, when no window is
 * set, places the default crop window. Crop coordinates pass through three spaces: view pixels in
 * the overlay, loaded-bitmap pixels through inverseMatrix, and full-size pixels by multiplying by
 * loadedSampleSize. croppedImageAsync and startCropTask cancel any earlier task and start a
 * CropBitmapTask. That task re-decodes the region from the uri when the loaded bitmap was sampled
 * down, and otherwise crops the bitmap in memory.
 */
package face.yoga.exercise.massage.skincare.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.File

/**
 * Shows a picture with a crop window over it; crops the picture in the background and hands the
 * cropped file to [OnCropImageCompleteListener].
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Guidelines { OFF, ON_TOUCH, ON }

    enum class CropShape { RECTANGLE, OVAL }

    enum class RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    fun interface OnSetImageUriCompleteListener {
        fun onSetImageUriComplete(error: Exception?)
    }

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(result: CropResult)
    }

    /** The cropped picture's file, or the error, with the crop that made it. */
    class CropResult(
        @JvmField val uri: Uri?,
        @JvmField val error: Exception?,
        @JvmField val cropPoints: FloatArray,
        @JvmField val cropRect: Rect?,
        @JvmField val rotatedDegrees: Int,
        @JvmField val sampleSize: Int
    )

    private val imageView = ImageView(context)
    private val overlay = CropOverlayView(context)
    /**
     * Maps loaded-bitmap pixels to view pixels; inverseMatrix maps the other way, and
     * applyImageMatrix keeps the two in step.
     */
    private val displayMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private var bitmap: Bitmap? = null
    private var imageUri: Uri? = null
    /**
     * The ratio between full-size and loaded pixels; it stays 1 until a picture loads.
     */
    private var loadedSampleSize = 1
    /**
     * Always kept between 0 and 359.
     */
    private var degreesRotated = 0
    /**
     * False makes the next applyImageMatrix put the default crop window.
     */
    private var windowSet = false

    @JvmField
    var cropTask: CropBitmapTask? = null

    @JvmField
    var cropCompleteListener: OnCropImageCompleteListener? = null

    private var imageUriCompleteListener: OnSetImageUriCompleteListener? = null

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        // The image view is added first so the overlay draws on top of it.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        imageUriCompleteListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        cropCompleteListener = listener
    }

    /** Loads the picture at [uri] in the background, sampled down to the screen's size. */
    fun setImageUriAsync(uri: Uri?) {
        if (uri == null) return
        val appContext = context.applicationContext
        val metrics = resources.displayMetrics
        // All fields are written only inside post, so they change on the UI thread.
        Thread {
            try {
                val result = AppDatabase.decodeSampled(appContext, uri, metrics.widthPixels, metrics.heightPixels)
                val degrees = AppDatabase.exifDegrees(appContext, uri)
                post {
                    bitmap = result.bitmap
                    imageUri = uri
                    loadedSampleSize = result.sampleSize
                    degreesRotated = degrees
                    imageView.setImageBitmap(result.bitmap)
                    // A new picture gets the default crop window.
                    windowSet = false
                    applyImageMatrix()
                    imageUriCompleteListener?.onSetImageUriComplete(null)
                }
            } catch (e: Exception) {
                // On failure the listener gets the exception, and the previous picture stays
                // shown.
                post { imageUriCompleteListener?.onSetImageUriComplete(e) }
            }
        }.start()
    }

    /** The crop window's corners in the full-size picture's pixels. */
    fun getCropPoints(): FloatArray {
        val window = overlay.cropWindowRect
        val points = floatArrayOf(
            window.left, window.top, window.right, window.top,
            window.right, window.bottom, window.left, window.bottom
        )
        // View pixels go to loaded-bitmap pixels and are then scaled to full size. Example: with a
        // sample of 4, a corner at bitmap x 250 becomes 1000.
        inverseMatrix.mapPoints(points)
        for (i in points.indices) {
            points[i] *= loadedSampleSize.toFloat()
        }
        return points
    }

    /** The crop window in the full-size picture's pixels, null before a picture is loaded. */
    fun getCropRect(): Rect? {
        // The loaded size times the sample gives the full-size bounds to clip against.
        val bmp = bitmap ?: return null
        return AppDatabase.getRectFromPoints(
            getCropPoints(),
            bmp.width * loadedSampleSize,
            bmp.height * loadedSampleSize
        )
    }

    /** Puts the crop window on [rect] (full-size picture pixels); null puts the default window. */
    fun setCropRect(rect: Rect?) {
        // Nothing happens before a picture loads or before layout, since the matrix is only built
        // once the view has a size.
        if (bitmap == null || width == 0) return
        if (rect == null) {
            resetCropWindow()
            return
        }
        val scale = loadedSampleSize.toFloat()
        // The reverse of getCropPoints: dividing by the sample gives loaded pixels, which
        // displayMatrix then maps to view pixels.
        val window = RectF(rect.left / scale, rect.top / scale, rect.right / scale, rect.bottom / scale)
        displayMatrix.mapRect(window)
        overlay.setCropWindowRect(window)
    }

    fun getRotatedDegrees(): Int = degreesRotated

    fun setRotatedDegrees(degrees: Int) {
        if (degrees != degreesRotated) {
            // Turns by the difference. Example: going from 90 to 270 calls rotateImage(180).
            rotateImage(degrees - degreesRotated)
        }
    }

    /** Turns the picture by [degrees], keeping the crop window on the same part of it. */
    fun rotateImage(degrees: Int) {
        if (bitmap == null) {
            // Keeps the result in 0..359. Example: 270 + 180 = 450 gives 90, and 0 - 90 gives (-90
            // + 360) % 360 = 270.
            degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360
            return
        }
        val window = overlay.cropWindowRect
        // The window is taken into bitmap pixels with the old inverse, the matrix is rebuilt, and
        // the window is mapped back with the new matrix. mapRect yields a bounding box, so the
        // window stays upright around the same part.
        inverseMatrix.mapRect(window)
        degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360
        applyImageMatrix()
        displayMatrix.mapRect(window)
        overlay.setCropWindowRect(window)
    }

    /** Crops the picture in the background into a file in the cache; the listener gets its uri. */
    fun croppedImageAsync(
        saveCompressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        saveCompressQuality: Int = 90
    ) {
        val bmp = bitmap ?: return
        // Only the newest request keeps running.
        cropTask?.cancel(true)
        val suffix = if (saveCompressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
        // Each call makes a new uniquely named file in the cache directory.
        val saveUri = Uri.fromFile(File.createTempFile("cropped", suffix, context.cacheDir))
        val uri = imageUri
        // A sampled-down bitmap is re-cropped from the source at full resolution; otherwise the
        // bitmap in memory is cropped. The zero sizes and NONE keep the crop at its own size.
        val task = if (uri != null && loadedSampleSize > 1) {
            CropBitmapTask(
                this, uri, getCropPoints(), degreesRotated,
                bmp.width * loadedSampleSize, bmp.height * loadedSampleSize,
                false, 1, 1, 0, 0, RequestSizeOptions.NONE,
                saveUri, saveCompressFormat, saveCompressQuality
            )
        } else {
            CropBitmapTask(
                this, bmp, getCropPoints(), degreesRotated,
                false, 1, 1, 0, 0, RequestSizeOptions.NONE,
                saveUri, saveCompressFormat, saveCompressQuality
            )
        }
        cropTask = task
        task.execute()
    }

    /** The picture being cropped, as loaded. */
    val loadedImage: Bitmap?
        get() = bitmap

    /** Crops the picture in the background into [saveUri], brought to the requested size. */
    fun startCropTask(
        reqWidth: Int, reqHeight: Int, options: RequestSizeOptions, saveUri: Uri,
        saveCompressFormat: Bitmap.CompressFormat, saveCompressQuality: Int
    ) {
        val bmp = bitmap ?: return
        cropTask?.cancel(true)
        val uri = imageUri
        // Same choice between the source and the bitmap in memory as in croppedImageAsync, but
        // with the caller's size and resize options.
        val task = if (uri != null && loadedSampleSize > 1) {
            CropBitmapTask(
                this, uri, getCropPoints(), degreesRotated,
                bmp.width * loadedSampleSize, bmp.height * loadedSampleSize,
                false, 1, 1, reqWidth, reqHeight, options,
                saveUri, saveCompressFormat, saveCompressQuality
            )
        } else {
            CropBitmapTask(
                this, bmp, getCropPoints(), degreesRotated,
                false, 1, 1, reqWidth, reqHeight, options,
                saveUri, saveCompressFormat, saveCompressQuality
            )
        }
        cropTask = task
        task.execute()
    }

    /** Redraws the crop window once a crop has ended. */
    fun updateCropView() {
        overlay.invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size drops the current window; the matrix is rebuilt in a later message, after
        // this layout pass.
        if (w != oldw || h != oldh) {
            windowSet = false
            post { applyImageMatrix() }
        }
    }

    private fun applyImageMatrix() {
        val bmp = bitmap ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        displayMatrix.reset()
        // The order matters: centre the bitmap in the view, turn it about the view centre, then
        // scale about that centre so the turned bounds fit. Example: a 1000x500 bitmap in a
        // 1080x1920 view at 0 degrees gets scale min(1.08, 3.84) = 1.08.
        displayMatrix.postTranslate((w - bmp.width) / 2f, (h - bmp.height) / 2f)
        displayMatrix.postRotate(degreesRotated.toFloat(), w / 2f, h / 2f)
        val bounds = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        displayMatrix.mapRect(bounds)
        val scale = minOf(w / bounds.width(), h / bounds.height())
        displayMatrix.postScale(scale, scale, w / 2f, h / 2f)
        // Keeps inverseMatrix matched to the new displayMatrix for the crop point conversions.
        displayMatrix.invert(inverseMatrix)
        imageView.imageMatrix = displayMatrix
        val corners = floatArrayOf(
            0f, 0f, bmp.width.toFloat(), 0f,
            bmp.width.toFloat(), bmp.height.toFloat(), 0f, bmp.height.toFloat()
        )
        // The picture's corners on screen, which the overlay gets as the limits for the window.
        displayMatrix.mapPoints(corners)
        overlay.setImageBounds(corners, width, height)
        if (!windowSet) {
            resetCropWindow()
        }
    }

    private fun resetCropWindow() {
        val bmp = bitmap ?: return
        val window = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        displayMatrix.mapRect(window)
        // Insets 10% on each side, so the window covers 80% of the shown picture each way; for
        // example, 1000 pixels wide becomes 800.
        window.inset(window.width() * 0.1f, window.height() * 0.1f)
        overlay.setCropWindowRect(window)
        windowSet = true
    }
}
