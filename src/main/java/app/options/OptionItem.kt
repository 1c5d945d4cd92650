package app.options

/** A row of the diary's options list that shows its title over a nested list of options to choose from. */
interface OptionItem : ListItem
