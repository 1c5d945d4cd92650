package timing

import collect.ItemList

/**
 * Items shown from [startTime] until [endTime] (microseconds; Long.MIN_VALUE + 1 means unset).
 */
class TimedEntry(
    @JvmField val items: ItemList,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long
)
