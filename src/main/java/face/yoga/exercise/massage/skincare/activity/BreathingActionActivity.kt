/*
 * Runs one timed breathing session for a course handed over by the launcher's start method.
 * onCreate reads the course and the session length, and initViews turns the course's first rhythm
 * into inhale, hold, exhale and hold countdown stages. resetTimer then starts a
 * LottieProgressTimer, a CountdownTicker over those stages and a looping Lottie animation
 * together. remainingMs is the countdown position each new timer starts from, and it survives
 * recreation through the saved-state keys, as do the elapsed time and cycle counts. The paused,
 * aborting and completed flags tie onPause, onResume, the abort dialog and onProgressUpdate
 * together, and finish records the session on a background thread.
 */
package face.yoga.exercise.massage.skincare.activity

import app.text.StringUtils
import app.analytics.AdController
import app.ads.ActivityTaskRunnable
import app.text.TextFormatter
import app.strings.NetUtils
import app.events.TaskRunnable
import app.support.MigrationList
import app.callbacks.AnimationUpdateListener
import app.callbacks.BackButtonAction
import app.callbacks.BackButtonCallback
import app.callbacks.BreathingAnimatorListener
import app.callbacks.BreathingSessionSaver
import app.callbacks.BreathingVibrationAction
import app.callbacks.DialogCloseListener
import app.callbacks.HideViewOnAnimationEnd
import app.format.StringFormatter as LabelFormatter
import app.callbacks.LottieProgressTimer
import app.callbacks.PauseFrameAction
import app.callbacks.PauseFrameCallback
import app.callbacks.TaggedRunnable
import app.callbacks.TextSizeLayoutListener
import app.callbacks.TextWrapLayoutListener
import app.core.ActionClickListener
import app.core.AppConstants
import app.locale.util.CompatUtils
import app.core.CountdownStage
import app.core.CountdownTicker
import app.core.DisplayUtils
import app.core.DayUtils
import app.systembars.StatusBarHelper
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import app.log2.SettingsPrefs
import app.dialog.BreathingAbortAction as AbortDialogContinueListener
import app.dialog.BreathingAbortHandler as AbortDialogLeaveListener
import app.model2.BreathingVo
import app.core.EventLogger
import app.locale.LanguageManager
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.dialog.BreathingCourseAbortDialog
import java.io.Serializable
import kotlin.concurrent.thread

class BreathingActionActivity : BaseActivity() {
   /**
    * The launcher field exposes this companion object itself to Java callers. The key fields name
    * the saved-state entries that onSaveInstanceState writes and that onCreate reads back.
    */
   companion object Launcher {
      @JvmField
      val launcher = Launcher
      @JvmField
      val keyTotalElapsed = NetUtils.decodeString("", "")
      @JvmField
      val keyCycleCount = NetUtils.decodeString("", "")
      @JvmField
      val keyRemainingMs = NetUtils.decodeString("", "")
      @JvmField
      val keyFinished = NetUtils.decodeString("", "")
      @JvmField
      val keyPaused = NetUtils.decodeString("", "")

      /**
       * Puts the course, as a Serializable, and its order into intent extras. onCreate reads them
       * back with getSerializableExtra and getIntExtra when there is no saved state.
       */
      fun start(activity: Activity, breathingCourse: BreathingVo, courseOrder: Int) {
         val intent = Intent(activity, BreathingActionActivity::class.java)
         val decodeString = NetUtils.decodeString("", "")
         intent.putExtra(decodeString, breathingCourse as Serializable)
         intent.putExtra(NetUtils.decodeString("", ""), courseOrder)
         activity.startActivity(intent)
         if (Build.VERSION.SDK_INT >= 35) {
            activity.overridePendingTransition(0, 0)
         }
      }
   }

