package app.ui8

/** The key of the panel that the action play page has open over the player; empty when none is. */
object ActionPanelState {
    @JvmField
    var mode: String = ""
}
