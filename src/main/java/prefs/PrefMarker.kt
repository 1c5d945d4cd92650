package prefs

/**
 * Names a preference file of a prefs object ([id] -1 for none in particular).
 */
class PrefMarker(val id: Int, val name: String?)