   var backButton: ImageView? = null
   @set:JvmName("setContentLayout")
   var contentView: View? = null
   var stepsContainer: LinearLayout? = null
   var titleView: AppCompatTextView? = null
   var subtitleView: AppCompatTextView? = null
   var iconView: ImageView? = null
   var footerTextView: AppCompatTextView? = null
   var exhaleIcon: ImageView? = null
   var exhaleTextView: AppCompatTextView? = null
   @JvmField var lottieView: LottieAnimationView? = null
   var topCircle: View? = null
   var middleCircle: View? = null
   var bottomSpace: View? = null
   var progressTextView: AppCompatTextView? = null
   var pauseFrame: FrameLayout? = null
   var counterTextView: AppCompatTextView? = null
   var startView: View? = null
   var stepView: AppCompatTextView? = null
   @JvmField var mainAnimatorSet: AnimatorSet? = null
   var readyView: View? = null
   var closeIcon: ImageView? = null
   var closeLabel: AppCompatTextView? = null
   /**
    * Set once by onProgressUpdate, so the closing fade and the finish events run only once for
    * each activity instance.
    */
   var fadeStarted = false
   /**
    * Content fade-in started by initViews. It is paused and resumed with the lifecycle and
    * cancelled in onDestroy.
    */
   var fadeAnimator: ObjectAnimator? = null
   var breathingCourse: BreathingVo? = null
   @JvmField var courseOrder = 0
   /**
    * Set when the abort dialog opens. While it is true, onResume returns early and leaves
    * animators, timer and ticker stopped.
    */
   @JvmField var aborting = false
   /**
    * True after onPause stops a running countdown. It is saved in state, so that initViews
    * restarts through resetTimer instead of replaying the intro.
    */
   var paused = false
   /**
    * Set when progress reaches 1 with the timer at 0. Once set, pendingOffset is added to elapsed
    * time, onPause no longer marks the session paused, and showAbortDialog goes to history instead
    * of asking.
    */
   @JvmField var completed = false
   /**
    * Elapsed milliseconds carried over from earlier instances through saved state. finish and
    * onSaveInstanceState add this instance's share to it.
    */
   var totalElapsedMs: Long = 0L
   /**
    * Cycles completed by earlier instances, restored from saved state and added to this instance's
    * count.
    */
   var cycleOffset = 0
   /**
    * -1 means not set yet; onCreate replaces it with durationMs on a fresh start, while a restore
    * loads the saved value, which defaults to 0. Each new timer starts from it, and elapsed time
    * is measured as remainingMs minus the timer's remaining time.
    */
   var remainingMs: Long = -1L
   /**
    * Whole session length in milliseconds, derived from breathingId as minutes. finish uses it
    * only for the completion percent.
    */
   var durationMs: Long = 0L
   /**
    * Milliseconds needed to round remainingMs up to a whole number of cycles, computed in
    * initViews.
    */
   var pendingOffset: Long = 0L
   /**
    * Length of one full breath cycle. It stays 0 when no rhythm is loaded, which makes finish skip
    * saving and makes the saved cycle count 0.
    */
   var cycleMs: Long = 0L
   var breathingId: String? = null
   /**
    * Ordered stages given to each CountdownTicker in resetTimer. They are also split into lines to
    * size the progress text.
    */
   @JvmField val phases: ArrayList<CountdownStage> = ArrayList<CountdownStage>()
   /**
    * Main-looper handler for the delayed tasks. onDestroy removes everything posted here.
    */
   val handler = Handler(Looper.getMainLooper())
   var timer: LottieProgressTimer? = null
   var textAnimator: CountdownTicker? = null
   override fun getLayoutId(): Int {
      return R.layout.activity_breathing_action
   }

   /**
    * System back never finishes directly; it goes through showAbortDialog, which finishes at once
    * only for a completed session.
    */
   override fun onBackPressed() {
      showAbortDialog()
   }

