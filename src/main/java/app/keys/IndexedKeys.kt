package app.keys

import app.strings.NetUtils

/** The keys of the numbered settings that the sync carries, by their index. */
object IndexedKeys {
    private val keys = arrayOf(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))

    @JvmStatic
    fun keyAt(index: Int): String? = keys.getOrNull(index)
}
