package adapter

import io.reactivex.rxjava3.functions.Consumer

/** Hands each value a stream emits to [action]. */
class ConsumerAdapter(private val action: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        action(t)
    }
}