   override fun initViews() {
      backButton = this.findViewById<View>(R.id.back_button) as ImageView
      startView = this.findViewById(R.id.start_view)
      stepView = this.findViewById<View>(R.id.step_view) as AppCompatTextView
      readyView = this.findViewById(R.id.ready_view)
      closeIcon = this.findViewById<View>(R.id.close_icon) as ImageView
      closeLabel = this.findViewById<View>(R.id.close_label) as AppCompatTextView
      contentView = this.findViewById(R.id.breathing_content)
      stepsContainer = this.findViewById<View>(R.id.steps_container) as LinearLayout
      titleView = this.findViewById<View>(R.id.title_view) as AppCompatTextView
      this.findViewById<View>(2131363056) as ImageView
      subtitleView = this.findViewById<View>(R.id.subtitle_view) as AppCompatTextView
      iconView = this.findViewById<View>(R.id.icon_view) as ImageView
      footerTextView = this.findViewById<View>(R.id.footer_text_view) as AppCompatTextView
      exhaleIcon = this.findViewById<View>(R.id.exhale_icon) as ImageView
      exhaleTextView = this.findViewById<View>(R.id.exhale_text_view) as AppCompatTextView
      lottieView = this.findViewById<View>(R.id.lottie_view) as LottieAnimationView
      topCircle = this.findViewById(R.id.top_circle)
      middleCircle = this.findViewById(R.id.middle_circle)
      bottomSpace = this.findViewById(R.id.bottom_space)
      progressTextView = this.findViewById<View>(R.id.progress_text_view) as AppCompatTextView
      pauseFrame = this.findViewById<View>(R.id.pause_frame) as FrameLayout
      counterTextView = this.findViewById<View>(R.id.counter_text_view) as AppCompatTextView
      // Formats the resource string with breathingId as its only argument. This is skipped when
      // the string is empty.
      val format: String = this.getResources().getString(2132018814)
      if (format.length > 0) {
         val tv = counterTextView
         if (tv != null) {
            val formatted = String.format(format, *arrayOf<Any?>(breathingId))
            tv.setText(TextFormatter.format(formatted))
         }
      }

      // Everything that depends on the stages runs only when the course names a Lottie file.
      // Without one, phases stays empty and cycleMs stays 0.
      val lottieFile: String? = breathingCourse?.lottieRes
      if (lottieFile != null) {
         val lottie = lottieView
         if (lottie != null) {
            // Repeats indefinitely, loading the asset at lottie/breathing/<name>.json.
            lottie.setRepeatCount(-1)
            lottie.setAnimation("lottie/breathing/" + lottieFile + ".json")
            lottie.addAnimatorUpdateListener(AnimationUpdateListener(this, 0))
         }
         val localCourse = breathingCourse
         if (localCourse != null) {
            // Only the first rhythm is used. A missing or empty list leaves phases and cycleMs
            // untouched.
            val localRhythm = localCourse.rhythms?.getOrNull(0)
            if (localRhythm != null) {
               val inhaleSeconds = localRhythm.inhale
               val holdInhaleSeconds = localRhythm.inhaleHold
               val exhaleSeconds = localRhythm.exhale
               val holdExhaleSeconds = localRhythm.exhaleHold

               // Seconds are summed and scaled to milliseconds. For example, 4 s inhale, 7 s hold,
               // 8 s exhale and 0 s hold give 19000.
               val cycleDurationMs = ((inhaleSeconds + holdInhaleSeconds + exhaleSeconds + holdExhaleSeconds) * 1000L)
               cycleMs = cycleDurationMs

               val timelinePosition = remainingMs
               // With remainingMs 60000 and a 19000 cycle, 60000 % 19000 = 3000, so pendingOffset
               // = 16000, the rest of the fourth cycle.
               pendingOffset = cycleDurationMs - (timelinePosition % cycleDurationMs)

               // An exact multiple, such as 57000, would give a full cycle of 19000 here, so it is
               // set to 0 instead.
               if (pendingOffset == cycleDurationMs) {
                  pendingOffset = 0L
               }

               val localStages = phases
               // Cleared first, so that building the stages again does not duplicate them.
               localStages.clear()

               // Spaces become line breaks, so multi-word labels stack. A stage whose label
               // resolves empty is left out.
               val inhaleLabel = StringUtils.orDefault(resources.getString(R.string.inhale), "")
               if (inhaleLabel.length > 0) {
                  val spaced = inhaleLabel.replace(" ", "\n")
                  localStages.add(CountdownStage(inhaleSeconds * 1000L, spaced, NetUtils.decodeString("", "")))
               }

               val holdLabel = StringUtils.orDefault(resources.getString(R.string.hold), "")
               // Hold stages are added only for a positive hold and share the same label. A
               // 4-7-8-0 rhythm yields Inhale 4000, Hold 7000 and Exhale 8000, with no trailing
               // hold.
               if (holdInhaleSeconds > 0 && holdLabel.length > 0) {
                  val spaced = holdLabel.replace(" ", "\n")
                  localStages.add(CountdownStage(holdInhaleSeconds * 1000L, spaced, NetUtils.decodeString("", "")))
               }

               val exhaleLabel = StringUtils.orDefault(resources.getString(R.string.exhale), "")
               if (exhaleLabel.length > 0) {
                  val spaced = exhaleLabel.replace(" ", "\n")
                  localStages.add(CountdownStage(exhaleSeconds * 1000L, spaced, NetUtils.decodeString("", "")))
               }

               if (holdExhaleSeconds > 0 && holdLabel.length > 0) {
                  val spaced = holdLabel.replace(" ", "\n")
                  localStages.add(CountdownStage(holdExhaleSeconds * 1000L, spaced, NetUtils.decodeString("", "")))
               }

               // The hold label and icon after inhale, and those after exhale, show only when the
               // matching hold is nonzero.
               subtitleView?.visibility = if (holdInhaleSeconds != 0) View.VISIBLE else View.GONE
               iconView?.visibility = if (holdInhaleSeconds != 0) View.VISIBLE else View.GONE
               exhaleIcon?.visibility = if (holdExhaleSeconds != 0) View.VISIBLE else View.GONE
               exhaleTextView?.visibility = if (holdExhaleSeconds != 0) View.VISIBLE else View.GONE

               val label = StringUtils.orDefault(resources.getString(R.string.inhale), "")
               val holdLabelStr = StringUtils.orDefault(resources.getString(R.string.hold), "")
               val exhaleLabelStr = StringUtils.orDefault(resources.getString(R.string.exhale), "")

               if (label.length > 0) {
                  titleView?.setText(LabelFormatter.formatString(arrayOf<Any?>(), 1, label, "", ""))
               }
               if (holdLabelStr.length > 0) {
                  subtitleView?.setText(LabelFormatter.formatString(arrayOf<Any?>(), 1, holdLabelStr, "", ""))
                  exhaleTextView?.setText(LabelFormatter.formatString(arrayOf<Any?>(), 1, holdLabelStr, "", ""))
               }
               if (exhaleLabelStr.length > 0) {
                  footerTextView?.setText(LabelFormatter.formatString(arrayOf<Any?>(), 1, exhaleLabelStr, "", ""))
               }
            }
         }
      }
      // On short screens or that device size, the circles get vertical weights of 20 and 10 and
      // the bottom space gets the x30 dimension as its height.
      val isSmall = DisplayUtils.isScreenRatioBelow1Point5(this)
      if (isSmall || DisplayUtils.isDevice720x1208(this)) {
         val topView = topCircle
         var layoutParams: ConstraintLayout.LayoutParams? = topView?.getLayoutParams() as? ConstraintLayout.LayoutParams
         if (layoutParams != null) {
            layoutParams.verticalWeight = 20.0f
         }
         topView?.setLayoutParams(layoutParams)

         val middleView = middleCircle
         layoutParams = middleView?.getLayoutParams() as? ConstraintLayout.LayoutParams
         if (layoutParams != null) {
            layoutParams.verticalWeight = 10.0f
         }
         middleView?.setLayoutParams(layoutParams)

         val bottomSpaceView = bottomSpace
         layoutParams = bottomSpaceView?.getLayoutParams() as? ConstraintLayout.LayoutParams
         val targetHeight = resources.getDimension(R.dimen.x30)
         if (layoutParams != null) {
            layoutParams.height = targetHeight.toInt()
         }
         bottomSpaceView?.setLayoutParams(layoutParams)
      }
      val container = stepsContainer
      if (container != null) {
         // Widths are only meaningful after layout. Before that, the work is deferred to a
         // layout-change listener built on this activity.
         if (container.isLaidOut() && !container.isLayoutRequested()) {
            if (!isDestroyed() && !isFinishing()) {
               // Step labels that don't fit side by side get shared widths, two lines and a smaller size
               val measuredWidth = container.getMeasuredWidth()
               val visibleChildren = container.children.filter { it.visibility == View.VISIBLE }
               val childrenWidth = visibleChildren.sumOf { it.measuredWidth }
               if (measuredWidth <= childrenWidth) {
                  // Default size for wrapped labels. The locale's language can pick one of two
                  // other dimensions below.
                  var dimension = resources.getDimension(2131167257)
                  if (!LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                     && !LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                  ) {
                     if (LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                        || LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                        || LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                        || LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                        || LanguageManager.locale.language.equals(NetUtils.decodeString("", ""))
                     ) {
                        dimension = resources.getDimension(2131167227)
                     }
                  } else {
                     dimension = resources.getDimension(2131167233)
                  }
                  for (child in visibleChildren) {
                     if (child is AppCompatTextView) {
                        val params = child.getLayoutParams() as? LinearLayout.LayoutParams
                        if (params != null) {
                           // Text length becomes the weight with zero width, so space is split by
                           // label length. Labels of 6, 4 and 6 characters get 6/16, 4/16 and 6/16
                           // of the row.
                           params.weight = child.getText().length.toFloat()
                        }
                        if (params != null) {
                           params.width = 0
                        }
                        child.setLayoutParams(params)
                        child.setLines(2)
                        child.setTextSize(0, dimension)
                        val text = child.getText().toString()
                        // Matches of the decoded pattern become line breaks, to fill the two lines
                        // set above.
                        child.setText(Regex(NetUtils.decodeString("", "")).replace(text, "\n"))
                     }
                  }
               }
            }
         } else {
            container.addOnLayoutChangeListener(TextWrapLayoutListener(this))
         }
      }
      val progressView = progressTextView
      if (progressView != null) {
         if (progressView.isLaidOut() && !progressView.isLayoutRequested()) {
            if (!isDestroyed() && !isFinishing()) {
               // Shrink the phase text so that its widest line fits the view
               val width = progressView.getWidth()
               // Every stage label is split at its line breaks, so the widest single line decides
               // the size.
               val lines = ArrayList<String>()
               for (text in phases.map { it.label }) {
                  lines.addAll(text.split("\n"))
               }
               val textSize = progressView.getTextSize()
               val paint = Paint()
               paint.setTextSize(textSize)
               val widest = lines.maxByOrNull { paint.measureText(it) }
               if (widest != null && widest.length != 0) {
                  // The size scales by the ratio of view width to measured text width. A 300 px
                  // view and a 400 px line at size 40 give ceil(30.0) = 30.
                  val fitted = Math.ceil((width / paint.measureText(widest) * textSize).toDouble()).toFloat()
                  // Text is only ever shrunk, never enlarged.
                  if (!(fitted >= textSize)) {
                     progressTextView?.setTextSize(0, fitted)
                  }
               }
            }
         } else {
            // Deferred as for the step labels until the view has been laid out.
            progressView.addOnLayoutChangeListener(TextSizeLayoutListener(this))
         }
      }
      val backView = backButton
      if (backView != null) {
         val backCallback = BackButtonCallback(this)
         val backAction = BackButtonAction(this, 0)
         backView.setOnClickListener(ActionClickListener(backAction, backCallback))
      }
      val pauseView = pauseFrame
      if (pauseView != null) {
         val pauseCallback = PauseFrameCallback(this)
         val pauseAction = PauseFrameAction(this)
         pauseView.setOnClickListener(ActionClickListener(pauseAction, pauseCallback))
      }
      // Three ways to start. A finished session with nothing left shows the ready view and posts a
      // task after 2 s. A restored paused session restarts at once. Any other case plays the
      // intro.
      if (remainingMs == 0L && completed) {
         startView?.setVisibility(View.GONE)
         contentView?.setVisibility(View.GONE)
         readyView?.setVisibility(View.VISIBLE)
         handler.postDelayed(TaskRunnable(this, 1), 2000L)
      } else if (this.paused) {
         this.paused = false
         startView?.setVisibility(View.GONE)
         contentView?.setVisibility(View.VISIBLE)
         this.resetTimer()
      } else {
         val step = stepView
         if (step != null) {
            step.setVisibility(View.VISIBLE)
            val existing = mainAnimatorSet
            if (existing != null) {
               existing.cancel()
            }
            // The step label fades in and slides up 200 px over 600 ms, then fades out from 1600
            // to 2400 ms. Any earlier set is cancelled first.
            val translateY = ObjectAnimator.ofFloat(step, NetUtils.decodeString("", ""), *floatArrayOf(200.0f, 0.0f))
            translateY.setDuration(600L)
            val alphaIn = ObjectAnimator.ofFloat(step, NetUtils.decodeString("", ""), *floatArrayOf(0.0f, 1.0f))
            alphaIn.setDuration(600L)
            val alphaOut = ObjectAnimator.ofFloat(step, NetUtils.decodeString("", ""), *floatArrayOf(1.0f, 0.0f))
            alphaOut.setDuration(800L)
            alphaOut.setStartDelay(1600L)
            val set = AnimatorSet()
            set.playTogether(alphaIn, translateY, alphaOut)
            set.addListener(HideViewOnAnimationEnd(this, step))
            set.start()
            mainAnimatorSet = set
            if (!isDestroyed() && !isFinishing() && contentView != null) {
               val existingAnim = fadeAnimator
               if (existingAnim != null) {
                  existingAnim.cancel()
               }
               val content = contentView!!
               // The content fades in from 2200 to 3000 ms, overlapping the last 200 ms of the
               // label's fade-out.
               val fade = ObjectAnimator.ofFloat(content, NetUtils.decodeString("", ""), *floatArrayOf(0.0f, 1.0f))
               fade.setDuration(800L)
               fade.setStartDelay(2200L)
               fade.addListener(BreathingAnimatorListener(this))
               fadeAnimator = fade
               fade.start()
            }
         }
      }
   }

