/*
 * Runs deferred UI and lifecycle steps for several unrelated owners, chosen by kind. These include
 * hiding a breathing screen's content, switching the app language from the splash screen, stopping
 * a countdown, sequencing a ticker fragment's intro, sizing a list container, and a closing
 * sequence on an app.camera.H0_2 target. Several branches first check that their owner is still
 * alive, attached or in the expected state, because the runnable can run after its screen has
 * gone.
 */
package app.callbacks

import android.content.Context
import android.view.View
import app.anim.GradientTextRunnable
import app.anim.TickerFragment
import ads.view.ShowEmptyRunnable
import app.core.DisplayUtils
import app.exercise.ui.LikeDislikeFragment as ActionFeedbackFragment
import app.locale.LanguageManager
import app.locale.LanguageSwitcher
import app.guide2.ListSelectFragment
import app.ui2.DelayedAction
import app.startup.LanguageChangeCallback
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity

// Runnable shared by several targets; [kind] selects the behaviour.
class TaggedRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = target as BreathingActionActivity
                // The activity may already be finishing when this runs, so the view is hidden only
                // while the activity is alive.
                if (!b.isDestroyed && !b.isFinishing) {
                    if (b.contentView != null) b.contentView!!.visibility = View.GONE
                }
            }

            1 -> {
                // Uses the application context wrapped by LanguageManager rather than the activity
                // itself, and passes SplashActivity's class to the switcher.
                val context: Context = LanguageManager.wrapContext(
                    (target as SplashActivity).applicationContext
                )
                val switcher = LanguageSwitcher.Holder.INSTANCE
                LanguageSwitcher.prepare(context)
                val locale = LanguageManager.currentLocale
                val callback = LanguageChangeCallback(context)
                // Locks on the shared singleton, so language switches from other callers run one
                // at a time.
                synchronized(switcher) {
                    switcher.switchLanguage(
                        context,
                        locale,
                        SplashActivity::class.java,
                        callback
                    )
                }
            }

            2 -> {
                val b = target as y.u_2.b_2
                if (b.`this$0`.e == y.u_2.f_2.PENDING_OPEN) {
                    b.`this$0`.K(false)
                }
            }

            3 -> (target as ActionFeedbackFragment).countdownView?.stop()
            5 -> {
                val b = target as TickerFragment
                // Returns early when the fragment is gone, because the resource lookups below need
                // an attached fragment.
                if (b.isDetachedOrFinishing()) return
                val giveup =
                    b.resources.getString(2132017932).uppercase()
                if (b.valueTextA != null) b.valueTextA!!.post(GradientTextRunnable(b, b.valueTextA, giveup))
                val submit =
                    b.resources.getString(2132018121).uppercase()
                // The hint text is animated only when valueTextA also exists.
                if (b.hintText != null && b.valueTextA != null) b.hintText!!.post(GradientTextRunnable(b,
                    b.hintText, submit))
                if (b.iconLeft != null && b.tickerMain != null && b.rootLayout != null && b.context != null) {
                    b.resources.getDimension(2131167276)
                    if (DisplayUtils.isShortScreen(b.context)) {
                        b.resources.getDimension(2131167271)
                    }
                }
                if (b.rootLayout != null) b.rootLayout!!.post(DelayedViewTask(b, 3))
                if (!b.isDetachedOrFinishing()) {
                    if (b.ringView != null) b.ringView!!.visibility = View.VISIBLE
                    if (b.lottieFlash != null) b.lottieFlash!!.visibility = View.GONE
                    if (b.lottieWave != null) b.lottieWave!!.visibility = View.VISIBLE
                    if (b.lottieWave != null) b.lottieWave!!.setImageAssetsFolder(NetUtils.decodeString("", ""))
                    if (b.lottieWave != null) b.lottieWave!!.setAnimation(NetUtils.decodeString("", ""))
                    if (b.lottieWave != null) b.lottieWave!!.playAnimation()
                    b.mainHandler.postDelayed(ShowEmptyRunnable(b, 5), 2880)
                }
                // Both value texts are hidden whether or not the alive check passed, right after
                // the gradient runnables were posted to them.
                if (b.valueTextA != null) b.valueTextA!!.visibility = View.INVISIBLE
                if (b.valueTextB != null) b.valueTextB!!.visibility = View.INVISIBLE
                // Uses the same 2880 ms delay as ShowEmptyRunnable but is posted after it, so it
                // runs after it when both are queued. DelayedAction follows at 5560 ms, which is
                // 2680 ms later.
                b.mainHandler.postDelayed(DelayedActionTask(b, 5), 2880)
                b.mainHandler.postDelayed(DelayedAction(b, 9), 5560)
            }

            4 -> {
                val b = target as ListSelectFragment
                if (b.isAdded && b.mainView != null) {
                    val container = b.mainView
                    var params = container!!.layoutParams
                    if (params != null) {
                        // The new height is emptyLayout's measured height plus a bottom offset,
                        // for example 600 px + 48 px = 648 px. emptyLayout must be non-null here
                        // or this line throws.
                        val emptyHeight = b.emptyLayout!!.height
                        val bottomMargin = b.resources.getDimensionPixelOffset(2131165943)
                        val height = emptyHeight + bottomMargin
                        params.height = height
                    }
                    // Reassigning the params makes the container lay out again at the new height.
                    container.layoutParams = params
                }
            }

            else -> {
                val b = target as app.camera.H0_2
                b.t("Session call super.close()")
                A0.f_2.f(b.g, "Need to call openCaptureSession before using this API.")
                val repository = b.b
                // The target joins repository.d while holding the lock on repository.b, so other
                // code using that lock sees the list change as one step.
                synchronized(repository.b) {
                    repository.d.add(b)
                }
                b.g.a.a.close()
                // The follow-up task is handed to b.d only after the close call has returned.
                b.d.execute(P.u_2(b, 8))
            }
        }
    }
}
