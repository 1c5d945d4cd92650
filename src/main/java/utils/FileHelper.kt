package utils

import android.content.Context
import java.io.File

/** Files kept in the app's own files folder. */
object FileHelper {

    /** The file [name] in the folder [dir] of the app's files folder. */
    @JvmStatic
    fun getFile(context: Context, dir: String, name: String): File = File(File(context.filesDir, dir), name)
}
