package callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import databinding.VideoCourseBinding
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Keeps the top bar of the video course below the status bar: its top padding is the bar's height. */
class TopInsetsListener(
  private val topBar: View,
  private val activity: VideoCourseActivity,
  private val binding: VideoCourseBinding
) : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
    topBar.setPadding(topBar.paddingLeft, top, topBar.paddingRight, topBar.paddingBottom)
    return insets
  }
}
