package app.plan.ui

import androidx.lifecycle.Observer
import app.anim.IntroFragment

/** Closes the offer screen once the user is subscribed. */
class ExposureCallback(private val target: Any, private val kind: Int) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val fragment = target as IntroFragment
        if (value && !fragment.isDetachedOrFinishing()) {
            fragment.activity?.finish()
        }
    }
}
