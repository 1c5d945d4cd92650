package app.util

import org.json.JSONArray

/**
 * Converts the text lists of the diary tables to and from one column: a JSON array of strings.
 */
class PermissionUtils {

    companion object {

        /** The non-empty strings of [list] as a JSON array; null for no list. */
        @JvmStatic
        fun joinStrings(list: List<*>?): String? {
            if (list == null) return null
            val array = JSONArray()
            for (item in list) {
                val text = item?.toString()
                if (!text.isNullOrEmpty()) array.put(text)
            }
            return array.toString()
        }

        /** The non-empty strings stored by [joinStrings]; an empty list for no value. */
        @JvmStatic
        fun splitNonEmpty(value: String?): ArrayList<String> {
            val result = ArrayList<String>()
            if (value.isNullOrEmpty()) return result
            try {
                val array = JSONArray(value)
                for (i in 0 until array.length()) {
                    val text = array.optString(i)
                    if (text.isNotEmpty()) result.add(text)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }
}
