/*
 * Adapts a CourseCoachCallback to a LiveData Observer, passing each value to it as a Boolean; a
 * null or non-Boolean value throws at the cast. equals and hashCode follow the wrapped callback,
 * so two adapters around the same callback compare equal.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.lifecycle.Observer
import app.callbacks.CourseCoachCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val callback: CourseCoachCallback) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: Any?) {
        callback.invoke(value as Boolean)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode();
}
