/*
 * Adapts a VideoCourseCallback4 to an Observer, casting each value to Boolean before invoking it,
 * and makes two wrappers around the same callback equal with matching hashCodes through the
 * FunctionAdapter delegate.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import app.callbacks.VideoCourseCallback4

class VideoCourseObserver(
    private val callback: VideoCourseCallback4
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun onChanged(value: Any?) {
        this.callback.invoke(value as Boolean)
    }

    override fun getFunctionDelegate(): Function<*> = callback
}
