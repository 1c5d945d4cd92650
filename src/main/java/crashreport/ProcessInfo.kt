/*
 * Describes a process as an immutable value that is built step by step: each setter of the builder
 * returns the builder for chaining, and build checks that a name was given.
 */
package crashreport

/**
 * A running process of the app, as a crash report lists it.
 */
class ProcessInfo private constructor(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
) {

    class Builder {
        private var processName: String? = null
        private var pid: Int = 0
        private var importance: Int = 0
        private var isDefault: Boolean = false

        fun setProcessName(processName: String): Builder = apply { this.processName = processName }

        fun setPid(pid: Int): Builder = apply { this.pid = pid }

        fun setImportance(importance: Int): Builder = apply { this.importance = importance }

        fun setDefault(isDefault: Boolean): Builder = apply { this.isDefault = isDefault }

        /**
         * Only the name is required; pid and importance fall back to 0 and the default flag to
         * false when they are never set.
         */
        fun build(): ProcessInfo {
            val name = processName ?: throw IllegalStateException("Missing required properties: processName")
            return ProcessInfo(name, pid, importance, isDefault)
        }
    }
}
