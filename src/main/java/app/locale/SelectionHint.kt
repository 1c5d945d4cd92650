package app.locale

/** Which language to choose, by its index in the offered list, when none is chosen yet. */
class SelectionHint(val index: Int)
