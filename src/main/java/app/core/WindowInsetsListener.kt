/*
 * Turns window inset changes into keyboard updates. The keyboard height is the IME bottom inset
 * minus the navigation bar inset, clamped at zero. It is passed to the callback with the bar
 * height and a visibility flag.
 */
package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks.LibraryInfoParser
import app.core.KeyboardObserver.KeyboardChangeCallback

class WindowInsetsListener(private val callback: KeyboardChangeCallback) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        LibraryInfoParser.checkView("", "", view, "", "")
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val navInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The IME inset covers the navigation bar area, so the bar inset is subtracted. For
        // example, an IME inset of 900 and a bar of 48 give 852. With no keyboard the result is 0
        // - 48, which is clamped to 0 and reported as hidden.
        var i = imeInsets.bottom - navInsets.bottom
        if (i < 0) i = 0
        val isKeyboardVisible = i > 0
        val callback = this.callback
        val keyboardHeight = i
        val navigationBarHeight = navInsets.bottom
        val keyboardVisible = isKeyboardVisible
        callback.onKeyboardChanged(keyboardHeight, navigationBarHeight, keyboardVisible)
        // The insets are returned unchanged, so they are not consumed.
        return windowInsets
    }
}
