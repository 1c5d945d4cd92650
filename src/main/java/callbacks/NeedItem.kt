package callbacks

/**
 * One thing a course needs: its icon (a drawable) and its name (a string resource).
 */
data class NeedItem(val iconRes: Int, val textRes: Int)
