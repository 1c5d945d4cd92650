package collect

/**
 * An unmodifiable list of items.
 */
open class ItemList(private val items: List<Any?>) : List<Any?> by items
