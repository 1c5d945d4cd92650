package app.ui.text

/**
 * A byte array read from front to back: [position] is the next byte to read and [limit] the end
 * of the readable bytes. Numbers are read big-endian.
 */
class ParsableByteArray {

    @JvmField
    var data: ByteArray = ByteArray(0)

    @JvmField
    var position: Int = 0

    @JvmField
    var limit: Int = 0

    /** Makes [limit] bytes readable from the start, growing the array when it is too small. */
    fun reset(limit: Int) {
        if (data.size < limit) {
            data = ByteArray(limit)
        }
        reset(limit, data)
    }

    /** Reads [limit] bytes of [data] from the start. */
    fun reset(limit: Int, data: ByteArray) {
        this.data = data
        this.limit = limit
        this.position = 0
    }

    /** Grows the array to at least [capacity] bytes, keeping its contents. */
    fun ensureCapacity(capacity: Int) {
        if (capacity > data.size) {
            data = data.copyOf(capacity)
        }
    }

    fun bytesLeft(): Int = limit - position

    fun setLimit(limit: Int) {
        require(limit >= 0 && limit <= data.size) { "limit $limit" }
        this.limit = limit
    }

    fun setPosition(position: Int) {
        require(position >= 0 && position <= limit) { "position $position" }
        this.position = position
    }

    fun skipBytes(count: Int) {
        setPosition(position + count)
    }

    /** Copies the next [length] bytes into [dest] from [offset] on. */
    fun readBytes(offset: Int, dest: ByteArray, length: Int) {
        System.arraycopy(data, position, dest, offset, length)
        position += length
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt(): Int =
        (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()
}
