package app.base

import app.anim.OfferFragment

/** Closes the offer screen once the user info says the user is subscribed. */
class LiveDataObserverFunction(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val fragment = target as OfferFragment
        if (value == true) {
            fragment.activity?.finish()
        }
    }
}
