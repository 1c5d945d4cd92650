package buffer

/** Views on the backing arrays of byte buffers. */
object BufferCache {
    /** The part of [data] from [offset] up to [limit] that a buffer covers. */
    class Slice(@JvmField val data: ByteArray, @JvmField val offset: Int, @JvmField val limit: Int)
}
