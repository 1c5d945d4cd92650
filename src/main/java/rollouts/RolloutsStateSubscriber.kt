package rollouts

/** Told each time the user's rollouts change. */
fun interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(rolloutsState: RolloutsState)
}
