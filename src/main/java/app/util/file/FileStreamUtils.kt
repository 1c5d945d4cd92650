package app.util.file

import androidx.media3.common.util.ParsableByteArray as AnimationListener
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Converts byte array to hexadecimal string
 */
fun ByteArray.toHexString(): String {
    /**
     * Hexadecimal character array
     */
    val hexArray = "0123456789abcdef".toCharArray()
    
    // Turn each byte into a 2-character hex string
    val hexChars = CharArray(size * 2)
    // Loop through all bytes
    for (i in this.indices) {
        val value = this[i].toInt() and 0xFF
        hexChars[i * 2] = hexArray[value ushr 4]
        hexChars[i * 2 + 1] = hexArray[value and 0x0F]
    }
    
    return String(hexChars)
}

/**
 * Copies stream contents to output stream
 */
fun InputStream.copyTo(out: OutputStream, bufferSize: Int): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

/**
 * Reads all bytes from stream into byte array
 */
fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copyTo(buffer, DEFAULT_BUFFER_SIZE)
    return buffer.toByteArray()
}

/**
 * Reads the 33-bit timestamp from the adaptation field of the packet at [startPos]
 *
 * @param data data object
 * @param startPos start position
 * @param pid packet id
 * @return timestamp, or -9223372036854775807 if the packet has none or its id is not [pid]
 */
fun parseTimestamp(data: AnimationListener, startPos: Int, pid: Int): Long {
    data.setPosition(startPos)
    if (data.bytesLeft() < 5) {
        return -9223372036854775807L
    } else {
        val header = data.readInt()
        if (header and 8388608 != 0) {
            return -9223372036854775807L
        } else {
            if ((header and 2096896) shr 8 != pid) {
                return -9223372036854775807L
            }
        }

        if (header and 32 != 0 && data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7 && data.readUnsignedByte() and 16 == 16) {
            val listToSet = ByteArray(6)
            data.readBytes(listToSet, 0, 6)
            return (listToSet[0].toLong() and 255).shl(25).or((listToSet[1].toLong() and 255).shl(17))
                .or((listToSet[2].toLong() and 255).shl(9)).or((listToSet[3].toLong() and 255).shl(1))
                .or((listToSet[4].toLong() and 255).shr(7))
        } else {
            return -9223372036854775807L
        }
    }
}
