package app.camera

import android.hardware.camera2.TotalCaptureResult
import java.util.concurrent.Executor

/**
 * The camera control's work queue: its tasks run on [executor]; capture-result listeners
 * registered here are kept in [bucket] until they report they are done; [holder] keeps the
 * capture callbacks that wait to be attached and those attached.
 */
class TaskQueue(@JvmField val executor: Executor) {

    @JvmField
    val bucket = Bucket()

    @JvmField
    val holder = Holder()

    fun register(entry: Entry) {
        executor.execute { bucket.entries.add(entry) }
    }

    /** Applies the pending session settings; this queue keeps no session settings of its own. */
    fun updateSessionConfig() {
    }

    /** A listener of capture results: returns true once it needs no more results. */
    interface Entry {
        fun handleResult(result: TotalCaptureResult): Boolean
    }

    /** The registered result listeners. */
    class Bucket {
        @JvmField
        val entries: HashSet<Entry> = HashSet()
    }

    class Holder {
        @JvmField
        val pending: HashSet<Any> = HashSet()

        @JvmField
        val tracked: HashMap<Any, Executor> = HashMap()
    }
}
