package app.options

/** A row of the options list that opens or closes the rows below it. */
class ToggleItem(var expanded: Boolean = false) : ListItem
