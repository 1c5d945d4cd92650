package app.widget

/** A view or screen that can redraw its content on request. */
interface Refreshable {
    fun refresh()
}
