package util

import android.content.Context

/**
 * Whether the courses beyond the free ones are locked for users without a subscription. The
 * lock is on: only a subscription (or the free days) opens them.
 */
object LockSwitch {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = true
}