   override fun finish() {
      // With cycleMs 0 (no rhythm, or onCreate bailing out), nothing is recorded and the activity
      // just finishes.
      if (0L != this.cycleMs) {
         val course = breathingCourse
         if (course != null) {
            val today = DayUtils.truncateToDayStartMillis(System.currentTimeMillis())
            val now = System.currentTimeMillis()
            val tick = timer
            // The live timer's position is preferred, falling back to the stored remainingMs when
            // no timer exists.
            val currentRemaining = if (tick != null) tick.remainingMs else remainingMs
            val totalDuration = durationMs
            // Percent uses the whole session length. With durationMs 300000 and 120000 left, that
            // is 180000 × 100 / 300000 = 60.
            val percent = (totalDuration - currentRemaining) * 100 / totalDuration
            val previousElapsed = totalElapsedMs
            val elapsed = if (tick != null) {
               val timerRemaining = tick.remainingMs
               // A finished session also counts pendingOffset, the unfinished part of the last
               // cycle. Elapsed time for this instance is measured from where its timer started.
               val timeRemaining = if (this.completed && timerRemaining == 0L) pendingOffset else 0L
               remainingMs - timerRemaining + timeRemaining
            } else {
               0L
            }
            totalElapsedMs = elapsed + previousElapsed
            val totalTime = totalElapsedMs
            val timerDuration = if (tick != null) {
               val timerRemaining = tick.remainingMs
               val timeRemaining2 = if (this.completed && timerRemaining == 0L) pendingOffset else 0L
               timeRemaining2 + (remainingMs - timerRemaining)
            } else {
               0L
            }
            // Integer division counts only whole cycles. 180000 ms of a 19000 cycle adds 9 to
            // cycleOffset.
            val cycles = cycleOffset + (timerDuration / cycleMs).toInt()
            // The save runs on a new thread with day start, timestamp, total time, cycles and
            // percent, so finish does not wait for it.
            thread(block = BreathingSessionSaver(today, now, totalTime, course, this, cycles, percent))
         }
      }
      super.finish()
   }

