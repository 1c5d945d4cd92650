package utils

import android.content.Context
import app.strings.StringDecoder
import java.io.File

/** The bundled asset files that the app copies into its own files folder on first start. */
object AssetInstaller {

    @JvmField
    val assets: List<String> = listOf(StringDecoder.decode("", "")).filter { it.isNotEmpty() }

    /** Where [name] is kept once installed. */
    @JvmStatic
    fun target(context: Context, name: String): File = File(context.filesDir, name)
}
