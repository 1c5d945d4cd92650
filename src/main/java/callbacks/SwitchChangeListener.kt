package callbacks

import android.widget.CompoundButton
import cipher.StringCipher
import config.SpUtils
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Keeps the state of the video course's reminder switch. */
class SwitchChangeListener(private val activity: VideoCourseActivity) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    SpUtils.putBoolean(activity, StringCipher.decode("", ""), isChecked)
  }
}
