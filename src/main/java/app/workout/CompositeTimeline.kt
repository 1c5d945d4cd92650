/*
 * Combines several SequenceableLoader children into one loader, and the same class also serves as
 * a holder whose single target field is cast to whatever type each method needs. The loader
 * methods treat target as an array of children. Positions are the minimum over children that have
 * not ended, loading is true if any child loads, and continueLoading drives the children furthest
 * behind until none makes progress. The other methods cast target to a LargeJpegImageQuirk, a
 * ThreadLocal, a SettingsFragment or a zzrb. An instance therefore works only with the methods
 * that match what its constructor stored, and any other call fails the cast.
 */
package app.workout

import android.os.Build
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import app.core.InvalidViewStateException
import app.logging.LogWriter
import app.strings.NetUtils
import app.format.StringFormatter
import app.timeout.TimeoutHandler
import app.ui8.SettingsFragment
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import androidx.media3.exoplayer.LoadingInfo as L_2
import notification.NotificationBanner
import androidx.media3.exoplayer.source.SequenceableLoader as H_2
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import java.util.Locale
import java.util.concurrent.TimeUnit

class CompositeTimeline : zzwo, H_2 {
    @JvmField
    val target: Any?

    constructor(i: Int) {
        // Any value other than 3 stores the device's LargeJpegImageQuirk, which is null when the
        // device has no such quirk; 3 stores a TimeoutHandler in minutes.
        if (i != 3) {
            this.target = DeviceQuirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
        } else {
            this.target = TimeoutHandler(TimeUnit.MINUTES)
        }
    }

    /**
     * The argument is ignored; the empty ThreadLocal is what log reads and clears.
     */
    constructor(workoutHelper: WorkoutHelper) {
        this.target = ThreadLocal<Any?>()
    }

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Long.MIN_VALUE marks a child with nothing more to load, and such children are skipped.
     * Example: children at 5000, MIN_VALUE and 3000 give 3000.
     */
    override fun getNextLoadPositionUs(): Long {
        var min = Long.Companion.MAX_VALUE
        for (timeline in this.target as Array<H_2>) {
            val earliestTime = timeline.nextLoadPositionUs
            if (earliestTime != Long.Companion.MIN_VALUE) {
                min = Math.min(min, earliestTime)
            }
        }
        // No child had a pending position, so the composite also reports MIN_VALUE instead of
        // returning the MAX_VALUE seed.
        if (min == Long.Companion.MAX_VALUE) {
            return Long.Companion.MIN_VALUE
        }
        return min
    }

    /**
     * Stops at the first loading child; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        for (timeline in this.target as Array<H_2>) {
            if (timeline.isLoading) {
                return true
            }
        }
        return false
    }


    /**
     * Same minimum rule as getNextLoadPositionUs: the composite is only buffered as far as its
     * least-buffered active child.
     */
    override fun getBufferedPositionUs(): Long {
        var min = Long.Companion.MAX_VALUE
        for (timeline in this.target as Array<H_2>) {
            val nextTime = timeline.bufferedPositionUs
            if (nextTime != Long.Companion.MIN_VALUE) {
                min = Math.min(min, nextTime)
            }
        }
        if (min == Long.Companion.MAX_VALUE) {
            return Long.Companion.MIN_VALUE
        }
        return min
    }

    override fun reevaluateBuffer(l: Long) {
        // Every entry must be non-null; a null child throws at the !! before later children are
        // reached.
        for (timeline in target as Array<H_2?>) {
            timeline!!.reevaluateBuffer(l)
        }
    }

    /**
     * Returns the length of the JPEG data up to the end-of-image marker when the large JPEG
     * quirk applies, else the full length.
     */
    fun findJpegEnd(bytes: ByteArray): Int {
        val largeJpegImageQuirk: LargeJpegImageQuirk? = target as LargeJpegImageQuirk?
        if (largeJpegImageQuirk != null) {
            if (!largeJpegImageQuirk.shouldCheckInvalidJpegData(bytes)) {
                return bytes.size
            }
            var end = -1
            // Scanning starts after the two start-of-image bytes. Each step expects a 0xFF marker
            // byte at offset, so the loop stops at the first non-marker byte or when fewer than
            // four bytes remain.
            var offset = 2
            while (offset + 4 <= bytes.size && bytes[offset] == (-1).toByte()) {
                val lengthOffset = offset + 2
                // Big-endian 16-bit segment length stored right after the marker; it counts its
                // own two bytes but not the marker.
                val segmentLength =
                    ((bytes[lengthOffset].toInt() and 255) shl 8) or (bytes[offset + 3].toInt() and 255)
                // 0xFF 0xDA starts the scan data, whose length no header gives, so the
                // end-of-image marker 0xFF 0xD9 is searched for byte by byte.
                if (bytes[offset] == (-1).toByte() && bytes[offset + 1] == (-38).toByte()) {
                    var pos = lengthOffset
                    while (pos + 2 <= bytes.size) {
                        if (bytes[pos] == (-1).toByte() && bytes[pos + 1] == (-39).toByte()) {
                            // end includes the two marker bytes, so only bytes after the marker
                            // are cut off.
                            end = pos + 2
                            break
                        } else {
                            pos++
                        }
                    }
                    break
                }
                // Jumps past this segment: a segment at 2 with length 16 puts the next marker at
                // 20.
                offset = lengthOffset + segmentLength
            }
            // No scan segment or no end marker was found, so the whole array is kept.
            if (end == -1) {
                return bytes.size
            }
            return end
        }
       return bytes.size
    }

