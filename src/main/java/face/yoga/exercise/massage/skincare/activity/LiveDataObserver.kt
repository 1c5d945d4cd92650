/*
 * Adapts a one-argument function into a LiveData Observer that receives every emitted value.
 * Equality and hash code follow the wrapped function, so two adapters around equal functions count
 * as the same observer.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer of the LiveData that forwards each change to the wrapped callback (PlanCallback, BreathingStartCallback)
class LiveDataObserver(v: Function1<Any?, *>) : Observer<Any?>,
    FunctionAdapter {
    val v: Function1<Any?, *>

    init {
        this.v = v
    }

    override fun onChanged(t: Any?) {
        v.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return v
    }

    /**
     * Any observer adapter whose delegate equals this function matches.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                v == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return v.hashCode()
    }
}
