package item

/** The fields of a shown item. */
class ItemInfo(
    val key: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val label: String? = null,
    val tag: String? = null,
    val note: String? = null,
    val style: String? = null,
    val extra: String? = null,
    val weight: Int = 0,
    val count: Int = 0,
    val visible: Boolean = true
)
