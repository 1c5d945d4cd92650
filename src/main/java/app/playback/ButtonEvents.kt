package app.playback

/** The button events of the player. */
class ButtonEvents {
    /** Listens to the button events. */
    interface Listener
}
