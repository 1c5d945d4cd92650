/*
 * Runs the feedback flow. openFeedback stores the scene in TagCache, logs an event and launches
 * FeedbackActivity for a result with four reasons and the FeedbackAdapter class. FeedbackAdapter
 * later reads those tags to log the submission, clears them, sets feedbackSubmitted and chooses
 * between closing early and the default submit. sendFeedback starts a thread running
 * FeedbackSender, which emails the content with the text from buildDeviceInfo through
 * ShareInfoProvider.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import app.feedback.ui.FeedbackSubmitter
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.App
import feedback.FeedbackUtils
import feedback.ReasonType
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.feedback.FeedbackLogger
import app.feedback.ExitEventType
import app.feedback.SubmitState
import app.context.AppContextHolder
import app.tracking.DeviceIdStore
import app.core.EventLogger
import app.guide.TagCache
import app.voice.GuidePrefs
import app.speech.SpeechHelper
import app.text.TextFormatter
import app.log2.SettingsPrefs
import app.log.Logger2

object FeedbackHelper {

    /**
     * Gives Java callers the nested launcher object as a plain field.
     */
    @JvmField
    val launcher: FeedbackLauncher = FeedbackLauncher
    /**
     * FeedbackAdapter.submitFeedback sets this to true.
     */
    val feedbackSubmitted: AtomicBoolean = AtomicBoolean()

    init {
        NetUtils.decodeString("", "")
    }

    @JvmStatic
    fun sendFeedback(context: Activity, feedbackContent: String) = FeedbackLauncher.sendFeedback(context, feedbackContent)

    @JvmStatic
    fun openFeedback(context: Activity, scene: Int) = FeedbackLauncher.openFeedback(context, scene)


    object FeedbackLauncher {

        @JvmStatic
        fun buildDeviceInfo(context: Context): String {
            val sb: StringBuffer = StringBuffer()
                .append(", " + "UserId " + DeviceIdStore.deviceId)
            var speechEngine = " "
            var speechLanguage: String? = " "
            val tts = TextToSpeech(context, null)
            try {
                speechEngine = tts.getDefaultEngine()
                speechLanguage = tts.getDefaultLanguage().toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            // Shutdown comes after the try, so the engine is released whether the reads succeeded
            // or either catch ran.
            tts.shutdown()
            // After the user id, the text lists the system engine and language, then
            // SpeechHelper's language, then the selected engine and voice.
            sb.append("engine " + speechEngine + " / " + speechLanguage).append(NetUtils.decodeString("", "")).append("lang " + SpeechHelper.language()).append(NetUtils.decodeString("", ""))
                .append("select " + SpeechHelper.selectedEngine() + " / " + GuidePrefs.selectedVoice()).append(NetUtils.decodeString("", ""))
            val deviceInfo = sb.toString()

            return deviceInfo
        }

        @JvmStatic
        fun sendFeedback(context: Activity, feedbackContent: String) {
            // The send runs on a new thread, so the calling activity returns at once.
            val t = Thread(FeedbackSender(context, feedbackContent))
            t.start()
        }

        @JvmStatic
        fun openFeedback(context: Activity, scene: Int) {
            // Saves the scene as a tag so submitFeedback can include it in its event later.
            TagCache.putStringTag(scene.toString(), NetUtils.decodeString("", ""))
            val autoSend: String? = TagCache.getStringTag(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            // The event value is "<autoSend>_<scene>". Example: no stored tag and scene 3 give
            // "null_3", because a Kotlin template prints null as text.
            EventLogger.logEvent(
                context, NetUtils.decodeString("", ""), "${autoSend}_${scene}"
            )
            // The order here fixes the 1-based numbers that submitFeedback logs for selected
            // reasons.
            val reasonList = ArrayList<ReasonType>()
            reasonList.add(ReasonType(context.getString(2132017264)))
            reasonList.add(ReasonType(context.getString(2132017265)))
            reasonList.add(ReasonType(context.getString(2132017266)))
            reasonList.add(ReasonType(context.getString(2132018197)))
            FeedbackActivity.p = ExerciseCollection()
            val intent: Intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("isDark", false)
            intent.putExtra("reasonList", reasonList)
            // Passes the adapter's Class object, not an instance; Class is Serializable, so it
            // fits in the extra.
            intent.putExtra("adapter", FeedbackAdapter::class.java)
            intent.putExtra("picUriList", null as Serializable?)
            // The result returns to this activity's onActivityResult with request code 601.
            context.startActivityForResult(intent, 601)
        }

        class FeedbackAdapter : FeedbackUtils() {
            override fun getHintText(context: FeedbackActivity): String? {
                return TextFormatter.capitalize(
                    context.getString(2132017778)
                )
            }

            override fun getLimitHint(context: FeedbackActivity): String? {
                return context.getString(2132017440)
            }

            override fun submitFeedback(
                context: FeedbackActivity,
                reasonList: ArrayList<ReasonType>,
                picUriList: ArrayList<Uri>,
                etContact: EditText,
                listener: ExerciseCollection,
                cancelListener: DeferredAction
            ) {
                // Positions (1-based) of the selected reasons
                val reasons = ArrayList<Int>()
                // Example: selections [yes, no, yes, no] give reasons [1, 3].
                reasonList.forEachIndexed { index, reason ->
                    if (reason.isSelected) {
                        reasons.add(index + 1)
                    }
                }
                val autoSend = TagCache.getStringTag(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                val scene = TagCache.getStringTag(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                // This event puts the scene first and autoSend second, the reverse of the order
                // openFeedback logs.
                EventLogger.logEvent(
                    context, NetUtils.decodeString("", ""),
                    "${scene}_${autoSend}_${reasons.joinToString(NetUtils.decodeString("", ""))}"
                )
                // The tags are cleared after logging, so the next openFeedback starts from fresh
                // values.
                TagCache.clearTags(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                // Only when autoSend matches this value are the two preferences written, one true
                // and one false.
                if (autoSend == NetUtils.decodeString("", "")) {
                    SettingsPrefs.putBooleanAndNotify(AppContextHolder.context,
                        NetUtils.decodeString("", ""),
                        true
                    )
                    SettingsPrefs.putBooleanAndNotify(AppContextHolder.context,
                        NetUtils.decodeString("", ""),
                        false
                    )
                }
                FeedbackHelper.feedbackSubmitted.set(true)

                var selectReason = false
                for (reason in reasonList) {
                    if (reason.isSelected) {
                        selectReason = true
                    }
                }
                // With only reasons selected, no pictures and a blank contact field, this calls
                // context.E and returns without the default submit.
                if (selectReason && picUriList.isEmpty() && etContact.text.trim().length == 0) {
                    context.E(
                        false, ExitEventType.SUCCESS_DIALOG
                    )
                    return
                }
                super.submitFeedback(
                    context,
                    reasonList,
                    picUriList,
                    etContact,
                    listener,
                    cancelListener
                )
            }

            override fun computeSubmitState(
                context: FeedbackActivity?,
                reasonList: ArrayList<ReasonType>,
                picUriList: ArrayList<Uri>,
                etContact: EditText
            ): SubmitState? {
                var hasSelectedReason = false
                for (reason in reasonList) {
                    if (reason.isSelected) {
                        hasSelectedReason = true
                    }
                }
                // Example: no pictures, a blank contact and no selected reason give
                // VISIBLE_NOCLICK; any one of the three gives VISIBLE.
                return if (!picUriList.isEmpty() || etContact.text.trim().length > 0 || hasSelectedReason) {
                    SubmitState.VISIBLE
                } else {
                    SubmitState.VISIBLE_NOCLICK
                }
            }

            override fun closeFeedback(context: FeedbackActivity, event: ExitEventType) {
                // postValue can be called from any thread; the flag is posted before the default
                // close runs.
                App.feedbackClosed.postValue(true)
                super.closeFeedback(context, event)
            }

            override fun loadImage(context: Context, uri: Uri?, imageView: ImageView?) {
                super.loadImage(context, uri, imageView)
            }
        }

        class ShareInfoProvider : FeedbackLogger() {
            /**
             * Builds the recipient, the subject from a string resource and the device text, then
             * passes them with Logger2's default to sendFeedbackEmail.
             */
            fun shareWithInfo(context: Context, submitter: FeedbackSubmitter) {
                NetUtils.decodeString("", "")

                val recipient = NetUtils.decodeString("", "")
                val subject: String = context.getString(2132017255)
                val deviceInfo = buildDeviceInfo(context)
                submitter.sendFeedbackEmail(recipient, subject, deviceInfo, Logger2.getDefault())
            }
        }
    }
}
