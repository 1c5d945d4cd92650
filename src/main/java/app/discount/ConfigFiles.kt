package app.discount

import android.content.Context
import java.io.File

/** The discount configs on disk, and the one in use. */
object ConfigFiles {

    /** The discount config loaded last, if any. */
    @JvmField
    var current: DiscountConfig? = null

    var currentConfig: DiscountConfig?
        get() = current
        set(value) {
            current = value
        }

    val instance: DiscountConfig?
        get() = current

    val config: DiscountConfig?
        get() = current

    /** The folder that holds the unpacked configs, one folder "<name>_<version>" each. */
    @JvmStatic
    fun getDir(context: Context): File = File(context.filesDir, "discount_config")

    /** The text of [file], or null when it cannot be read. */
    @JvmStatic
    fun readFile(file: File): String? =
        try {
            if (file.isFile) file.readText() else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
