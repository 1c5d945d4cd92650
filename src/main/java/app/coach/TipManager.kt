/*
 * Drives spoken guidance for a workout session on top of ActionContract. startTipFlow queues
 * ready, duration, sound-tip and tip-name texts through AdHelper, and attaches a TipCallback to
 * the name; two-sided tips also get a half duration and the sound_tip prompt. showTip posts a
 * DelayedTipTask on the inherited handler, and that task calls back into pickTip. The shared
 * enabled flag is set here and in DelayedTipTask, and TipCallback clears it on a matching text.
 */
package app.coach

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import face.yoga.exercise.massage.skincare.R
import app.audio.AdWaterfallHelper
import app.audio.AudioResources
import app.audio2.AudioFileUtil
import app.context.AppContextHolder
import app.ads.AdHelper
import app.sound.Analytics
import app.tips.BenefitItem
import app.tts.AudioParams
import app.ui.fragment.ActionContract
import app.workout.session.WorkoutSession
import com.google.gson.avo.ExerciseVo
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

open class TipManager(workout: WorkoutSession) : ActionContract(workout) {

    /**
     * Returns [text] as is when [useGiven] is set; otherwise a random coach tip of the
     * current exercise whose audio file is already present, falling back to [text].
     */
    override fun pickTip(text: String?, useGiven: Boolean): String {
        var result = text
        if (useGiven) {
            if (result == null) result = ""
        } else {
            val context = AppContextHolder.getContext()
            if (result == null) result = ""
            // With no current exercise, the result is the given text, or an empty string for null.
            val vo: ExerciseVo? = workout.getCurrentExercise()
            if (vo != null) {
                val coachTips = vo.coachTips
                val list = ArrayList<BenefitItem>()
                val map = HashMap<String, Int>()
                val size = coachTips.size
                var i = 0
                var i2 = 0
                while (i2 < size) {
                    val tip = coachTips[i2]
                    if (tip == null) {
                        i2++
                    } else {
                        // Only tips whose type is below 10 are candidates.
                        if (tip.type < 10) {
                            val tipText = tip.text
                            val isMan = AdWaterfallHelper.enabled
                            val params = AudioParams(0)
                            params.sourceText = tipText
                            params.isAudioMan = isMan
                            // The copy carries the processed text, pitch, uri mode, voice and
                            // extras onto a fresh AudioParams(0), and getFile builds the path to
                            // check from it.
                            val copy = AudioParams(0)
                            copy.updateText(params.getProcessedText())
                            copy.updatePitch(params.pitch)
                            copy.isVisitDefaultUri = params.isVisitDefaultUri
                            copy.isAudioMan = params.isAudioMan
                            copy.extras = params.extras
                            // createFile false keeps this a pure check, so a missing or empty file
                            // drops the tip instead of leaving an empty file behind.
                            val file = AudioFileUtil.getFile(context, copy, false)
                            if (file.exists() && file.length() > 0) {
                                list.add(tip)
                            }
                            map[tipText] = i
                            i++
                        }
                        i2++
                    }
                }
                // For example, three cached tips give nextInt(3), an index from 0 to 2. With none
                // cached, the given text is returned.
                if (list.size > 0) {
                    val picked = list[Random().nextInt(list.size)]
                    AudioResources.logTag
                    result = picked.text
                }
            }
        }
        return result
    }

    override fun reset() {
        super.reset()
    }

    override fun startTipFlow(context: FragmentActivity, replay: Boolean, handleTip: Boolean) {
        try {
            // When muted, the whole flow is skipped, including setting enabled.
            if (Analytics.isMuted()) return
            val callback = TipCallback(handleTip, this, context, replay)
            enabled = true
            AdHelper.addText(context, context.getString(R.string.audio_ready), false)
            AdHelper.addText(context, "" + workout.getCurrentAction(false).time, false)
            if (workout.hasSoundTip()) {
                AdHelper.addText(context, context.getString(R.string.sound_tip_desc), false)
            }
            val text = workout.getCurrentTip(false).name
            AdHelper.addTextWithListener(context, text, false, callback)
            if (workout.getCurrentTip(false).twoSided) {
                // Two-sided tips announce half the duration, e.g. 30 becomes 15.
                AdHelper.addText(context, "" + workout.getCurrentAction(false).time / 2, false)
                AdHelper.addTextWithListener(context, context.getString(R.string.sound_tip), false, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showTip(context: FragmentActivity, tip: String, useGiven: Boolean, showFlag: Boolean, delayMillis: Long) {
        // An empty tip posts nothing.
        if (TextUtils.isEmpty(tip)) return
        try {
            // delayMillis goes straight to postDelayed; TipCallback's replay uses 1000.
            handler.postDelayed(DelayedTipTask(this, useGiven, tip, context, showFlag), delayMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
