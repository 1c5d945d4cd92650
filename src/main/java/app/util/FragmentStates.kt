package app.util

import androidx.fragment.app.Fragment
import app.audio2.isFragmentAlive as isGone

/**
 * True when the fragment can't be used (no live activity, not added, being removed or
 * detached), or, with [children] set, when it is hidden.
 */
fun isFragmentAlive(fragment: Fragment, children: Boolean): Boolean = fragment.isGone(children)
