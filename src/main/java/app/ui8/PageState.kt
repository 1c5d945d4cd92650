package app.ui8

/** The key of the panel that the exercise page has open over the player; empty when none is. */
object PageState {
    @JvmField
    var kind: String = ""
}
