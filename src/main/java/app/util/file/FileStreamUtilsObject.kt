package app.util.file

import java.io.InputStream

/** The stream helpers of FileStreamUtils.kt under the name FileStreamUtils. */
object FileStreamUtils {

    @JvmStatic
    fun readBytes(stream: InputStream): ByteArray = stream.readBytes()

    @JvmStatic
    fun toHexString(bytes: ByteArray): String = bytes.toHexString()
}
