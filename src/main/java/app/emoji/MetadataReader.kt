/*
 * Finds the emoji metadata in a font held in a ByteBuffer. It walks the font's table directory to
 * the meta table, then walks that table's data maps to the one tagged for emoji, and parses it as
 * a flatbuffer MetadataList. Any missing piece throws IOException.
 */
package app.emoji

import androidx.emoji2.text.flatbuffer.MetadataList
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the emoji metadata list from the 'meta' table of an OpenType font. */
object MetadataReader {
    private const val META_TABLE = 0x6D657461 // "meta"
    private const val EMOJI_DATA = 0x456D6A69 // "Emji"

    @JvmStatic
    @Throws(IOException::class)
    fun read(buffer: ByteBuffer): MetadataList {
        // A duplicate has its own position and byte order, so the caller's buffer stays where it
        // was.
        val font = buffer.duplicate()
        font.order(ByteOrder.BIG_ENDIAN)
        font.position(4) // sfntVersion
        val numTables = font.short.toInt() and 0xFFFF
        if (numTables > 100) throw IOException("Cannot read metadata.")
        font.position(font.position() + 6) // searchRange, entrySelector, rangeShift

        var metaOffset = -1L
        for (i in 0 until numTables) {
            val tag = font.int
            font.position(font.position() + 4) // checksum
            // Masking reads the 32-bit offset as unsigned.
            val offset = font.int.toLong() and 0xFFFFFFFFL
            font.position(font.position() + 4) // length
            if (tag == META_TABLE) {
                metaOffset = offset
                break
            }
        }
        if (metaOffset < 0) throw IOException("Cannot read metadata.")

        font.position(metaOffset.toInt() + 12) // version, flags, reserved
        val mapsCount = font.int.toLong() and 0xFFFFFFFFL
        for (i in 0 until mapsCount) {
            val tag = font.int
            val dataOffset = font.int.toLong() and 0xFFFFFFFFL
            font.position(font.position() + 4) // dataLength
            if (tag == EMOJI_DATA) {
                // The map's offset counts from the start of the meta table: with the table at 1000
                // and a data offset of 40, parsing starts at 1040.
                font.position((metaOffset + dataOffset).toInt())
                return MetadataList.getRootAsMetadataList(font)
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
