package collect

/**
 * An item list over the items of an array.
 */
class ArrayItemList(items: Array<out Any?>) : ItemList(items.asList()) {
    companion object {
        @JvmField
        val EMPTY: ItemList = ArrayItemList(emptyArray())
    }
}
