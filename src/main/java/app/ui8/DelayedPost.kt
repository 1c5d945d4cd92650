package app.ui8

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps the weekly report's calendar below the status bar: its top padding follows the bar's inset. */
class DelayedPost(private val target: View, private val fragment: WeekFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        target.setPadding(target.paddingLeft, top, target.paddingRight, target.paddingBottom)
        return insets
    }
}
