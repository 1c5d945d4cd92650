/*
 * Measures two image files and, if either one is taller than wide, switches the fragment's image
 * row to horizontal before loading both files into their views with Glide. invoke measures each
 * file through getImageSize on the IO dispatcher. It then changes the views in the caller's
 * context, so it is meant to run in a coroutine started on the main thread.
 */
package app.cosmetic.camera

import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.callback2.ImageDecodeHelper
import app.audio2.isFragmentAlive
import com.bumptech.glide.Glide
import face.yoga.exercise.massage.skincare.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLayoutLambda(
    private val fragment: IngredientPart2ConfirmFragment,
    private val firstImagePath: String,
    private val secondImagePath: String
) {
    /**
     * Returns width to height, or null when decoding throws. On API 28 and up it decodes the image
     * through ImageDecodeHelper; on older versions it reads only the header bounds.
     */
    private suspend fun getImageSize(activity: FragmentActivity, uri: Uri) = withContext(Dispatchers.IO) {
        return@withContext try {
            var w: Int
            var h: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(activity.contentResolver, uri)
                w = ImageDecodeHelper.decodeDrawable(source).intrinsicWidth
                h = ImageDecodeHelper.decodeDrawable(source).intrinsicHeight
            } else {
                val options = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
                // outWidth and outHeight. If the stream cannot be opened, the options keep the
                // values they already had.
                activity.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                w = options.outWidth
                h = options.outHeight
            }
            w to h
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    suspend operator fun invoke() {
        if (fragment.isFragmentAlive(true))
            return
        val activity = fragment.requireActivity()
        val firstImageUri = Uri.fromFile(File(firstImagePath))
        // A null size for either file ends invoke before any layout change or Glide load, so both
        // views stay empty.
        val size1 = getImageSize(activity, firstImageUri) ?: return
        val secondActivity = fragment.requireActivity()
        val secondImageUri = Uri.fromFile(File(secondImagePath))
        val size2 = getImageSize(secondActivity, secondImageUri) ?: return
        // A portrait image puts both images side by side
        if (size1.first < size1.second || size2.first < size2.second) {
            // Example: sizes 3000 to 4000 and 4000 to 3000 take this branch because the first
            // image is portrait. Two images of 4000 to 3000 skip it and keep the row's existing
            // layout.
            fragment.binding.imageRow.orientation = LinearLayout.HORIZONTAL
            fragment.binding.firstImage.apply {
                with(layoutParams as LinearLayout.LayoutParams) {
                    width = 0
                    height = LinearLayout.LayoutParams.MATCH_PARENT
                    // Assigning the edited params back to the view makes it request a new layout.
                    layoutParams = this
                }
            }
            fragment.binding.secondImage.apply {
                with(layoutParams as LinearLayout.LayoutParams) {
                    width = 0
                    height = LinearLayout.LayoutParams.MATCH_PARENT
                    topMargin = 0
                    marginStart = fragment.resources.getDimensionPixelOffset(R.dimen.d8)
                    layoutParams = this
                }
            }
        }

        Glide.with(fragment.binding.firstImage)
            .load(firstImagePath)
            .into(fragment.binding.firstImage)
        Glide.with(fragment.binding.secondImage)
            .load(secondImagePath)
            .into(fragment.binding.secondImage)
    }
}
