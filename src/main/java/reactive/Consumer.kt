package reactive

/** Takes one item. */
fun interface Consumer {
    fun accept(item: Any?)
}
