package rating

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The star row of the rate dialog: until the user picks a rating ([selectedIndex] stays -1) the
 * stars light up one after another as a hint.
 */
class StarRatingHelper {
    @JvmField
    var stars: List<StarCheckView?>? = null
    var starViews: List<StarCheckView?>?
        get() = stars
        set(value) { stars = value }
    @JvmField
    var selectedIndex: Int = -1
    /** Whether the user rated (stops the hint). */
    @JvmField
    var rated: Boolean = false
    var isActive: Boolean
        get() = rated
        set(value) { rated = value }
    @JvmField
    var clickHandler: ClickHandler? = null

    /** Lights up star [Message.what] of [group]'s hint, unless the user picked a rating meanwhile. */
    class ClickHandler(private val group: StarRatingHelper) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (group.selectedIndex < 0) {
                group.stars?.getOrNull(msg.what)?.setCheck(true)
            }
        }
    }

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
