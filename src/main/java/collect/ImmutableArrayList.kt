package collect

/** An unmodifiable list backed by its own array list. */
class ImmutableArrayList(items: List<Any?>) : ImmutableList(items)
