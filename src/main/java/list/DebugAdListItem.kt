package list

/** A row of the ad debug screen: a setting and the values chosen for it. */
class DebugAdListItem {
    var title: String? = null
    var subtitle: String? = null
}
