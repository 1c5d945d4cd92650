package app.options

/** The blank row at the end of the diary's options list. */
class EmptyItem : ListItem
