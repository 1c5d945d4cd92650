/*
 * Runs one deferred action chosen by the integer target, casting the untyped kind to whatever
 * receiver that branch expects, so one Runnable class can be posted to handlers and views for many
 * unrelated jobs. Branches do not share state; branch 3 chains a DelayedRunnable with selector 1
 * after 2600 ms, and branch 7 is the follow-up that TaskRunnable posts. A kind that does not match
 * its target is only caught when the task runs, as a cast exception inside run().
 */
package app.ads

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.core.ActivityStack
import app.core.ExposureTracker2
import app.events.TaskRunnable as DelayedRunnable
import app.loader.LoadCallback
import app.locale.LanguageManager
import app.log.Logger2
import app.massage.ui.MaskHolderFragmentBase
import app.massage.ui.ViewPressResetTask
import app.processing.FrameProcessor
import app.sdk.SdkLog
import app.ui8.SettingsFragment
import app.startup.SdkInitializer
import app.text.StringSearch
import app.voice.GuidePrefs
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation
import com.inmobi.media.M1_2
import com.my.target.common.MyTargetContentProvider
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMainGoalActivity

/** Runs one of several small tasks on [kind], picked by [target]. */
public class ActivityTaskRunnable(val kind: Any?, val target: Int) : Runnable {

    /**
     * No branch falls through to another, and nothing follows the when, so the explicit returns
     * inside some branches only end run() sooner.
     */
    public override fun run() {
        when (target) {
            0 -> {
                // This is the only nullable cast here, so a null kind skips the callback instead
                // of throwing.
                val callback = this.kind as ChallengeCompletionCallback?
                if (callback == null) {
                    return
                }
                callback.onChallengeCompleted()
            }
            1 -> {
                val provider = this.kind as MyTargetContentProvider
                try {
                    val context = provider.context!!
                    // Reads the integer manifest meta-data entry com.my.target.autoInitMode. A
                    // missing entry (null) or any value other than 0 starts initialization, so
                    // only an explicit 0 turns it off: 1 initializes, 0 skips. A null context, a
                    // missing meta-data bundle or a non-Int value throws inside the try and is
                    // only logged.
                    val autoInitMode = context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData!!
                        .get("com.my.target.autoInitMode") as Int?
                    if (autoInitMode == null || autoInitMode != 0) {
                        SdkLog.log("Start autoinitialization")
                        SdkInitializer.initialize(context)
                    }
                } catch (th: Throwable) {
                    SdkLog.log("Autoinitialization failed - " + th.message)
                }
            }
            2 -> {
                (this.kind as FrameProcessor.Listener).onReady()
                return
            }
            3 -> {
                val breathingActionActivity = this.kind as BreathingActionActivity
                // The task may arrive after the screen has closed, so a finishing or destroyed
                // activity gets no view work.
                if (breathingActionActivity.isDestroyed || breathingActionActivity.isFinishing) {
                    return
                }
                // Shows the ready view if it exists and fades in both close controls, then
                // schedules the next step on the activity's own handler 2600 ms later.
                breathingActionActivity.readyView?.visibility = View.VISIBLE
                breathingActionActivity.fadeInView(breathingActionActivity.closeIcon)
                breathingActionActivity.fadeInView(breathingActionActivity.closeLabel)
                breathingActionActivity.handler.postDelayed(DelayedRunnable(breathingActionActivity, 1), 2600L)
            }
            4 -> {
                val splashActivity = this.kind as SplashActivity
                splashActivity.goToMain()
            }
            5 -> {
                (this.kind as LoadCallback).onLoaded(null)
                return
            }
            6 -> {
                val guideMainGoalActivity = this.kind as GuideMainGoalActivity
                val view2 = guideMainGoalActivity.contentView
                if (view2 != null) {
                    val layoutParams = view2.layoutParams
                    if (layoutParams != null) {
                        val view3 = guideMainGoalActivity.headerView!!
                        // The content height becomes the header's measured height plus a dimension
                        // offset, so this must run after layout, when headerView is non-null and
                        // sized. For example, a 300 px header plus a 24 px offset gives 324 px.
                        layoutParams.height =
                            (view3.height
                                    + guideMainGoalActivity.resources
                                .getDimensionPixelOffset(2131165943))
                    }
                    val view4 = guideMainGoalActivity.contentView!!
                    // Setting the params back, rather than only changing height, makes the view
                    // request a new layout.
                    view4.layoutParams = layoutParams
                }
                return
            }
            7 -> {
                val tracker = this.kind as ExposureTracker2
                // A stopped tracker is left alone; otherwise it is marked exposed and checked
                // again.
                if (!tracker.stopped) {
                    tracker.exposed = true
                    tracker.checkExposure()
                }
                return
            }
            8 -> {
                AWSS3StorageListOperation.a(this.kind as AWSS3StorageListOperation)
                return
            }
            9 -> {
                val s = this.kind as MaskHolderFragmentBase
                // Three guards run in turn: a missing right view, a released fragment or a
                // cancelled run each abandon the highlight.
                if (s.rightView == null) {
                    return
                }
                if (s.isReleased()) {
                    return
                }
                if (s.cancelled) {
                    return
                }
                s.rightView?.setPressed(true)
                // The view is pressed first, and showHighlight receives a ViewPressResetTask built
                // on the same fragment.
                s.showHighlight(s.rightView!!, 12, 22, ViewPressResetTask(s))
            }
            10 -> {
                M1_2.g(this.kind as M1_2)
                return
            }
            else -> {
                // Fallback for every target not listed above, including negatives and 11 upward. A
                // showing progress dialog is dismissed before finishAll closes the windows it
                // belongs to.
                val settingsFragment = this.kind as SettingsFragment
                val dialog = settingsFragment.progressDialog
                if (dialog != null && dialog.isShowing) {
                    val dialog2 = settingsFragment.progressDialog!!
                    dialog2.dismiss()
                }
                Logger2.logEvent(StringSearch.decode("", ""))
                val activity = settingsFragment.activity
                // Everything after this needs a host activity; a detached fragment only gets the
                // dialog dismissed and the first event logged.
                if (activity != null) {
                    Logger2.logEvent(StringSearch.decode("", ""))
                    AdHelper.release(activity)
                    val prefs = GuidePrefs
                    // Resets the stored voice state: both dialog-shown flags and TTS readiness go
                    // to false, and language, voice, engine and country are cleared.
                    prefs.putBoolean(prefs.preferences(), "has_show_no_voice_data_dialog", false)
                    prefs.setTtsReady(false)
                    prefs.setLanguageCode("")
                    prefs.putBoolean(prefs.preferences(), "has_show_tts_not_available_dialog", false)
                    prefs.setVoiceName("")
                    prefs.setEngineName("")
                    prefs.setCountryCode("")
                    ActivityStack.getInstance()
                    // Finishes the tracked activities, then starts SplashActivity from the
                    // fragment so the app comes back up from its first screen.
                    ActivityStack.finishAll()
                    settingsFragment.startActivity(Intent(activity, SplashActivity::class.java))
                    // Puts the LanguageManager locale into the application's configuration and
                    // passes it to onConfigurationChanged, so the application sees the new locale.
                    val locale = LanguageManager.getInstance(activity).locale
                    val configuration =
                        activity.application.resources.configuration
                    configuration.setLocale(locale)
                    activity.application.onConfigurationChanged(configuration)
                }
            }
        }
    }
}
