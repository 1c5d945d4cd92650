package app.model2

/** A card of an icon with a title and a note, all given as resource ids. */
data class IconItem(val titleRes: Int, val iconRes: Int, val descriptionRes: Int) {
    /** The text shown beside the icon: the title. */
    val textRes: Int
        get() = titleRes
}
