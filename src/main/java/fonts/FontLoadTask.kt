/*
 * Copies one asset font into the cache folder unless a file of that name is already there. It then
 * records the file's path in the shared font cache and reports the path to the loader, or reports
 * null if anything failed.
 */
package fonts

import android.content.res.AssetManager
import java.io.File
import java.io.IOException

/** Copies an asset font to the cache folder once and tells the loader's listener its path. */
class FontLoadTask(
    private val loader: FontLoader,
    private val name: String,
    private val assets: AssetManager
) : Runnable {
    override fun run() {
        var path: String? = null
        try {
            val file = File(loader.context.cacheDir, name.substringAfterLast('/'))
            if (!file.exists()) {
                // Copying to a temp file and then renaming it means a partly written copy never
                // sits under the final name.
                val tmp = File.createTempFile("font", ".tmp", loader.context.cacheDir)
                try {
                    assets.open(name).use { input ->
                        tmp.outputStream().use { output -> input.copyTo(output) }
                    }
                    // A failed rename is accepted if the file exists by then.
                    if (!tmp.renameTo(file) && !file.exists()) throw IOException("Could not move font into cache")
                } finally {
                    tmp.delete()
                }
            }
            path = file.absolutePath
            synchronized(FontLoader.fontCache) {
                FontLoader.fontCache[name] = path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These lines also run after an exception, so a listener that is set still hears back,
        // with a null path.
        loader.fontPath = path
        loader.listener?.onFontLoaded(name, path)
    }
}
