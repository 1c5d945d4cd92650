package app.anim

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the offer screen's close button below the status bar: its top margin follows the top
 * system-bar inset while the fragment is added.
 */
class CourseDetail(
    private val target: View,
    private val fragment: OfferFragment,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = target.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        if (fragment.isAdded && !fragment.isDetached) {
            params.topMargin = systemBars.top
        }
        target.layoutParams = params
        return insets
    }
}
