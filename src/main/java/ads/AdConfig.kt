package ads

/**
 * The choices of the ad debug screens: for each setting the labels shown, the values stored in its
 * preference (a comma-separated list) and which of them are selected; and the value each setting
 * has before one is chosen. The choices are the ad tags that AdSlotRouter routes, one kind a setting.
 */
object AdConfig {

    val statusKeys: Array<String> = arrayOf("am-s-h", "am-s-m", "am-s-r")
    val statusValues: Array<String> = statusKeys
    val selectStatusKeys = BooleanArray(statusKeys.size)

    val enabledKeys: Array<String> = arrayOf("am-n-h", "am-n-m", "am-n-r")
    val enabledValues: Array<String> = enabledKeys
    val selectEnabledKeys = BooleanArray(enabledKeys.size)

    val lengthKeys: Array<String> = arrayOf("am-i-h", "am-i-m", "am-i-r")
    val lengthValues: Array<String> = lengthKeys
    val selectLengthKeys = BooleanArray(lengthKeys.size)

    val repeatKeys: Array<String> = arrayOf("am-v-h", "am-v-m", "am-v-r")
    val repeatValues: Array<String> = repeatKeys
    val selectRepeatKeys = BooleanArray(repeatKeys.size)

    val colorKeys: Array<String> = arrayOf("am-b-h", "am-b-m", "am-b-r")
    val colorValues: Array<String> = colorKeys
    val selectColorKeys = BooleanArray(colorKeys.size)

    /** Nothing chosen: the empty list. */
    const val enabledPref: String = ""
    const val lengthPref: String = ""
    const val repeatPref: String = ""
}
