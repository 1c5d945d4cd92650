package ticker

/** The end action of the countdown panel's icon moves: nothing is left to do when they end. */
class AnimEndAction : Runnable {
    override fun run() {
    }
}
