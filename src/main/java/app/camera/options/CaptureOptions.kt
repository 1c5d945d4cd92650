package app.camera.options

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.impl.Config

/** The options of a capture request: for each key its value and how strongly it is asked for. */
class CaptureOptions private constructor(
    val values: Map<CaptureRequest.Key<*>, Any?>,
    val priorities: Map<CaptureRequest.Key<*>, Config.OptionPriority>
) {
    /** Collects the options of a request; a later option of the same key replaces the earlier one. */
    class Builder {
        private val values = LinkedHashMap<CaptureRequest.Key<*>, Any?>()
        private val priorities = LinkedHashMap<CaptureRequest.Key<*>, Config.OptionPriority>()

        fun <T> setOption(key: CaptureRequest.Key<T>, value: T, priority: Config.OptionPriority): Builder {
            values[key] = value
            priorities[key] = priority
            return this
        }

        fun build(): CaptureOptions = CaptureOptions(LinkedHashMap(values), LinkedHashMap(priorities))
    }
}
