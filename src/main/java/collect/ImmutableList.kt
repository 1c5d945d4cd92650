package collect

/** An unmodifiable list, made with a [Builder]. */
open class ImmutableList(items: List<Any?>) : ItemList(items) {

    /** Collects the elements of a new list in order. */
    class Builder<E> {
        private val elements = ArrayList<Any?>()

        fun add(element: E): Builder<E> {
            elements.add(element)
            return this
        }

        fun build(): ImmutableArrayList = ImmutableArrayList(ArrayList(elements))
    }
}
