package app.music

import android.content.Context
import app.analytics.SessionHolder
import org.json.JSONObject
import java.io.File

/**
 * The downloaded content packs of the explore pages: each version is unpacked into its own
 * directory under one base directory, which holds its config and strings as JSON files.
 */
object JsonFileReader {
    private const val BASE_DIR_NAME = "explore"

    @JvmStatic
    fun getBaseDir(context: Context): File {
        val dir = File(context.filesDir, BASE_DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** The directory that holds one directory per version. */
    @JvmStatic
    fun getCacheDir(context: Context): File = getBaseDir(context)

    /** Where the pack of [version] is unpacked. */
    @JvmStatic
    fun getDestDir(version: Int, context: Context): String =
        File(getBaseDir(context), version.toString()).absolutePath

    /** The directory of the pack in use by this session. */
    @JvmStatic
    fun getSessionDir(sessionId: String): String =
        File(getBaseDir(SessionHolder.appContext!!), sessionId).absolutePath

    @JvmStatic
    fun deleteDirectory(path: String) {
        File(path).deleteRecursively()
    }

    /** Reads the JSON object in the file at [path], or in the asset of that name when there is no such file. */
    @JvmStatic
    fun readJson(context: Context, path: String): JSONObject {
        val file = File(path)
        val text = if (file.isFile) {
            file.readText()
        } else {
            context.assets.open(path).bufferedReader().use { it.readText() }
        }
        return JSONObject(text)
    }
}
