/*
 * Sets the play button's top margin to the system bars' top inset each time window insets are
 * applied.
 */
package callbacks

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Keeps the play button of the video course below the status bar. */
class PlayButtonInsetsListener(private val button: View, private val activity: VideoCourseActivity) : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
    val params = button.layoutParams as? ViewGroup.MarginLayoutParams
    // The params are reassigned only when the margin changes, so each dispatch does not request a
    // new layout. Params that are not MarginLayoutParams are left alone.
    if (params != null && params.topMargin != top) {
      params.topMargin = top
      button.layoutParams = params
    }
    return insets
  }
}
