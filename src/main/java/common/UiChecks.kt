package common

import androidx.fragment.app.Fragment

/** Whether a fragment can still show anything. */
object UiChecks {

    /**
     * True when [fragment] is not added or is being removed, or, when [checkActivity], when its
     * activity is gone or finishing.
     */
    @JvmStatic
    fun isUnavailable(fragment: Fragment?, checkActivity: Boolean): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isRemoving || fragment.isDetached) return true
        if (checkActivity) {
            val activity = fragment.activity ?: return true
            if (activity.isFinishing || activity.isDestroyed) return true
        }
        return false
    }
}
