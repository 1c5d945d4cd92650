/*
 * Saves the fragment's preview bitmap as a PNG-named file in an image folder under the app cache,
 * then posts an ActionTask built with code 3, the fragment and that file to the UI thread. It
 * stops early when the fragment has no context, its host is gone or the cache dir is missing. The
 * name is four random characters from a decoded string plus the current millis. The bitmap is
 * compressed to a byte limit, recycled, then written through a buffered stream.
 */
package app.ui8

import app.core.BitmapUtils2
import app.runnables.ActionTask
import storage.CachePaths
import app.strings.NetUtils
import java.io.File
import java.io.FileOutputStream

class CacheBitmapSaver(private val fragment: ScanResultFragment) : Function0<Unit> {

    override fun invoke() {
        val context = fragment.context ?: return
        if (fragment.isHostGone() || context.cacheDir == null) return
        val imageDir = File(context.cacheDir, CachePaths.IMAGE_DIR)
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        // Random four-character prefix for the file name
        val sb = StringBuilder()
        val str = NetUtils.decodeString("", "")
        val random = kotlin.random.Random.Default
        val length = str.length
        // random.nextInt(length) needs a positive length or it throws; characters may repeat.
        for (i in 0 until 4) {
            val nextInt = random.nextInt(length)
            val charAt = str[nextInt]
            sb.append(charAt)
        }
        var fileName = sb.toString()
        // The result has the form prefix_millis.png, such as Qz7k_123456.png; the millis part
        // keeps names from one run to the next apart.
        fileName = "${fileName}_${System.currentTimeMillis()}.png"
        val bitmapFile = File(imageDir, fileName)
        val previewBitmap = fragment.previewBitmap
        if (previewBitmap != null && !previewBitmap.isRecycled) {
            // The limit is 1024 * 270 = 276,480 bytes; a null result skips the write.
            val bytes = BitmapUtils2.compressToSize(fragment.previewBitmap, 1024L * 270)
            if (bytes != null) {
                if (!fragment.previewBitmap!!.isRecycled ||
                    BitmapUtils2.isEmptyBitmap(fragment.previewBitmap)
                ) {
                    // The encoded bytes are already held, so the bitmap's memory can be freed
                    // before writing.
                    fragment.previewBitmap!!.recycle()
                }
                try {
                    // Any I/O failure, including a missing directory after a failed mkdirs, is
                    // swallowed by the catch below.
                    FileOutputStream(bitmapFile).apply {
                        buffered().apply {
                            write(bytes)
                            flush()
                            close()
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // The host is checked again because compressing and writing took time; the task is posted
        // even when no file was written.
        if (fragment.isHostGone()) return
        fragment.activity?.runOnUiThread(
            ActionTask(3, fragment, bitmapFile)
        )
    }
}
