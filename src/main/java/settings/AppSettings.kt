package settings

/** The app's current setting value, read through its provider. */
class AppSettings(private val value: String) {
    fun currentValue(): String = value

    object Provider {
        private var settings = AppSettings("")

        @JvmStatic
        fun get(): AppSettings = settings

        @JvmStatic
        fun set(value: String) {
            settings = AppSettings(value)
        }
    }
}
