/*
 * After a voice pack download reports success, checks whether the pack's zip is usable and updates
 * the coach voice screen either way. mode picks the audio params: mode 1 checks with isAudioMan
 * false, and any other mode with isAudioMan true. If the zip is good, the voice for mode is
 * selected, the held item gets play status 1, a success toast shows and the voice list refreshes.
 * Otherwise a try-again toast shows and the item gets status 12.
 */
package app.callbacks

import android.widget.Toast
import app.audio2.AudioPrefs
import app.log.Logger2
import app.music2.ErrorToaster
import app.strings.NetUtils
import app.tts.AudioParams
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.views.VoiceItemView
import kotlin.jvm.internal.Ref

/**
 * Result runnable for CoachVoiceActivity
 */
class CoachVoiceResultRunnable constructor(
    val mode: Int,
    val activity: CoachVoiceActivity,
    val holderRef: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {
        // Both branches build params with baseDataVersion -1 and differ only in isAudioMan.
        val isRealSuccess = if (mode == 1) {
            val param = AudioParams(0)
            param.baseDataVersion = -1
            param.isAudioMan = false
            AudioPrefs.isZipOk(activity, param)
        } else {
            val param = AudioParams(0)
            param.baseDataVersion = -1
            param.isAudioMan = true
            AudioPrefs.isZipOk(activity, param)
        }
        Logger2.log("CoachVoiceActivity: onSuccess,isRealSuccess:$isRealSuccess")
        if (isRealSuccess) {
            Logger2.log("CoachVoiceActivity: onSuccess:$mode")
            // The voice is selected first, so the refresh at the end runs after the new selection.
            activity.selectVoice(mode)
            // holderRef may hold null; then only the toast and the refresh happen.
            val viewItem = holderRef.element as VoiceItemView?
            viewItem?.applyPlayStatus(1)
            ErrorToaster().show(
                activity,
                activity.resources.getString(R.string.coach3_download_pack_success),
                Toast.LENGTH_SHORT,
                0
            )
            activity.refreshVoiceItems()
        } else {
            Logger2.log(NetUtils.decodeString("", ""))
            ErrorToaster().show(
                activity,
                activity.resources.getString(R.string.common_try_again_later),
                Toast.LENGTH_SHORT,
                0
            )
            // The same null rule applies here: a null element leaves only the toast.
            val viewItem = holderRef.element as VoiceItemView?
            viewItem?.applyItemStatus(12)
        }
    }
}