   override fun onCreate(bundle: Bundle?) {
      if (bundle != null) {
         // A restored instance takes its course, order, flags and counters from saved state, not
         // from the intent.
         val restoredCourse = bundle.getSerializable(NetUtils.decodeString("", "")) as? BreathingVo
         breathingCourse = restoredCourse
         courseOrder = bundle.getInt(NetUtils.decodeString("", ""), 0)
         completed = bundle.getBoolean(keyFinished, false)
         remainingMs = bundle.getLong(keyRemainingMs, 0L)
         totalElapsedMs = bundle.getLong(keyTotalElapsed, 0L)
         cycleOffset = bundle.getInt(keyCycleCount, 0)
         paused = bundle.getBoolean(keyPaused, false)
      } else {
         val serializable = getIntent().getSerializableExtra(NetUtils.decodeString("", "")) as? BreathingVo
         breathingCourse = serializable
         courseOrder = getIntent().getIntExtra(NetUtils.decodeString("", ""), 0)
      }

      // A missing course ends the activity. super.onCreate still runs below.
      if (breathingCourse == null) {
         finish()
      } else {
         // Records the course id under several keys through AdController.saveSetting, before
         // anything else happens for the course.
         AdController.saveSetting(
            applicationContext,
            NetUtils.decodeString("", ""),
            AppConstants.messages(applicationContext) + "_" + breathingCourse!!.id
         )
         val showEvent = NetUtils.decodeString("", "")
         val startEvent = NetUtils.decodeString("", "")
         AdController.saveSetting(applicationContext, showEvent, "course_show_" + breathingCourse!!.id)
         AdController.saveSetting(
            applicationContext,
            NetUtils.decodeString("", ""),
            AppConstants.messages(applicationContext) + "_" + breathingCourse!!.id
         )
         AdController.saveSetting(applicationContext, startEvent, "course_start_" + breathingCourse!!.id)

         breathingId = SettingsPrefs.getStringPref(
            this, "breathing_id_" + breathingCourse!!.id, NetUtils.decodeString("", "")
         )
         // The stored string is read as minutes. "5" gives durationMs 300000, while a missing,
         // empty, non-numeric or zero value finishes the activity.
         val milliFromStr = breathingId?.toIntOrNull() ?: 0
         if (breathingId == null || breathingId!!.length == 0 || milliFromStr == 0) {
            finish()
         } else {
            durationMs = milliFromStr * 60 * 1000L
            // Only a fresh start still holds -1. A restored value, even 0, is kept.
            if (remainingMs == -1L) {
               remainingMs = durationMs
            }
         }
      }
      // Fields are filled in before super.onCreate, so they are in place for whatever the base
      // class runs there.
      super.onCreate(bundle)
      StatusBarHelper.setTransparentStatusBar(this, false)
      StatusBarHelper.setLightStatusBar(this, false)
      // Window flag 128 is added here and cleared again in onDestroy.
      getWindow().addFlags(128)
   }

