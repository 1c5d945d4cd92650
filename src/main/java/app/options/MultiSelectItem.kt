package app.options

/** A row of the diary's options list with a title and options of which several can be chosen. */
class MultiSelectItem(var title: String? = null, var options: ArrayList<me.OptionItem.OptionItemValue>? = null) : OptionItem
