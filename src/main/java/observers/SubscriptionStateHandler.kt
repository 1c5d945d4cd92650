package observers

import app.anim.WelcomeFragment

/** Closes the welcome offer once the user is subscribed. */
class SubscriptionStateHandler(private val target: Any, private val kind: Int) : (Boolean) -> Unit {

    override fun invoke(subscribed: Boolean) {
        val fragment = target as WelcomeFragment
        if (subscribed) {
            fragment.activity?.finish()
        }
    }
}
