package workout.database

import android.util.Log
import java.io.Closeable
import java.io.InputStream
import java.io.Reader

/** Reads streams to text and closes them quietly. */
object StreamUtils {

    @JvmStatic
    fun readStream(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).readText()

    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()

    /** Closes [closeable], logging [message] when that fails. */
    @JvmStatic
    fun closeSafely(closeable: Closeable?, message: String?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Log.e("StreamUtils", message, e)
        }
    }
}
