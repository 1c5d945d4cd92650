package app.pages

import android.app.Dialog

/**
 * A page that holds a dialog, dismissed when the data it waits for arrives.
 */
interface PageController {
    val dialog: Dialog?
}
