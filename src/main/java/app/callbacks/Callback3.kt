package app.callbacks

/** Told of an action on a list row: the view acted on, the row's position and its item. */
interface Callback3 {
    fun onItemAction(view: Any?, index: Any?, item: Any?)
}
