/*
 * Builds objects for Gson by calling a stored no-argument Constructor through reflection. The
 * field is untyped, so it is cast to Constructor on each construct call and to App when reporting
 * events.
 */
package app.ui.helpers

import app.core.EventLogger
import com.google.gson.internal.ObjectConstructor
import face.yoga.exercise.massage.skincare.App
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ReflectiveConstructor(@JvmField val constructor: Any?) : ObjectConstructor<Any> {

    override fun construct(): Any {
        val constructor = this.constructor as Constructor<*>
        try {
            return constructor.newInstance(*arrayOfNulls<Any>(0))
        } catch (exception: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", exception)
        } catch (exception: InvocationTargetException) {
            // Passes on the exception thrown inside the constructor body, so the caller sees the
            // real cause.
            throw RuntimeException("Failed to invoke $constructor with no args", exception.getTargetException())
        } catch (exception: IllegalAccessException) {
            // Access errors are raised as AssertionError rather than wrapped in RuntimeException.
            throw AssertionError(exception)
        }
    }

    fun reportEvent(name: String?, value: String) {
        EventLogger.logEvent(constructor as App?, name, value)
    }
    
}
