/*
 * Publishes rollouts states to every added subscriber in adding order; the copy-on-write list lets
 * adding run during a publish without breaking its iteration.
 */
package subscription

import rollouts.RolloutsStateSubscriber

/** The remote config's rollouts: subscribers are told each change. */
class SubscriptionManager {
    private val subscribers = java.util.concurrent.CopyOnWriteArrayList<RolloutsStateSubscriber>()

    fun addSubscriber(subscriber: RolloutsStateSubscriber) {
        subscribers.add(subscriber)
    }

    fun publish(state: rollouts.RolloutsState) {
        for (subscriber in subscribers) subscriber.onRolloutsStateChanged(state)
    }
}
