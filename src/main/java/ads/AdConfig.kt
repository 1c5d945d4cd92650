package ads

/**
 * The choices of the ad debug screens: for each setting the labels shown, the values stored in its
 * preference (a comma-separated list) and which of them are selected; and the value each setting
 * has before one is chosen.
 */
object AdConfig {

    val statusKeys: Array<String> = arrayOf()
    val statusValues: Array<String> = arrayOf()
    val selectStatusKeys = BooleanArray(statusKeys.size)

    val enabledKeys: Array<String> = arrayOf()
    val enabledValues: Array<String> = arrayOf()
    val selectEnabledKeys = BooleanArray(enabledKeys.size)

    val lengthKeys: Array<String> = arrayOf()
    val lengthValues: Array<String> = arrayOf()
    val selectLengthKeys = BooleanArray(lengthKeys.size)

    val repeatKeys: Array<String> = arrayOf()
    val repeatValues: Array<String> = arrayOf()
    val selectRepeatKeys = BooleanArray(repeatKeys.size)

    val colorKeys: Array<String> = arrayOf()
    val colorValues: Array<String> = arrayOf()
    val selectColorKeys = BooleanArray(colorKeys.size)

    /** Nothing chosen: the empty list. */
    const val enabledPref: String = ""
    const val lengthPref: String = ""
    const val repeatPref: String = ""
}
