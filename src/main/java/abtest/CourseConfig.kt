package abtest

import app.analytics.AdConfig2
import app.config.BaseConfig
import app.strings.NetUtils

/** A remote test of the course page: whether it is on, and the group the user is in. */
class CourseConfig : BaseConfig() {
    override fun getKey(): String = NetUtils.decodeString("", "")

    fun isEnabled(): Boolean = isValid

    fun getGroup(): String = AdConfig2.getOrComputeCache(this)

    companion object {
        @get:JvmName("getInstanceField")
        private val instance by lazy { CourseConfig() }

        @JvmStatic
        fun getInstance(): CourseConfig = instance
    }
}
