package app.options

import me.OptionItem.OptionItemValue

/** A row of the diary's options list with a title and options of which one can be chosen. */
class SingleSelectItem(var title: String? = null, var options: ArrayList<OptionItemValue>? = null) : OptionItem
