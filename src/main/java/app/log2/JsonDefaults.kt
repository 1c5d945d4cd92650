/*
 * Builds two JSON strings when the object is initialized. Each is an object whose keys come from
 * NetUtils.decodeString, and every key maps to 1. If building either object throws, the stack
 * trace is printed and that field becomes an empty string. Both fields are var, so callers can
 * replace these defaults.
 */
package app.log2

import app.strings.NetUtils
import org.json.JSONObject

object JsonDefaults {

    /**
     * JSONObject.put replaces a key that is already present, so this object holds at most 14
     * entries, and fewer if keys repeat.
     */
    @JvmField var PRIMARY: String = run {
        try {
            JSONObject().apply {
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
            }.toString()
        } catch (e: Exception) { e.printStackTrace(); "" }
    }



    /**
     * Built the same way as PRIMARY but with 13 puts, so it holds at most 13 keys.
     */
    @JvmField var SECONDARY: String = run {
        try {
            JSONObject().apply {
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
                put(NetUtils.decodeString("", ""), 1)
            }.toString()
        } catch (e: Exception) { e.printStackTrace(); "" }
    }

    class Keys
}
