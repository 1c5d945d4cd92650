/*
 * Dispatches each click by the kind number given at construction; any kind other than 1 leaves the
 * click without effect.
 */
package listeners

import android.content.Intent
import android.view.View
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity

class CountdownTimer(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The liked-insights screen's share button: shares the app's name through the share sheet.
            1 -> {
                // For kind 1 the target must be an InsightLikeActivity, or this cast throws.
                val activity = target as InsightLikeActivity
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name))
                // A failure to start the chooser only prints its stack trace, so the click never
                // ends the screen.
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
