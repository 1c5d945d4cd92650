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

    val enabledPref = stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    val volumePref = stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    val lengthPref = stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    val repeatPref = stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    val colorPref = stringPref(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    override fun prefsName(): String = storeName
}
