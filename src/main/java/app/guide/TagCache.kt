/*
 * Keeps int and string values in memory, in thread-safe maps keyed by a class simple name joined
 * to a tag with an underscore. String entries and clearTags always use RateAppHelper's simple name
 * as the prefix, while int reads and writes use the class passed in. As a result, clearTags
 * removes only ints that were stored under RateAppHelper.
 */
package app.guide

import app.core.RateAppHelper
import java.util.concurrent.ConcurrentHashMap

object TagCache {
    @JvmField
    val intCache = ConcurrentHashMap<String, Int>()
    val stringCache = ConcurrentHashMap<String, String>()

    fun clearTags(vararg tags: String) {
        try {
            for (tag in tags) {
                // Remove the cached value for the given tag name
                intCache.remove(RateAppHelper::class.java.simpleName + "_" + tag)
                stringCache.remove(RateAppHelper::class.java.simpleName + "_" + tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing key returns defaultValue. A value put under one class is not visible through
     * another; for example, class Foo and tag x use the key Foo_x.
     */
    fun getIntTag(defaultValue: Int, objectCls: Class<*>, tag: String): Int =
        intCache[objectCls.simpleName + "_" + tag] ?: defaultValue

    /**
     * This is a plain alias of getStringTag with the same argument order.
     */
    fun resolve(tag: String, defaultStr: String): String = getStringTag(tag, defaultStr)

    @JvmStatic
    fun getStringTag(tag: String, defaultStr: String): String =
        stringCache[RateAppHelper::class.java.simpleName + "_" + tag] ?: defaultStr

    @JvmStatic
    fun putIntTag(value: Int, cls: Class<*>, tag: String) {
        intCache[cls.simpleName + "_" + tag] = value
    }

    @JvmStatic
    fun putStringTag(fromTag: String, tag: String) {
        // The first parameter is the stored value, and the second only names the key.
        stringCache[RateAppHelper::class.java.simpleName + "_" + tag] = fromTag
    }
}
