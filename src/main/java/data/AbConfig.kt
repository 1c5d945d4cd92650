package data

import app.config.BaseConfig
import app.strings.NetUtils

/** The remote test of the course page's lock hint: whether it is on. */
object AbConfig : BaseConfig() {
    override fun getKey(): String = NetUtils.decodeString("", "")

    @JvmStatic
    fun isEnabled(): Boolean = isValid
}
