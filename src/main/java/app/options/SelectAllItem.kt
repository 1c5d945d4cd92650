package app.options

import me.OptionItem.OptionItemValue

/** A row of the diary's options list whose options can all be chosen at once. */
class SelectAllItem(var title: String? = null, var options: ArrayList<OptionItemValue>? = null) : OptionItem
