/*
 * Sets up window-insets handling for the welcome fragment's close button once the observed view
 * has finished a layout pass, and only while the fragment is still usable and has a context.
 */
package app.anim

import androidx.core.view.ViewCompat
import app.callbacks.WindowInsetsHelper
import app.utils.FragmentChecks as FragmentState
import android.view.View

class ImageLayoutListener(val fragment: WelcomeFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener before anything else makes it one-shot, so later layout passes
        // never reinstall the insets listener.
        view.removeOnLayoutChangeListener(this)
        if (!FragmentState.isUnavailable(fragment, true) && fragment.context != null) {
            // Once laid out, attach the insets listener to the image and request insets.
            val imageView = fragment.binding!!.closeButton
            ViewCompat.setOnApplyWindowInsetsListener(imageView, WindowInsetsHelper())
            // Without this request, the newly attached listener would only see insets at the next
            // dispatch.
            ViewCompat.requestApplyInsets(imageView)
        }
    }
}
