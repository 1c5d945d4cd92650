/*
 * Runs one of five click actions, chosen by clickType, and casts target to the type that action
 * needs. Type 0 opens the photo picker for a PhotoAdapter. Type 1 toggles the torch of a
 * CameraNormalActivity. Type 2 goes back in a ScanActivity. Type 3 calls openPlayStore on a
 * TtsNotFoundStep1Fragment's TTS activity. Any other value logs a dislike reason for a
 * FeedbackFragment. If target's type does not match its clickType, the cast throws
 * ClassCastException.
 */
package feedback

import face.yoga.exercise.massage.skincare.R
import analytics.Analytics
import android.view.View
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.core.EventLogger.logEvent
import app.exercise.ui.FeedbackFragment
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import app.helper.FragmentTagUtil
import app.tts.fragment.TtsNotFoundStep1Fragment

class ClickHandler(
  val target: Any,
  val clickType: Int
): View.OnClickListener
{
  override fun onClick(view: View)
  {
    when (clickType)
    {
      0 ->
      {
        val p = target as PhotoAdapter
        val activity = p.activityListener.activity
        // PhotoAdapter binds this handler with type 0 on its trailing add-photo cell. The false
        // and -1 arguments are passed through unchanged.
        FeedbackActivity.pickPhoto(
          activity,
          false,
          -1
        )
        return
      }

      1 ->
      {
        val target2 = target as CameraNormalActivity
        // The new torch state is computed before taking the lock. Inside the lock it is applied
        // only when cameraInfo is set, so a click with no camera info changes nothing.
        val next = !target2.torchOn

        synchronized (target2)
        {
          if (target2.cameraInfo != null)
          {
            val on = next
            target2.torchOn = on

            // The button shows ic_close while the torch is on and ic_flash while it is off.
            if (on)
            {
              target2.viewBinding
                .flashButton
                .setImageResource(
                  R.drawable.ic_close
                )
            }
            else
            {
              target2.viewBinding
                .flashButton
                .setImageResource(
                  R.drawable.ic_flash
                )
            }

            val cameraInfo = target2.cameraInfo!!
            target2.cameraControl?.
              enableTorch(on)
          }
        }
        return
      }

      2 ->
      {
        val activity = target as ScanActivity
        activity.onBackPressed()
        return
      }
      3 ->
      {
        (target as TtsNotFoundStep1Fragment)
            .getTtsActivity()
            ?.openPlayStore()

        Analytics.logEvent(
          "TTSNotFoundStep1WaitingFragment",
          "click down",
          false
        )
        return
      }

      else ->
      {
        // Every clickType other than 0 to 3 ends up here, so FeedbackFragment is the default
        // target.
        val target2 = target as FeedbackFragment

        val activity = target2.requireActivity()

        // The event value joins the fragment's tag, its cardId and a fixed 3 with "->". For
        // example, tag "A" and cardId 7 give "A->7->3".
        val eventKey = FragmentTagUtil.tagOf(target2) + "->" +
            target2.cardId + "->3"
        logEvent(
          activity,
          "exe_click_dislike_reason",
          eventKey
        )

        target2.notifyParent()
        return
      }
    }
  }
}
