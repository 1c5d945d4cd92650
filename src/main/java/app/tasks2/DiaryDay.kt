package app.tasks2

/** A diary day's page: marked loaded, then drawn again with its entries. */
abstract class DiaryDay {
    var loaded: Boolean = false

    abstract fun refresh()
}