   override fun onDestroy() {
      // Clears pending delayed tasks, so none run against a destroyed activity.
      handler.removeCallbacksAndMessages(null)
      mainAnimatorSet?.cancel()
      mainAnimatorSet = null
      fadeAnimator?.cancel()
      fadeAnimator = null
      textAnimator?.reset()
      textAnimator = null
      val tick = timer
      if (tick != null) {
         // The timer is stopped the same way resetTimer stops a previous one: reset to its total,
         // marked paused, and its CountDownTimer cancelled and dropped.
         tick.remainingMs = tick.totalMs
         tick.paused = true
         tick.countDownTimer?.cancel()
         tick.countDownTimer = null
      }
      timer = null
      lottieView?.clearAnimation()
      getWindow().clearFlags(128)
      super.onDestroy()
   }

   public override fun onPause() {
      super.onPause()
      // Intro animators are paused only if one of them is running, so onResume resumes only paused
      // ones.
      if (mainAnimatorSet?.isRunning() == true || fadeAnimator?.isRunning() == true) {
         mainAnimatorSet?.pause()
         fadeAnimator?.pause()
      }

      // Marks the session paused only if a countdown exists, it is not finished or already paused,
      // and Lottie is playing; onResume needs this flag to restart.
      if (!paused && !completed && textAnimator != null && timer != null) {
         if (lottieView?.isAnimating() == true) {
            paused = true
            pauseProgress()
            lottieView?.pauseAnimation()
         }
      }

      // Progress and Lottie are stopped on every pause, flagged or not. pauseProgress does nothing
      // when already stopped.
      pauseProgress()
      lottieView?.pauseAnimation()
   }

