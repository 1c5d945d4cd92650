/*
 * Holds a per-day stamp with a mode, level and enabled flag, keyed by a yyyyMMdd number, and
 * carries it as JSON or as an Android Parcel. The constructors take dayKey from the current clock.
 * The parcel creator builds a new stamp, then overwrites every field with values read in the order
 * writeToParcel wrote them. Equality and hashing look only at dayKey.
 */
package app.log2

import android.os.Parcel
import android.os.Parcelable
import app.strings.NetUtils
import app.time.Clock
import org.json.JSONObject
import java.util.Calendar
import java.util.Objects

class DayStamp(
    var mode: Int,
    var level: Int,
    var dayKey: Long,
    var enabled: Boolean
) : Parcelable {
	
    /**
     * Bit 0 of cmd picks the mode: 15 gives mode 0 and 2 gives mode 1; level starts at 0 and
     * enabled at false.
     */
    constructor(cmd: Int) : this(
        (if ((cmd and 1) != 0) 0 else 1), 0, todayKey(), false
    )

    /** Today's stamp with the default mode. */
    constructor() : this(1)

    /** The day this stamp is for. */
    val value: Long
        get() = dayKey

    fun toJson(): JSONObject {
        val o = JSONObject()
        o.put(NetUtils.decode("", ""), dayKey)
        o.put(NetUtils.decode("", ""), mode)
        o.put(NetUtils.decode("", ""), level)
        o.put(NetUtils.decode("", ""), enabled)
        return o
    }

    override fun describeContents(): Int = 0

    /**
     * Only dayKey counts, so stamps for one day with different mode, level or enabled compare
     * equal; hashCode uses the same single field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DayStamp
        return dayKey == other.dayKey
    }

    override fun hashCode(): Int = Objects.hash(dayKey)

    /**
     * The write order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(dayKey)
        dest.writeValue(mode)
        dest.writeValue(level)
        dest.writeValue(enabled)
    }

    private class DayStampCreator : Parcelable.Creator<DayStamp> {
        override fun createFromParcel(source: Parcel): DayStamp {
            NetUtils.decode("", "")
            return DayStamp(15).apply {
                dayKey = source.readValue(Long::class.java.classLoader) as Long
                mode = source.readValue(Int::class.java.classLoader) as Int
                level = source.readValue(Int::class.java.classLoader) as Int
                enabled = source.readValue(Boolean::class.java.classLoader) as Boolean
            }
        }

        override fun newArray(size: Int): Array<DayStamp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayStamp> = DayStampCreator()
		
		/** Current date as a yyyyMMdd number, or -1 if it cannot be computed. */
		private fun todayKey(): Long {
			return try {
				val nowMs = Clock.currentTimeMillis
				val cal = Calendar.getInstance().apply { timeInMillis = nowMs }
				// Calendar.MONTH is zero-based, hence the +1, and any exception yields -1.
				cal.get(Calendar.YEAR).toLong() * 10000L +
					(cal.get(Calendar.MONTH) + 1).toLong() * 100L +
					cal.get(Calendar.DAY_OF_MONTH)
			} catch (_: Exception) {
				-1L
			}
		}
    }
}
