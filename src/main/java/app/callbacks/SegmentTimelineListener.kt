/*
 * Plays two roles through one untyped field: built with an activity it is a download listener that
 * refreshes a video course player, and built with no arguments it keeps timed entries for timeline
 * lookups. Each method casts that field to the type its role expects, so calling a resolver method
 * on the activity-backed instance, or the reverse, throws ClassCastException. insertEntry keeps
 * entries in ascending startTime order, and every lookup depends on that order. An endTime of
 * -9223372036854775807 is treated as having no end.
 */
package app.callbacks

import base.BaseActivity
import androidx.media3.common.util.Assertions
import collect.ArrayItemList
import collect.ItemList
import com.google.gson.avo.ActionFrames
import app.download.listener.DownloadListener
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import lists.ListUtils
import app.strings.NetUtils
import timeline.TimelineResolver
import timing.TimedEntry

class SegmentTimelineListener() : DownloadListener, TimelineResolver {

    // Holds the activity when used as a download listener, or an ArrayList<TimedEntry> sorted by start time when used as a resolver
    private var entries: Any? = ArrayList<TimedEntry>()

    /**
     * Replaces the default empty list with the activity, so this instance can only serve as a
     * download listener.
     */
    constructor(base: BaseActivity) : this() {
        entries = base
    }

    // ── DownloadListener (activity context) ────────────────────────────────

    override fun onDownloadCompleted(actionKey: String?, fromDownload: String) {
        // The activity must be a VideoCourseActivity even though the constructor accepts any
        // BaseActivity.
        val activity = entries as VideoCourseActivity
        if (!activity.isFinishing && !activity.isDestroyed && activity.workoutData != null) {
            val binding = activity.binding
            if (binding != null) {
                val actionPlayView = binding.player.playView
                // The frames carry an empty frame list, the workout id narrowed to Int, and
                // fromDownload set to false.
                val byteData = ActionFrames(emptyList()).also { frames ->
                    frames.setActionId(activity.workoutData!!.id.toInt())
                    frames.setFromDownload(false)
                }
                actionPlayView.setActionFrames(byteData)
            }
        }
    }

    override fun onDownloadFailed(direction: String?, detail: String, eventName: String?) {
        NetUtils.decode("", "")
    }

    // ── TimelineResolver (entry list context) ──────────────────────────────

    override fun insertEntry(entry: TimedEntry, currentTime: Long): Boolean {
        // Entries must have a start time; an open end is allowed.
        Assertions.checkArgument(entry.startTime != -9223372036854775807L)
        // True when the entry is active at currentTime, that is started and not yet ended.
        var hasOneMs = entry.startTime <= currentTime &&
            (entry.endTime == -9223372036854775807L || currentTime < entry.endTime)

        val timeline = entries as ArrayList<TimedEntry>
        // Scans from the end for the last entry starting at or before the new one, so equal starts
        // keep insertion order; each later entry already started at currentTime clears the flag.
        // Example: starts 0, 10, 20, inserting 5 at currentTime 15 passes 20, then 10 clears the
        // flag, then lands after 0 and returns false.
        var i = timeline.size - 1
        while (i >= 0) {
            if (entry.startTime >= timeline[i].startTime) {
                timeline.add(i + 1, entry)
                return hasOneMs
            }
            if (timeline[i].startTime <= currentTime) {
                hasOneMs = false
            }
            i--
        }
        timeline.add(0, entry)
        return hasOneMs
    }

    override fun discardBefore(time: Long) {
        // Drops every entry starting at or before time, e.g. starts 0, 10, 20 with time 10 remove
        // the first two.
        val count = countEntriesBefore(time)
        if (count > 0) {
            (entries as ArrayList<TimedEntry>).subList(0, count).clear()
        }
    }

    override fun getSegmentAt(time: Long): ItemList {
        val count = countEntriesBefore(time)
        // Nothing has started by time, so there is no active entry.
        if (count == 0) return ArrayItemList.EMPTY
        val timeline = entries as ArrayList<TimedEntry>
        // Only the latest-started entry is checked; if it has ended, an empty list is returned
        // even when an earlier entry is still open.
        val entry = timeline[count - 1]
        return if (entry.endTime != -9223372036854775807L && time >= entry.endTime) ArrayItemList.EMPTY else entry.items
    }

    override fun getSeekTime(time: Long): Long {
        val timeline = entries as ArrayList<TimedEntry>
        // An empty list, or a time before the first start, has no seek point.
        if (timeline.isEmpty() || time < timeline[0].startTime) return -9223372036854775807L
        for (i in 1 until timeline.size) {
            val entry = timeline[i]
            if (time == entry.startTime) return entry.startTime
            if (time < entry.startTime) {
                val prev = timeline[i - 1]
                // Between two starts the answer is the previous entry's start while it still runs
                // at time, otherwise its end; e.g. previous 10 to 15, next 20, time 17 gives 15.
                return if (prev.endTime == -9223372036854775807L || prev.endTime > time) prev.startTime else prev.endTime
            }
        }
        val last = ListUtils.last(timeline) as TimedEntry
        return if (last.endTime == -9223372036854775807L || time < last.endTime) last.startTime else last.endTime
    }

    override fun findNextSyncTime(sampleTimeUs: Long): Long {
        val timeline = entries as ArrayList<TimedEntry>
        if (timeline.isEmpty()) return Long.MIN_VALUE
        // Before the first start, that start is the next sync time.
        if (sampleTimeUs < timeline[0].startTime) return timeline[0].startTime

        for (i in 1 until timeline.size) {
            val entry = timeline[i]
            if (sampleTimeUs < entry.startTime) {
                val prev = timeline[i - 1]
                val timeOffset = prev.endTime
                val entryTime = entry.startTime
                // The previous entry's end is used only when it lies strictly between the sample
                // and the next start; e.g. previous ends 15, next starts 20: sample 12 gives 15,
                // sample 16 gives 20.
                return if (timeOffset == -9223372036854775807L || timeOffset <= sampleTimeUs || timeOffset >= entryTime) {
                    entryTime
                } else {
                    timeOffset
                }
            }
        }

        val last = ListUtils.last(timeline) as TimedEntry
        val endTime = last.endTime
        // After the last start, only an end still ahead counts; Long.MIN_VALUE means there is no
        // further sync time.
        return if (endTime != -9223372036854775807L && sampleTimeUs < endTime) endTime else Long.MIN_VALUE
    }

    override fun clear() {
        (entries as ArrayList<TimedEntry>).clear()
    }

    // ── DownloadListener ───────────────────────────────────────────────────

    override fun onProgress(playbackPositionMs: Int, fbUrl: String) {
        // no-op
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    fun countEntriesBefore(fragmentStartTime: Long): Int {
        val timeline = entries as ArrayList<TimedEntry>
        var count = 0
        // Counts the leading entries starting at or before the argument, which relies on ascending
        // order; e.g. starts 0, 10, 20 with 10 give 2.
        while (count < timeline.size && fragmentStartTime >= timeline[count].startTime) {
            count++
        }
        return count
    }
}
