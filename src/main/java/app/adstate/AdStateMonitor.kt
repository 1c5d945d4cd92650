package app.adstate

/** Tells a screen whether the ad it asked for is ready to be shown. */
object AdStateMonitor {

    /** Told whether the ad was ready (and so is being shown) when the screen asked for it. */
    interface Listener {
        fun onStateChanged(isLoaded: Boolean)
    }
}