   /**
    * Stops the ticker only when it is running and the timer only when it is not already paused, so
    * calling it twice in a row is harmless.
    */
   private fun pauseProgress() {
      val ticker = textAnimator
      if (ticker != null && ticker.running) {
         ticker.countDownTimer?.cancel()
         ticker.paused = true
         ticker.running = false
      }
      val tick = timer
      if (tick != null && !tick.paused) {
         tick.countDownTimer?.cancel()
         tick.countDownTimer = null
         tick.paused = true
      }
   }

   public override fun onResume() {
      super.onResume()
      if (aborting) {
         return
      }

      if (mainAnimatorSet?.isPaused() == true) {
         mainAnimatorSet?.resume()
      }
      if (fadeAnimator?.isPaused() == true) {
         fadeAnimator?.resume()
      }
      // Restarts the timer, ticker and Lottie only after a pause recorded by onPause, and only
      // when Lottie is not already playing.
      if (paused && !completed && textAnimator != null && timer != null) {
         val lottie = lottieView
         if (lottie != null && !lottie.isAnimating()) {
            paused = false
            timer?.start()
            textAnimator?.resume()
            lottieView?.resumeAnimation()
         }
      }
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      // The Lottie animation is cancelled and cleared before the state is written.
      lottieView?.cancelAnimation()
      lottieView?.clearAnimation()

      outState.putSerializable(NetUtils.decodeString("", ""), breathingCourse)
      outState.putInt(NetUtils.decodeString("", ""), courseOrder)
      outState.putBoolean(keyFinished, completed)

      val currentRemaining = timer?.remainingMs ?: remainingMs
      // Rounded down to whole seconds: 12345 is stored as 12000.
      outState.putLong(keyRemainingMs, currentRemaining / 1000L * 1000L)

      val t = timer
      // Same elapsed sum as finish: the distance from remainingMs to the timer's position, plus
      // pendingOffset when the session ended at 0.
      val elapsed = if (t != null) {
         val saveTimeRemaining = t.remainingMs
         val adjustTime = if (completed && saveTimeRemaining == 0L) pendingOffset else 0L
         remainingMs - saveTimeRemaining + adjustTime
      } else {
         0L
      }
      outState.putLong(keyTotalElapsed, elapsed + totalElapsedMs)

      var totalCycleElapsed = 0L
      val t2 = timer
      if (t2 != null) {
         val saveTicksRemaining = t2.remainingMs
         if (completed && saveTicksRemaining == 0L) {
            totalCycleElapsed = pendingOffset
         }
         totalCycleElapsed += remainingMs - saveTicksRemaining
      }
      // Whole cycles of this instance are added to cycleOffset. A zero cycleMs adds nothing and
      // avoids dividing by zero.
      outState.putInt(keyCycleCount, cycleOffset + if (cycleMs == 0L) 0 else (totalCycleElapsed / cycleMs).toInt())
      outState.putBoolean(keyPaused, paused)
   }

