package app.utils

import androidx.fragment.app.Fragment

/**
 * Whether a fragment can be used, under the names its callers use: each is true when the
 * fragment can't be used (no live activity, not added, being removed or detached), or, with
 * [children] set, when it is hidden.
 */
object FragmentChecks {

    @JvmStatic
    fun isUnavailable(fragment: Fragment, children: Boolean): Boolean =
        app.util.isFragmentAlive(fragment, children)

    @JvmStatic
    fun isFragmentAlive(fragment: Fragment, children: Boolean): Boolean = isUnavailable(fragment, children)

    @JvmStatic
    fun isInvalid(fragment: Fragment, children: Boolean): Boolean = isUnavailable(fragment, children)

    @JvmStatic
    fun isFragmentUnavailable(fragment: Fragment, children: Boolean): Boolean = isUnavailable(fragment, children)
}
