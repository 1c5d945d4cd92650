package app.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.rate.ui.RateStageLogger
import rating.StarCheckView

/** Checks of what the device allows: the store for rating the app, and notifications. */
open class ActivityChecker {
    /** The views of the rate dialog built on this class, and the star the user picked (0 for none). */
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var detailView: TextView? = null
    @JvmField
    var confirmButton: TextView? = null
    var submitButton: TextView?
        get() = confirmButton
        set(value) { confirmButton = value }
    var buttonLayout: View? = null
    @JvmField
    var starOne: StarCheckView? = null
    @JvmField
    var starTwo: StarCheckView? = null
    @JvmField
    var starThree: StarCheckView? = null
    @JvmField
    var starFour: StarCheckView? = null
    @JvmField
    var starFive: StarCheckView? = null
    var star1: StarCheckView?
        get() = starOne
        set(value) { starOne = value }
    var star2: StarCheckView?
        get() = starTwo
        set(value) { starTwo = value }
    var star3: StarCheckView?
        get() = starThree
        set(value) { starThree = value }
    var star4: StarCheckView?
        get() = starFour
        set(value) { starFour = value }
    var star5: StarCheckView?
        get() = starFive
        set(value) { starFive = value }
    @JvmField
    var ratingStage = 0
    val ratingLogger = RateStageLogger()

    companion object {
        private const val STORE_PACKAGE = "com.android.vending"

        /** True when the store app is missing, so the app cannot be rated there. */
        @JvmStatic
        fun isRestricted(context: Context): Boolean {
            return try {
                context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
                false
            } catch (e: PackageManager.NameNotFoundException) {
                true
            }
        }

        @JvmStatic
        fun isValid(context: Context): Boolean = isRestricted(context)

        /** True when the user allows the app's notifications. */
        @JvmStatic
        fun isAvailable(context: Context?): Boolean {
            if (context == null) return false
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
