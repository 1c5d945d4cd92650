/*
 * Declares a named preference store holding five string values, each a property whose reads and
 * writes go through a stringPref delegate from ExplorePrefBase. Kotlin runs this object's property
 * initializers and init blocks in source order, so storeName is set before the delegates are
 * created.
 */
package app.core

import app.context.ExplorePrefBase
import app.strings.NetUtils
import prefs.PrefMarker

object PreferenceKeys : ExplorePrefBase(0) {

    val storeName = NetUtils.decodeString("", "")

    init {
        PrefMarker(-1, NetUtils.decodeString("", ""))
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    var enabledPref by stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    var volumePref by stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    var lengthPref by stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    var repeatPref by stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    var colorPref by stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))

    /** The banner's site name: the fourth ad site of the debug ad screen. */
    val bannerSiteName: String get() = colorPref

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    /**
     * Gives the base class storeName as the store's name.
     */
    override fun prefsName(): String = storeName
}
