package rating

/**
 * The star row of the rate dialog: until the user picks a rating ([selectedIndex] stays -1) the
 * stars light up one after another as a hint.
 */
class StarRatingHelper {
    var starViews: List<StarCheckView?>? = null
    var selectedIndex: Int = -1
    var isActive: Boolean = false

    /** Checks the stars from [from] to [to], one every 100 ms when [animate], else all at once. */
    fun updateStars(from: Int, to: Int, animate: Boolean) {
        val stars = starViews ?: return
        for (i in from..to) {
            val star = stars.getOrNull(i) ?: continue
            if (animate) {
                star.postDelayed({ if (selectedIndex < 0) star.setCheck(true) }, (i - from + 1) * 100L)
            } else {
                star.setCheck(true)
            }
        }
    }
}
