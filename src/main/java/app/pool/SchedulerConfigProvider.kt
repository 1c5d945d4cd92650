package app.pool

import android.view.View
import android.view.Window
import app.feedback.ui.EdgeToEdgeStrategy
import androidx.lifecycle.o_2
import com.google.gson.internal.ObjectConstructor
import df.S_2
import df.f0_2
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor

open class SchedulerConfigProvider() : z4.b_2, EdgeToEdgeStrategy, ObjectConstructor<Any> {

    constructor(ignored: Int) : this()

    override fun applyTo(window: Window) = Unit

    /**
     * Each call returns a new, empty ArrayDeque, so no instance is shared between callers.
     */
    override fun construct(): Any = ArrayDeque<Any?>()

    /**
     * Builds one config per priority; each entry pairs two long values with a flag set. Only
     * VERY_LOW carries a flag, DEVICE_IDLE.
     */
    override fun get(): Any {
        val clock = G4.c_2()

        val workSchedulingConfigMap: MutableMap<u4.e_2, D4.c_2> = HashMap()
        val defaultFlags: Set<D4.f_2.b_2>? = Collections.emptySet()
        if (defaultFlags == null) throw NullPointerException("Null flags")
        workSchedulingConfigMap[u4.e_2.DEFAULT] = D4.c_2(30000L, 86400000L, defaultFlags)
        val highestFlags: Set<D4.f_2.b_2>? = Collections.emptySet()
        if (highestFlags == null) throw NullPointerException("Null flags")
        workSchedulingConfigMap[u4.e_2.HIGHEST] = D4.c_2(1000L, 86400000L, highestFlags)
        // Empty flags are set first and then replaced by the DEVICE_IDLE set below.
        val replacedFlags: Set<D4.f_2.b_2>? = Collections.emptySet()
        if (replacedFlags == null) throw NullPointerException("Null flags")
        val veryLowFlags: Set<D4.f_2.b_2>? =
            Collections.unmodifiableSet(HashSet(Arrays.asList(D4.f_2.b_2.DEVICE_IDLE)))
        if (veryLowFlags == null) throw NullPointerException("Null flags")
        workSchedulingConfigMap[u4.e_2.VERY_LOW] = D4.c_2(86400000L, 86400000L, veryLowFlags)
        // Every u4.e_2 constant needs a map entry. Adding a priority without one makes every get()
        // call throw IllegalStateException here.
        if (workSchedulingConfigMap.keys.size < u4.e_2.values().size) throw IllegalStateException("Not all priorities have been configured")
        HashMap<Any, Any>()
        return D4.b_2(clock, workSchedulingConfigMap)
    }

    companion object {
        @JvmStatic
        fun appendShortClassName(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simpleName. The full name is used instead, cut
                // after its last dot, so "a.b.Outer$1" becomes "Outer$1".
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun toDispatcher(executor: Executor): f0_2 {
            val isWrapped = executor is S_2
            return f0_2(executor)
        }

        @JvmStatic
        fun View.setViewTreeOwner(owner: o_2?) {
            // Stores owner as a view tag under a fixed id. A null owner stores null under that id.
            setTag(2131365238, owner)
        }
    }
}