    fun log(i: Int, e: Throwable?, message: String, vararg args: Any?) {
        synchronized(this) {
            // A value left in this thread's slot is cleared so that a later call on the same
            // thread does not see it.
            val nativeLibraryDir =
                (this.target as ThreadLocal<String?>).get()
            if (nativeLibraryDir != null) {
                (this.target as ThreadLocal<String?>).remove()
            }
            // Arguments are applied with String.format in the default locale only when given, so a
            // message containing % with no args is kept as is.
            val formatted: String = if (args.isNotEmpty()) String.format(message, *args) else message
            synchronized(this) {
                var formatted = formatted
                if (e != null) {
                    // stackTraceToString gives an empty string for chains containing an
                    // UnknownHostException, leaving only the separator.
                    formatted = "$formatted : ${DataParser.stackTraceToString(e)}"
                }
                if (e != null && formatted == null) {
                    formatted = DataParser.stackTraceToString(e)
                }
                val length = formatted.length
            }
        }
    }

    fun logError(e: Throwable?, message: String, vararg args: Any?) {
       // Level 6 and the throwable are forwarded unchanged with the formatting args.
       log(6, e, message, *args);
    }

    fun showLoginError(e: Exception) {
        NetUtils.decodeString("", "")
        val settingsFragment: SettingsFragment =
            this.target as SettingsFragment
        // A fragment that is leaving or not attached has no context to resolve strings, so nothing
        // is shown or logged.
        if (settingsFragment.isRemoving || settingsFragment.isDetached || !settingsFragment.isAdded) {
            return
        }
        // InvalidViewStateException gets its own message; every other exception shares the second
        // one.
        var message = if ((e is InvalidViewStateException)) {
            settingsFragment.getString(2132017921)
        } else {
            settingsFragment.getString(2132018114)
        }
        // The banner needs the version container; when it is null the error is still logged below.
        if (settingsFragment.versionContainer != null) {
            NotificationBanner.show(
                settingsFragment.getActivity(),
                settingsFragment.versionContainer!!,
                message,
                2131232263
            )
        }
        LogWriter.instance.log(
            StringFormatter.concat("login error ", e.message)
        )
    }

    /**
     * Repeats rounds until a round in which no child made progress. In each round a child
     * continues only if its next load position equals the overall earliest one or is at or before
     * the playback position. Example: with playback at 4000 and children at 3000, 5000 and 6000,
     * only the first loads; if it moves to 5500, the next round loads the child at 5000.
     */
    override fun continueLoading(octivity: L_2): Boolean {
        var updated = false
        var needsUpdate: Boolean
        do {
            val earliestTime = getNextLoadPositionUs()
            // Every child has ended, so nothing can load.
            if (earliestTime == Long.Companion.MIN_VALUE) {
                break
            }
            needsUpdate = false
            for (timeline in target as Array<H_2?>) {
                val earliestTime2 = timeline!!.nextLoadPositionUs
                val isBehind = earliestTime2 != Long.Companion.MIN_VALUE && earliestTime2 <= octivity.playbackPositionUs
                if (earliestTime2 == earliestTime || isBehind) {
                    needsUpdate =
                        needsUpdate or timeline.continueLoading(octivity)
                }
            }
            // The result reports whether any round made progress.
            updated = updated or needsUpdate
        } while (needsUpdate)
        return updated
    }

    /**
     * The target must be a zzrb or null, as stored by the Any? constructor.
     */
    override fun zza(): zzwe {
        val builder: zzrd = zzrd()
        builder.zze(if ((a9.a_2.c())) zzra.zzc else zzra.zzb)
        val options: zzrs = zzrs()
        options.zzb(target as zzrb?)
        builder.zzh(options.zzc())
        return (zzws.zzf(builder))
    }
}
