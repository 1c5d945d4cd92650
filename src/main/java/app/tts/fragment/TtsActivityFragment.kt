/*
 * Gives subclasses their host as a TTSNotFoundActivity, or null when detached or hosted by another
 * activity.
 */
package app.tts.fragment

import com.google.android.ui.TTSNotFoundActivity

abstract class TtsActivityFragment : BaseTtsFragment() {

    fun getTtsActivity(): TTSNotFoundActivity? {
        return if (isAdded && activity != null && activity is TTSNotFoundActivity) {
            activity as TTSNotFoundActivity
        } else null
    }
}
