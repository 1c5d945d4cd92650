package fonts

import android.content.res.AssetManager
import java.io.File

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
                assets.open(name).use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
            }
            path = file.absolutePath
            synchronized(FontLoader.fontCache) {
                FontLoader.fontCache[name] = path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loader.fontPath = path
        loader.listener?.onFontLoaded(name, path)
    }
}
