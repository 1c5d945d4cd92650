package app.options

/** The row of the diary's options list with the day's sliders (sleep and water). */
class DiaryItem : ListItem
