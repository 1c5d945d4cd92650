package config

import app.config.BaseConfig
import app.strings.NetUtils

/** A remote test of how the workout was entered: whether it is on. */
class EntryConfig : BaseConfig() {
    override fun getKey(): String = NetUtils.decodeString("", "")

    fun isEnabled(): Boolean = isValid

    companion object {
        @get:JvmName("getInstanceField")
        private val instance by lazy { EntryConfig() }

        @JvmStatic
        fun getInstance(): EntryConfig = instance
    }
}
