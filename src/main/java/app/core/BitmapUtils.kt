/*
 * Decodes, orients, scales, mirrors and saves photos, and drives the camera and gallery pick flow
 * for a BaseActivity. getExifRotation turns EXIF orientation into degrees, and rotateBitmap
 * applies them. rotateImageFile, loadBitmapFromUri and loadScaledBitmap all use that pair.
 * launchCamera requests permission under code 10002 and starts capture under code 10000 into a new
 * file, then returns that file's path and URI. The caller keeps this pair and passes it back to
 * handleActivityResult, which hands camera (10000) and picked (10001) results to BitmapSaveTask in
 * the background. handlePermissionResult retries launchCamera after a grant.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.text.TextUtils
import android.util.Size
import app.locale.util.CompatUtils
import androidx.core.app.ActivityCompat
import app.provider.FileUriProvider
import app.sync2.SyncManager
import base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    
    /**
     * Rewrites the file in place with its EXIF rotation applied. When the rotation is 0, or cannot
     * be read, the file is left untouched.
     */
    fun rotateImageFile(file: File) {
        val path = file.absolutePath
        
        val rotation = getExifRotation(path)
        
        if (rotation > 0) {
            var bitmap = BitmapFactory.decodeFile(file.absolutePath)

            if (bitmap != null) {
                bitmap = rotateBitmap(bitmap, rotation.toFloat())
            }

            val dir = file.parent
            // The rotated copy gets a timestamp name in the same directory as the original and is
            // then renamed over the original path.
            val fname = "${System.currentTimeMillis()}.jpeg"

            val newFile = File(dir, fname)
            
            if (!newFile.exists()) {
                try {
                    newFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            try {
                val out = FileOutputStream(newFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            file.deleteOnExit()
            newFile.renameTo(file)

        }
    }

    /**
     * Decodes in two passes, because the first decode consumes its stream: a bounds-only decode to
     * get the size, then a subsampled decode from a freshly opened stream. Returns null when the
     * bounds cannot be read.
     */
    fun loadBitmapFromUri(activity: BaseActivity, uri: Uri, path: String?): Bitmap? {
        val inputStream1 = activity.contentResolver.openInputStream(uri)
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        bounds.inDither = true
        bounds.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(inputStream1, null,  bounds)
        inputStream1?.close()

        val width = bounds.outWidth
        val height = bounds.outHeight
        // BitmapFactory reports -1 for outWidth and outHeight when the bounds decode fails.
        if (width != -1 && height != -1) {
            // Downsample so the longer side stays around 480 (landscape) or 800 (portrait)
            var ratio = 1
            // Example: a 4000x3000 landscape image gives 4000/480 = 8.33, truncated to 8. A
            // 3000x4000 portrait image gives 4000/800 = 5. A square image takes neither branch and
            // keeps ratio 1. The decoder may round the sample size down to a power of two.
            if (width > height && width > 480) {
                ratio = (width / 480.0f).toInt()
            } else if (width < height && height > 800) {
                ratio = (height / 800.0f).toInt()
            }

            if (ratio <= 0) {
                ratio = 1
            }

            bounds.inJustDecodeBounds = false
            bounds.inSampleSize = ratio
            bounds.inDither = true
            bounds.inPreferredConfig = Bitmap.Config.ARGB_8888
            val inputStream2 = activity.contentResolver.openInputStream(uri)
            var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream2, null, bounds)
            var angle = 0

            // With a file path, the rotation comes from EXIF. Otherwise one column is queried from
            // the content provider and read only when the query returns exactly one row.
            if (!TextUtils.isEmpty(path)) {
                angle = getExifRotation(path!!)
            } else {
                try {
                    val columns = arrayOf(J.a_2.c("", ""))
                    val cursor =
                        activity.contentResolver.query(uri, columns, null, null, null)

                    if (cursor != null) {
                        if (cursor.count == 1) {
                            cursor.moveToFirst()
                            val colIdx = cursor.getColumnIndex(J.a_2.c("", ""))
                            if (colIdx >= 0) {
                                angle = cursor.getInt(colIdx)
                            }
                        }
                        cursor.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            if (bitmap != null) {
                bitmap = rotateBitmap(bitmap, angle.toFloat())
            }

            inputStream2?.close()
            return bitmap
        }

        return null
    }


    /**
     * Maps the orientation attribute to clockwise degrees. Orientations other than the three
     * rotations, and any exception (for example an unreadable path), give 0.
     */
    fun getExifRotation(path: String): Int {
        try {
            val exif = ExifInterface(path)
            val orientation = exif.getAttributeInt(J.a_2.c("", ""), ExifInterface.ORIENTATION_NORMAL)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Only codes 10000 and 10001 are handled, and any other code is ignored. Code 10000 uses the
     * URI kept from launchCamera, and code 10001 takes the URI from the result intent. A null URI
     * is reported through callback.onError instead of starting the save task.
     */
    fun handleActivityResult(
        activity: BaseActivity,
        requestCode: Int,
        data: Intent?,
        currentPhotoUri: Uri?,
        currentPhotoPath: String?,
        callback: SyncManager.SyncCallback
    ) {
        when (requestCode) {
            10000, 10001 -> {
                val uri = when (requestCode) {
                    10000 -> currentPhotoUri
                    10001 -> data?.data
                    else -> null
                }
                
                if (uri != null) {
                    // BitmapSaveTask runs off the calling thread, so its result reaches the caller
                    // only through callback.
                    CompatUtils.runInBackground(BitmapSaveTask(activity, uri, currentPhotoPath, callback, requestCode), 31)
                } else {
                    callback.onError(Exception(J.a_2.c("", "")))
                }
            }
        }
    }

    /**
     * Returns the path/URI pair from launchCamera when the camera permission request was granted,
     * and null in every other case. When the permission is denied and no rationale should be
     * shown, it opens the app settings instead.
     */
    fun handlePermissionResult(activity: BaseActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Pair<String?, Uri?>? {
        when (requestCode) {
            10002 -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return launchCamera(activity)
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        AutoAdFilter.openAppSettings(activity)
                    }
                }
            }
        }
        return null
    }


    /**
     * Decodes the full-size file and applies its EXIF rotation. When a target size is given and
     * all dimensions are positive, it scales the image to fit exactly. Resizing, the crop and the
     * mirror all happen only when targetSize is non-null. Returns null when the decode fails.
     */
    fun loadScaledBitmap(
        path: String,
        targetSize: Size?,
        flip: Boolean
    ): Bitmap? {
        var bitmap = BitmapFactory.decodeFile(path)
        val exifRotation = getExifRotation(path)

        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap, exifRotation.toFloat())
        }

        if (bitmap != null && targetSize != null) {
            val targetWidth = targetSize.width
            val targetHeight = targetSize.height

            if (bitmap.width > 0 && bitmap.height > 0 && targetWidth > 0 && targetHeight > 0) {
                val originalWidth = bitmap.width
                val originalHeight = bitmap.height

                val targetRatio = targetWidth.toFloat() / targetHeight.toFloat()
                val originalRatio = originalWidth.toFloat() / originalHeight.toFloat()

                // When the aspect ratios match, each axis is scaled straight to the target size,
                // with no crop.
                if (originalRatio == targetRatio) {
                    if (bitmap.width > 0 && bitmap.height > 0 && targetWidth > 0 && targetHeight > 0) {
                        val matrix = Matrix()
                        matrix.setScale(
                            targetWidth.toFloat() / bitmap.width.toFloat(),
                            targetHeight.toFloat() / bitmap.height.toFloat()
                        )
                        bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                    }
                } else {
                    // Scale to cover the target, then center-crop
                    val scale: Float
                    val scaledWidth: Int
                    val scaledHeight: Int

                    // Example: a 4000x3000 source (ratio 1.33) and a 1000x1000 target (ratio 1.0).
                    // The source is wider, so scale = 1000/3000 = 0.333, scaledWidth = 1333 and
                    // scaledHeight = 1000. The crop then starts at x = (1333-1000)/2 = 166, y = 0,
                    // and takes the middle 1000x1000.
                    if (originalRatio > targetRatio) {
                        scale = targetHeight.toFloat() / originalHeight.toFloat()

                        scaledWidth = (originalWidth.toFloat() * scale).toInt()

                        scaledHeight = targetHeight
                    } else {
                        scale = targetWidth.toFloat() / originalWidth.toFloat()

                        scaledWidth = targetWidth

                        scaledHeight = (originalHeight.toFloat() * scale).toInt()
                    }

                    val matrix = Matrix()
                    matrix.setScale(scale, scale)

                    val scaledBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        originalWidth,
                        originalHeight,
                        matrix,
                        true
                    )

                    val x = if (scaledWidth > targetWidth) (scaledWidth - targetWidth) / 2 else 0
                    val y = if (scaledHeight > targetHeight) (scaledHeight - targetHeight) / 2 else 0
                    val croppedBitmap = Bitmap.createBitmap(
                        scaledBitmap,
                        x,
                        y,
                        targetWidth,
                        targetHeight
                    )

                    // The intermediate scaled copy is released after the crop, unless it is the
                    // same object as bitmap.
                    if (scaledBitmap != bitmap && !scaledBitmap.isRecycled) {
                        scaledBitmap.recycle()
                    }

                    bitmap = croppedBitmap
                }
            }

            // Mirrors horizontally with a -1 x-scale. The mirrored copy is drawn into a new
            // ARGB_8888 bitmap of the same size, and the pre-flip bitmap is recycled.
            if (flip) {
                val targetW = targetSize.width
                val targetH = targetSize.height

                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height

                val newBitmap =
                    Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)

                val matrix = Matrix()
                matrix.postScale(-1.0f, 1.0f)

                val flippedBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)

                canvas.drawBitmap(
                    flippedBitmap,
                    Rect(0, 0, flippedBitmap.width, flippedBitmap.height),
                    Rect(0, 0, bitmapWidth, bitmapHeight),
                    null
                )

                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }

                bitmap = newBitmap
            }
        }
        return bitmap
    }

    /**
     * Rotates clockwise by angle degrees. If OutOfMemoryError is thrown, the source is returned
     * unrotated. Whenever a new bitmap is produced, the source is recycled, so callers must use
     * only the returned bitmap afterwards.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)

        var result: Bitmap? = null
        try {
            result = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }
        if (result == null) {
            result = source
        }

        if (source != result) {
            source.recycle()
        }

        return result
    }

    fun launchCamera(activity: Activity): Pair<String?, Uri?>? {
        val granted = AutoAdFilter.requestPermissionIfNeeded(
            activity,
            J.a_2.c("", ""),
            10002
        )

        // When requestPermissionIfNeeded returns true, nothing is launched and null is returned.
        if (granted) return null

        val authority = activity.applicationInfo.packageName + ".fileprovider"

        var currentPhotoPath: String? = null
        var currentPhotoUri: Uri? = null
        try {
            val intent = Intent(J.a_2.c("", ""))

            // Each capture targets a new timestamp-named file, so earlier photos are not
            // overwritten.
            val imageFile = File(AppUtils.getFilesDirPath(activity), "${System.currentTimeMillis()}.jpg")
            currentPhotoPath = imageFile.absolutePath

            // The URI returned to the caller is built from a device-protected-storage context. The
            // URI put into the capture intent is built from the activity itself.
            val providerCtx = if (activity.isDeviceProtectedStorage) {
                activity
            } else {
                activity.createDeviceProtectedStorageContext()
            }

            currentPhotoUri = FileUriProvider.create(providerCtx, authority).getUriForFile(imageFile)

            intent.putExtra(J.a_2.c("", ""), FileUriProvider.create(activity, authority).getUriForFile(imageFile))

            try {
                activity.startActivityForResult(intent, 10000)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If an exception is thrown after the file is named, the path may come back with a null
        // URI. A missing camera app still returns both values.
        return Pair(currentPhotoPath, currentPhotoUri)
    }
}
