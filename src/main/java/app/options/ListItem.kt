package app.options

/** A row of the diary's options list; the list's adapter picks the row's look from its type. */
interface ListItem
