package adapter

/** Hands each value a stream emits to [action]. */
class ConsumerAdapter(private val action: (Any?) -> Unit) : se.a_2<Any?> {
    override fun accept(t: Any?) {
        action(t)
    }
}