   /**
    * Uses view animations rather than animators. It does nothing for a null view or a finishing
    * activity.
    */
   fun fadeInView(target: View?) {
      if (target != null && !isDestroyed() && !isFinishing()) {
         target.clearAnimation()
         target.setVisibility(View.VISIBLE)

         // Slides up from 200 px below while fading in over 600 ms. Fill-after keeps the final
         // position and opacity.
         val mover = TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f)
         mover.setDuration(600L)
         mover.setFillAfter(true)

         val fader = AlphaAnimation(0.0f, 1.0f)
         fader.setDuration(600L)
         fader.setFillAfter(true)

         // Passing true makes both animations share the set's interpolator.
         val compound = AnimationSet(true)
         compound.addAnimation(fader)
         compound.addAnimation(mover)
         target.startAnimation(compound)
      }
   }

   fun showAbortDialog() {
      // A finished session skips the dialog, opening history and then finishing.
      if (this.completed) {
         HistoryActivity.Launcher.start(this)
         this.finish()
         return
      }
      val dialog = BreathingCourseAbortDialog(this, MigrationList(this))
      // The dialog cannot be dismissed by back or outside taps, only through its close, continue
      // and leave views.
      dialog.setCancelable(false)
      dialog.setContentView(R.layout.dialog_action_quit)
      val close = dialog.findViewById<View>(R.id.layout_iv_close) as ImageView
      val continueBtn = dialog.findViewById<View>(R.id.layout_yoga_tv_continue) as TextView
      val leaveBtn = dialog.findViewById<View>(R.id.layout_yoga_tv_leave) as TextView
      val contentText = dialog.findViewById<View>(R.id.layout_tv_content) as TextView

      close.setOnClickListener(DialogCloseListener(dialog, 1))
      continueBtn.setText(dialog.getContext().getString(R.string.continue_training))
      leaveBtn.setText(dialog.getContext().getString(R.string.sure_to_leave))
      continueBtn.setOnClickListener(AbortDialogContinueListener(dialog, 0))
      leaveBtn.setOnClickListener(AbortDialogLeaveListener(dialog, 0))

      dialog.show()
      // aborting keeps onResume from restarting anything while the dialog is open. onPause is
      // called directly so that the countdown and animations stop.
      aborting = true
      onPause()
   }

   /**
    * Synchronized so that overlapping progress callbacks cannot both run the completion and fade
    * block.
    */
   @Synchronized
   fun onProgressUpdate(progress: Float?) {
      val tick = timer
      if (tick != null && progress != null) {
         val milliUntilFinished = tick.remainingMs
         // Nothing happens until the timer has at most one second left.
         if (milliUntilFinished > 1000L) {
            return
         }
         // Back stays disabled during the final second and is enabled again only once completion
         // is detected.
         backButton?.setEnabled(false)
         if (1.0f == progress && 0L == milliUntilFinished) {
            completed = true
            textAnimator?.reset()
            lottieView?.cancelAnimation()
            backButton?.setEnabled(true)
         }
         // Time left in the current cycle from the progress fraction. Progress 0.96 of 19000 gives
         // 760 ms, within the 800 ms limit.
         val cycleLeft = (1 - progress) * cycleMs.toFloat()
         if (milliUntilFinished <= cycleLeft && cycleLeft <= 800.0f && !fadeStarted) {
            fadeStarted = true
            // Fades the content out over 800 ms, and 600 ms later a delayed task is posted. The
            // two analytics events are logged once, guarded by fadeStarted.
            contentView?.animate()?.alpha(0.0f)?.setDuration(800L)?.withEndAction(TaggedRunnable(this, 0))?.start()
            handler.postDelayed(ActivityTaskRunnable(this, 3), 600L)
            // The event value is the 1-based course order.
            EventLogger.logEvent(
               this.getApplicationContext(), NetUtils.decodeString("", ""), (courseOrder + 1).toString()
            )
            val finishContext = this.getApplicationContext()
            val finishEvent = NetUtils.decodeString("", "")
            val finishItem = AppConstants.messages(this.getApplicationContext()) + "_" + breathingCourse!!.id
            val finishBundle = Bundle()
            finishBundle.putString(NetUtils.decodeString("", ""), finishItem)
            EventLogger.logEventBundle(finishContext, finishBundle, finishEvent)
            val courseEvent = NetUtils.decodeString("", "")
            val courseContext = this.getApplicationContext()
            val courseItem = "course_finish_" + breathingCourse!!.id
            val courseBundle = Bundle()
            courseBundle.putString(NetUtils.decodeString("", ""), courseItem)
            EventLogger.logEventBundle(courseContext, courseBundle, courseEvent)
         }
      }
   }

   fun resetTimer() {
      // Any previous timer is stopped the same way onDestroy does it, so two timers never tick at
      // once.
      val previous = timer
      if (previous != null) {
         previous.remainingMs = previous.totalMs
         previous.paused = true
         previous.countDownTimer?.cancel()
         previous.countDownTimer = null
      }
      // The new timer counts down from remainingMs, continuing a restored session rather than
      // restarting it.
      val newTimer = LottieProgressTimer(this, remainingMs)
      timer = newTimer
      newTimer.start()
      val progressView = progressTextView
      if (progressView != null) {
         textAnimator?.reset()
         // A fresh ticker runs over the current stages. The old one is reset first, and none is
         // built without the progress view.
         val ticker = CountdownTicker(progressView, phases, BreathingVibrationAction(this))
         textAnimator = ticker
         ticker.resume()
      }
      // Lottie restarts from its beginning together with the new timer.
      lottieView?.cancelAnimation()
      lottieView?.playAnimation()
      paused = false
   }
}
