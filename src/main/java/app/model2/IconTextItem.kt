package app.model2

/** A row of an icon with a title and a description, all given as resource ids. */
data class IconTextItem(val titleRes: Int, val iconRes: Int, val descriptionRes: Int) {
    /** The text shown beside the icon: the title. */
    val textRes: Int
        get() = titleRes
}
