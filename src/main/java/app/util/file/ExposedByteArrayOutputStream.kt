package app.util.file

import java.io.ByteArrayOutputStream

/**
 * Byte array output stream with access to internal buffer
 */
class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Gets internal buffer
     * @return byte array buffer
     */
    fun getBuffer(): ByteArray = buf
}
