package timeline

import collect.ItemList
import timing.TimedEntry

/**
 * Keeps timed entries and answers which items are shown at a time.
 */
interface TimelineResolver {
    fun insertEntry(entry: TimedEntry, currentTime: Long): Boolean

    fun discardBefore(time: Long)

    fun getSegmentAt(time: Long): ItemList

    fun getSeekTime(time: Long): Long

    fun findNextSyncTime(sampleTimeUs: Long): Long

    fun clear()
}
