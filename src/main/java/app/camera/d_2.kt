package app.camera

import android.view.Window

/** Sets up the window of a screen or dialog before it shows. */
interface d_2 {
    fun configureWindow(window: Window)
}
