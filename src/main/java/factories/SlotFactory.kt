package factories

/** Makes the empty list of slots that a lazy holder fills later. */
class SlotFactory(private val kind: Int) : () -> ArrayList<Any?> {
    override fun invoke(): ArrayList<Any?> = ArrayList()
}
