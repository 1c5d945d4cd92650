package app.feedback.ui

import android.view.Window

/** Window settings for drawing behind the system bars. */
object WindowFlagsHelper {

    /** The navigation bar gets no contrast scrim of the system: the app sets its colour. */
    @JvmStatic
    fun adjust(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
