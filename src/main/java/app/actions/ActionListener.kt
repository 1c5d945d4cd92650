package app.actions

/** Links a list item to the delegate that shows it; the default links every item to its one delegate. */
interface ActionListener
