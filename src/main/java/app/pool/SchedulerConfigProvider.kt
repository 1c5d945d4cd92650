/*
 * Builds a datatransport SchedulerConfig from a wall clock and settings for three priorities. The
 * same class also acts as a gson ObjectConstructor that yields an empty ArrayDeque and as an
 * edge-to-edge strategy that does nothing. The companion adds a short object description, an
 * executor-backed dispatcher and a helper that tags a view with a lifecycle owner.
 */
package app.pool

import android.view.View
import android.view.Window
import app.feedback.ui.EdgeToEdgeStrategy
import androidx.lifecycle.LifecycleOwner
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.time.WallTimeClock
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor

open class SchedulerConfigProvider() : Factory<Any>, EdgeToEdgeStrategy, ObjectConstructor<Any> {

    constructor(ignored: Int) : this()

    override fun applyTo(window: Window) = Unit

    override fun construct(): Any = ArrayDeque<Any?>()

    /**
     * Each call builds a new config object.
     */
    override fun get(): Any {
        val clock = WallTimeClock()

        val workSchedulingConfigMap: MutableMap<Priority, SchedulerConfig.ConfigValue> = HashMap()
        val defaultFlags: Set<SchedulerConfig.Flag>? = Collections.emptySet()
        if (defaultFlags == null) throw NullPointerException("Null flags")
        // DEFAULT waits 30000 ms (30 s) between attempts, with at most 86400000 ms (one day) of
        // delay.
        workSchedulingConfigMap[Priority.DEFAULT] = SchedulerConfig.ConfigValue.builder()
            .setDelta(30000L).setMaxAllowedDelay(86400000L).setFlags(defaultFlags).build()
        val highestFlags: Set<SchedulerConfig.Flag>? = Collections.emptySet()
        if (highestFlags == null) throw NullPointerException("Null flags")
        // HIGHEST uses a 1000 ms (1 s) delta and the same one-day cap.
        workSchedulingConfigMap[Priority.HIGHEST] = SchedulerConfig.ConfigValue.builder()
            .setDelta(1000L).setMaxAllowedDelay(86400000L).setFlags(highestFlags).build()
        // Empty flags are set first and then replaced by the DEVICE_IDLE set below.
        val replacedFlags: Set<SchedulerConfig.Flag>? = Collections.emptySet()
        if (replacedFlags == null) throw NullPointerException("Null flags")
        val veryLowFlags: Set<SchedulerConfig.Flag>? =
            Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)))
        if (veryLowFlags == null) throw NullPointerException("Null flags")
        // VERY_LOW waits a full day and requires the DEVICE_IDLE flag.
        workSchedulingConfigMap[Priority.VERY_LOW] = SchedulerConfig.ConfigValue.builder()
            .setDelta(86400000L).setMaxAllowedDelay(86400000L).setFlags(veryLowFlags).build()
        // Every Priority constant needs a map entry. Adding a priority without one makes every get()
        // call throw IllegalStateException here.
        if (workSchedulingConfigMap.keys.size < Priority.values().size) throw IllegalStateException("Not all priorities have been configured")
        HashMap<Any, Any>()
        val builder = SchedulerConfig.builder().setClock(clock)
        for ((priority, value) in workSchedulingConfigMap) {
            builder.addConfig(priority, value)
        }
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun appendShortClassName(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
            } else {
                // simpleName is empty for anonymous classes. The last segment of the binary name
                // is then used, so "a.b.Foo$1" becomes "Foo$1".
                var simpleName = obj.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                // Output looks like "Foo{1b6d3586": the identity hash in hex, with no closing
                // brace appended here.
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun toDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

        @JvmStatic
        fun View.setViewTreeOwner(owner: LifecycleOwner?) {
            // Stores owner as a tag under a fixed resource id. Passing null overwrites any earlier
            // owner with null.
            setTag(2131365238, owner)
        }
    }
}
