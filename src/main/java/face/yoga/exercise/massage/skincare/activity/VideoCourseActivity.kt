package face.yoga.exercise.massage.skincare.activity

import abtest.LocalPlanConfig as ChallengeTest
import abtest.CourseConfig as CourseTest
import abtest.UnlockConfig as PriceTest
import analytics.Analytics
import app.context.AppContext
import daily.DailyTracker as Clock
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import app.subscription.SubscriptionChecker as Billing
import app.adapters.WorkoutActionAdapter as ActionItemBinder
import media.download.VideoDownloader as VideoCache
import callbacks.ActionDownloadCallback
import app.callbacks.ActionListHandler
import app.callbacks.AppBarOffsetListener
import app.events.BufferWriter as BufferText
import courseui.ConsumeClickListener as ClickBlocker
import callbacks.CoachConfirmCallback
import callbacks.CoachDismissCallback
import callbacks.CourseInfoCallback
import callbacks.CourseLoadTask
import callbacks.DemoVideoCallback
import callbacks.DownloadResultCallback
import callbacks.MessageClickListener
import callbacks.ModeToggleClickListener
import callbacks.NeedDialogListener
import callbacks.NeedItem
import callbacks.NeedItemClickListener
import callbacks.NeedsClickListener
import callbacks.PageEventTask
import callbacks.PlayButtonInsetsListener
import callbacks.PlayClickListener
import app.callbacks.VideoCourseCallback5 as PlayerStateCallback
import callbacks.PracticeStartAction
import callbacks.PracticeStartFallbackAction
import callbacks.PracticeStartTask
import app.callbacks.VideoCourseCallback6 as ProgressPanelListener
import callbacks.PurchaseStateObserver
import face.yoga.exercise.massage.skincare.activity.VideoCourseClickListener as MusicEntryClickListener
import app.callbacks.VideoCourseGoodsClick as RecommendClickListener
import callbacks.RecommendItemClickListener
import callbacks.ScaleAnimationRunnable
import app.callbacks.ScaleAnimatorListener2 as ScaleUpdateListener
import app.callbacks.MultiTaskRunnable2 as ShimmerStartRunnable
import app.callbacks.AnimatorUpdateHandler2
import callbacks.StartButtonClickListener
import app.callbacks.ActionClickListener6 as StateAreaClickListener
import callbacks.StateIconClickListener
import app.callbacks.TaskClickListener as StateTextClickListener
import app.callbacks.VideoCourseCheckListener as SwitchChangeListener
import callbacks.TextAppend
import app.callbacks.WindowInsetsPaddingListener as TopInsetsListener
import app.callbacks.VideoWorkoutCallback as WorkoutLoadCallback
import cipher.StringCipher
import helper.FinishHelper as ActivityCleaner
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionFrames
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import com.google.music.model.MusicData
import com.makeramen.roundedimageview.RoundedImageView
import app.tasks.TaskRunner as DelayedFlagRunnable
import common.TextJoin
import course.CourseCache
import data.AbConfig as CourseConfig
import app.analytics.AdController as CourseProgress
import data.CourseStats as CourseTracker
import app.callbacks.UiTaskRunnable as SyncLayoutRunnable
import app.analytics.PresetTable as VideoKeys
import databinding.ActionListBinding
import databinding.CourseStateBinding
import databinding.EffectAreaBinding
import databinding.FaceMarksBinding
import databinding.ModeSwitchBinding
import databinding.MusicCardBinding
import databinding.NeedListBinding
import databinding.PlayerCardBinding
import databinding.RecommendCardBinding
import databinding.StateMessageBinding
import databinding.VideoCourseBinding
import numbers.NumberFormats as NumberText
import app.ui3.RecyclerSetup
import download.Downloader
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.database.WorkoutManager as CourseDatabase
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import face.yoga.exercise.massage.skincare.dialog.NeedDialog
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import app.util4.CacheAndAnalytics as VideoFiles
import app.text.TextFormat
import holder.ViewPair
import imageload.GlideHelper as ImageLoader
import app.workout.progress.WorkoutActionRepository.ActionStore as CourseInfoRepo
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import app.download.config.DownloadParam as VideoKey
import app.analytics.PresetTable
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import typing.registry.MultiTypeAdapter2 as TypedAdapter
import app.download.WorkoutDownloader as VideoLoader
import app.listener2.WorkoutListenerHub as WorkoutLoader
import app.debug.DebugLog
import app.model2.WorkoutInfo as CourseNeeds
import course.ActionParams as PracticeParams
import app.util4.NetworkChecker as Connectivity
import app.calendar.ActionButtonHolder as ProgressPanel
import app.download.config.FeatureFlags as PlaybackFlags
import player.LocalPlayer as ImagePlayer
import app.player.ActionPlayer as Player
import playlist.MusicSettings
import app.dialog.LoadingDialog as WaitDialog
import recommend.RecommendData
import recommend.RecommendManager
import report.CourseReporter as ChallengeReport
import report.ReportHelper as ReportTime
import app.workout.repo.WorkoutRepository2 as WorkoutRepo
import app.util6.AppConfig as AppSession
import app.log2.ExerciseLists as CourseRules
import config.SessionInfo as EventRecorder
import app.log2.SettingsPrefs as Prefs
import config.SwitchPrefs as Settings
import ads.view.DispatchRunnable as ShowNeedRunnable
import shared.TextParts
import app.concat.TextConcat
import app.core.ActivityStack
import util.UnlockMode as DeviceCheck
import util.SourceNames as EventSources
import util.TimingTracker as EventTimer
import util.LocaleUtils as LocaleHelper
import util.LockSwitch as LockConfig
import app.core.PurchaseUtils as StartGate
import app.core.PurchaseHelper as StartPrompt
import app.analytics.ToastHelper
import app.core.AppCoreEventUtils as TrackManager
import support.TrackTask
import app.core.VideoCoverPlayerView as VideoPlayer
import text.TextChain
import textcase.TextCase
import app.tracking.EventTracker as EventLog
import tracking.TextCheck
import tracking.TextSetter
import musiclib.MusicRepository as MusicLibrary

/**
 * Acts as the StateReceiver callback: the receiver that onCreate registers and onDestroy
 * unregisters calls onStateChanged, which restarts whichever load or download is still pending.
 * Most UI code reaches views through the nullable binding with safe calls, so a method that runs
 * before initViews has built the binding skips its view updates instead of throwing. The !! uses
 * of workoutData get no such protection and need initViews to have selected a workout.
 */
class VideoCourseActivity : BaseActivity(), StateReceiver.Callback {

  companion object {
    @JvmField
    val DEFAULT_FLAG = 0
  }

  /**
   * Created and registered near the end of onCreate and unregistered as the last step of
   * onDestroy.
   */
  lateinit var stateReceiver: StateReceiver
  /**
   * Read from the intent in initViews. It marks an entry from a plan and feeds the video preset
   * choice, the VideoPlayer constructor and the start timers.
   */
  var fromPlan = false
  /**
   * True when CourseRules reports the workout as purchased. An owned course gets no coach dialog
   * and no lock-show events, and it escapes the premium-group lock in movePanel and refreshState.
   */
  var isOwned = false
  /**
   * Restored from saved state or fetched from RecommendManager in onCreate. While it is null,
   * initViews hides the recommend card and never calls showRecommend.
   */
  var recommendItem: RecommendData.Item? = null
  /** The loaded product the recommended card stands for, matched by its id. */
  val pickForYou: app.goods.ProductCache.ProductItem?
    get() = recommendItem?.let { item -> app.goods.ProductCache.products.firstOrNull { it.id == item.itemId } }
  /**
   * Built by bindViews inside initViews. It stays null if initViews leaves early, and the safe
   * calls throughout the class then turn view updates into no-ops.
   */
  @JvmField var binding: VideoCourseBinding? = null
  var coachDialog: CoachDialog? = null
  /**
   * Saved and restored with the instance state. When it is true after recreation, initViews posts
   * ShowNeedRunnable with a 100 ms delay.
   */
  var needDialogShown = false
  var shimmerAnimator: ValueAnimator? = null
  /**
   * Need and focus data for the workout, read by showTips, showEffects, showNeedItems and
   * showNeedDialog; the first three show nothing while it is null.
   */
  var courseNeeds: CourseNeeds? = null
  /**
   * The list comes from the intent extra or from saved state. initViews finishes the activity when
   * it is null and otherwise takes the entry at workoutIndex.
   */
  var workoutListData: WorkoutListData? = null
  var workoutData: WorkoutData? = null
  var workoutIndex = 0
  var actionAdapter: TypedAdapter? = null
  /**
   * Restored from saved state or created by showActions when it is still null. showCoachDialog
   * returns early while it is null, and so does the body of startPractice.
   */
  var workoutVo: WorkoutVo? = null
  var actionBinder: ActionItemBinder? = null
  /**
   * Set in loadData to true when the repository has not saved the workout. While it holds,
   * refreshState keeps the panel inline and calls loadCourse.
   */
  var needsWorkoutLoad = false
  /**
   * For a saved workout, loadData sets this from the per-workout download preference. For an
   * unsaved video course that is not owned, loadData sets it to true. checkVideos recomputes it
   * from the video cache, and downloadVideos clears it for image-only courses.
   */
  var needsVideoDownload = false
  /**
   * Released in onDestroy when set.
   */
  var videoLoader: VideoLoader? = null
  /**
   * Holds the handle of the most recent async load started by loadWorkout; each call replaces it,
   * and onDestroy detaches the current one.
   */
  var workoutLoader: WorkoutLoader? = null
  /**
   * Created near the end of initViews. refreshState does nothing until this panel exists, and
   * downloadVideos, ensureDownloaded and loadCourse check its isBusy before acting.
   */
  var progressPanel: ProgressPanel? = null
  var needDialogOpened = false
  /**
   * Snapshot of isLockedNow taken by refreshState. logLockShow reads it, so refreshState has to
   * run before logLockShow.
   */
  var isLocked = false
  var waitDialog: WaitDialog? = null
  var spareFlag = false
  val cache = ads.SplashAdController()
  var scaleAnimator: ValueAnimator? = null
  /**
   * Set in initViews for users who are not premium and whose course has no video or is owned. It
   * makes updateProgress map the bar value through a cube curve and is also passed to the panel.
   */
  var useCurveProgress = false
  /**
   * Entry-source code from the intent, or -1 when the extra is absent. getSourceName maps it to a
   * label, and getSourcePair returns two nulls for -1.
   */
  var classType = -1
  /**
   * Guards startPractice against running twice, for example on a double tap. Only onResume resets
   * it, so a start that bails out after the compare-and-set keeps further starts blocked until the
   * screen resumes.
   */
  val isStarting = AtomicBoolean(false)
  /**
   * Main-thread handler for the delayed need-dialog runnables; onDestroy removes all its pending
   * callbacks and messages.
   */
  val handler = Handler(Looper.getMainLooper())
  val activityCleaner = ActivityCleaner()
  /**
   * Set in initViews from CourseRules.shouldShowExercise. False selects the image player, skips
   * every video check and download, and switches isLockedNow to its second rule set.
   */
  var hasVideo = true
  var pendingIndex = -1
  val readyState = MutableLiveData<Boolean>()
  /**
   * Count read from the workout database in startPractice and added to the start event; it stays
   * -1 until then.
   */
  var courseLevel = -1
  /**
   * Target codes for movePanel: hide the panel, move it into the course-state card, or show it
   * inline in the page's panel container.
   */
  val panelHidden = 111
  val panelInState = 112
  val panelInline = 113
  val emptyEntries: List<Any> = emptyList()

  /**
   * Sends an event whose value is the workout id, with an underscore and the source label added
   * when getSourceName returns a non-empty label. For example, id 12 with no mapped source sends
   * just "12". Does nothing before workoutData is set.
   */
  fun logWithSource(name: String) {
    if (workoutData != null) {
      val source = getSourceName()
      if (TextUtils.isEmpty(source)) {
        Analytics.event(this, name, workoutData!!.id.toString())
      } else {
        Analytics.event(this, name, workoutData!!.id.toString() + "_" + source)
      }
    }
  }

  /**
   * Returns false for owned courses. When the workout is known, it also returns false for
   * premium-group courses, image-only courses and courses that isLockedNow reports as unlocked.
   * With workoutData still null and the course not owned, it returns true.
   */
  fun canShowCoach(): Boolean {
    if (isOwned) {
      return false
    }
    val workout = workoutData
    if (workout != null) {
      if (CourseRules.isInPremiumGroup(workout.id) || !hasVideo || !isLockedNow()) {
        return false
      }
    }
    return true
  }

  /**
   * Creates a new CoachDialog only when none exists or the previous one is no longer showing, so
   * repeated calls do not stack dialogs. The day falls back to 0 when workoutData is null.
   */
  fun showCoachDialog() {
    val vo = workoutVo ?: return
    val dialog: Dialog? = coachDialog
    if (dialog == null || !dialog.isShowing) {
      coachDialog = CoachDialog.create(
        this, vo, workoutData?.day ?: 0, hasVideo, isOwned,
        getSourceName(), isPastTrialDays(), CoachConfirmCallback(this), CoachDismissCallback(this)
      )
      coachDialog!!.show()
    }
  }

  /**
   * Adds one inflated row per non-empty tip to the need list, each with a fixed icon and a top
   * margin of course_info_overlap; empty strings are skipped. A null or empty result list hides
   * the whole section instead. Rows are appended to whatever the section already holds.
   */
  fun showTips() {
    val needs = courseNeeds
    if (needs != null && !needs.results.isEmpty()) {
      binding?.needList?.root?.visibility = View.VISIBLE
      for (tip in courseNeeds!!.results as ArrayList<String>) {
        if (TextUtils.isEmpty(tip)) {
          continue
        }
        val inflater = LayoutInflater.from(this)
        var textView: TextView? = null
        val itemView = inflater.inflate(2131558973, null)
        val iconView: ImageView? = itemView?.findViewById(2131363091)
        if (itemView != null) {
          textView = itemView.findViewById(2131364556)
        }
        iconView?.setImageResource(2131232240)
        textView?.text = tip
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width and wraps
        // its height.
        val params = LinearLayout.LayoutParams(-1, -2)
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.course_info_overlap)
        itemView.layoutParams = params
        binding?.needList?.root?.addView(itemView)
      }
    } else {
      binding?.needList?.root?.visibility = View.GONE
    }
  }

  /**
   * Turns the focus-area codes 0 to 11 in courseNeeds.focusAreas into two outputs: a text joining
   * the area names in the order 0, 1, 6, 7, 2, 8, 9, 3, 10, 4, 5, 11, and marks on a face diagram.
   * Codes 6 to 11 each light a pair of marks, while codes 0 to 5 each light a single mark. Does
   * nothing when focusAreas is null or empty.
   */
  fun showEffects() {
    val needs = courseNeeds
    if (needs != null && needs.focusAreas != null) {
      if (!needs.focusAreas!!.isEmpty()) {
        val effects = courseNeeds!!.focusAreas!!
        val has0 = effects.contains(0)
        val has1 = effects.contains(1)
        val has6 = effects.contains(6)
        val has7 = effects.contains(7)
        val has2 = effects.contains(2)
        val has8 = effects.contains(8)
        val has9 = effects.contains(9)
        val has3 = effects.contains(3)
        val has10 = effects.contains(10)
        val has4 = effects.contains(4)
        val has5 = effects.contains(5)
        val has11 = effects.contains(11)
        // When all twelve codes are present, every mark is hidden while the text still names every
        // area. For example, {0, 3} shows mark0 and mark3 only, while {0..11} shows no marks.
        val allSelected = has0 && has1 && has6 && has7 && has2 && has8 && has9 && has3 &&
          has10 && has4 && has5 && has11
        // Each area that is present appends its name through TextAppend and then appends the
        // decoded separator.
        val builder = StringBuilder()
        if (has0) {
          val string = getString(2132017612)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has1) {
          val string = getString(2132018275)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has6) {
          val string = getString(2132018274)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has7) {
          val string = getString(2132017539)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has2) {
          val string = getString(2132018147)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has8) {
          val string = getString(2132017332)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has9) {
          val string = getString(2132018279)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has3) {
          val string = getString(2132017914)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has10) {
          val string = getString(2132017967)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has4) {
          val string = getString(2132017333)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has5) {
          val string = getString(2132018113)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        if (has11) {
          val string = getString(2132017860)
          TextAppend.append("", "", string, string, builder)
          builder.append(StringCipher.decode("", ""))
        }
        // INVISIBLE, not GONE, keeps each mark's space in the diagram, so hiding one mark does not
        // move the others.
        binding?.effectArea?.marks?.mark0?.visibility =
          if (!allSelected && has0) View.VISIBLE else View.INVISIBLE
        binding?.effectArea?.marks?.mark1?.visibility =
          if (!allSelected && has1) View.VISIBLE else View.INVISIBLE
        if (!allSelected && has6) {
          binding?.effectArea?.marks?.mark6First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark6Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark6First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark6Second?.visibility = View.INVISIBLE
        }
        if (!allSelected && has7) {
          binding?.effectArea?.marks?.mark7First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark7Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark7First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark7Second?.visibility = View.INVISIBLE
        }
        binding?.effectArea?.marks?.mark2?.visibility =
          if (!allSelected && has2) View.VISIBLE else View.INVISIBLE
        if (!allSelected && has8) {
          binding?.effectArea?.marks?.mark8First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark8Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark8First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark8Second?.visibility = View.INVISIBLE
        }
        if (!allSelected && has9) {
          binding?.effectArea?.marks?.mark9First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark9Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark9First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark9Second?.visibility = View.INVISIBLE
        }
        binding?.effectArea?.marks?.mark3?.visibility =
          if (!allSelected && has3) View.VISIBLE else View.INVISIBLE
        if (!allSelected && has10) {
          binding?.effectArea?.marks?.mark10First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark10Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark10First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark10Second?.visibility = View.INVISIBLE
        }
        binding?.effectArea?.marks?.mark4?.visibility =
          if (!allSelected && has4) View.VISIBLE else View.INVISIBLE
        binding?.effectArea?.marks?.mark5?.visibility =
          if (!allSelected && has5) View.VISIBLE else View.INVISIBLE
        if (!allSelected && has11) {
          binding?.effectArea?.marks?.mark11First?.visibility = View.VISIBLE
          binding?.effectArea?.marks?.mark11Second?.visibility = View.VISIBLE
        } else {
          binding?.effectArea?.marks?.mark11First?.visibility = View.INVISIBLE
          binding?.effectArea?.marks?.mark11Second?.visibility = View.INVISIBLE
        }
        var text = builder.toString()
        // The cut runs only when TextCheck does not report the text as empty, so an empty result
        // reaches the view unchanged.
        if (!TextCheck.isEmptyText("", "", text, text)) {
          text = TextParts.cut(2, 0, text)
        }
        binding?.effectArea?.effectText?.text = text
      }
    }
  }

  /**
   * Runs only when the preference read here is true (the default) and courseNeeds is set. It adds
   * an icon-and-text chip for the group-E item, two chips when removeMakeUp is set, and one chip
   * in every case, so at least one chip is added and the container becomes visible. For example,
   * removeMakeUp outside group E gives three chips.
   */
  fun showNeedItems() {
    if (Prefs.getBoolean(this, StringCipher.decode("", ""), true) && courseNeeds != null) {
      val ids = ArrayList<Int>()
      val items = ArrayList<NeedItem>()
      if (CourseRules.isInGroupE(workoutData!!.id)) {
        items.add(NeedItem(2131232175, 2132017732))
      }
      if (courseNeeds!!.removeMakeUp) {
        items.add(NeedItem(2131232277, 2132018332))
        items.add(NeedItem(2131232163, 2132017562))
      }
      items.add(NeedItem(2131232194, 2132018002))
      for (item in items) {
        val view = LayoutInflater.from(this).inflate(2131558836, null)
        // A generated id is needed because the Flow helper lays out its views from the list of
        // referenced ids collected below.
        view.id = View.generateViewId()
        val iconView = view.findViewById<View>(2131363238) as AppCompatImageView
        val textView: TextView = view.findViewById<View>(2131364918) as AppCompatTextView
        iconView.setImageResource(item.iconRes)
        val string = getString(item.textRes)
        textView.text = TextCase.capitalize(string)
        binding?.needContainer?.addView(view)
        ids.add(view.id)
        // Every chip gets the same NeedItemClickListener variant (code 0), whichever item it
        // shows.
        view.setOnClickListener(NeedItemClickListener(this, 0))
      }
      if (ids.isEmpty()) {
        binding?.needContainer?.visibility = View.GONE
      } else {
        binding?.needContainer?.visibility = View.VISIBLE
        binding?.needFlow?.setReferencedIds(ids.toIntArray())
      }
    }
  }

  // flags 为位掩码
  fun logPageEvent(name: String, flags: Int) {
    // Bit 2 sets the first flag and bit 8 the second; the third flag is true when bit 16 is clear.
    // The event itself is built on a new thread. For example, 22 (2 | 4 | 16) gives true, false,
    // false, and 14 (2 | 4 | 8) gives true, true, true. Bit 4 is not read here.
    val first = (flags and 2) != 0
    val second = (flags and 8) != 0
    val third = (flags and 0x10) == 0
    thread(block = PageEventTask(this, first, second, third, name))
  }

  /**
   * Flag bit 2 zeroes done and bit 4 zeroes total. A clear bit 8 means complete: the bar goes to
   * 100 and the numbers are ignored. Otherwise done/total adds up to 50 points to progress. For
   * example, progress 50, done 3, total 6 and flags 8 give 50 + 25 = 75, and with useCurveProgress
   * 0.75 cubed gives 42.
   */
  fun updateProgress(progress: Int, done: Int, total: Int, flags: Int) {
    var current = progress
    var doneCount = done
    var totalCount = total
    if ((flags and 2) != 0) {
      doneCount = 0
    }
    if ((flags and 4) != 0) {
      totalCount = 0
    }
    val complete = (flags and 8) == 0
    if (complete) {
      progressPanel?.progressBar?.setProgress(100)
    } else {
      // A zero total adds nothing instead of dividing by zero.
      if (totalCount != 0) {
        current += (doneCount * 1.0f / totalCount * 0.5 * 100).toInt()
      }
      if (progressPanel != null) {
        val value = if (useCurveProgress) (Math.pow(current / 100.0, 3.0) * 100).toInt() else current
        progressPanel!!.progressBar.setProgress(value)
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_daily_video_course
  }

  /**
   * Builds the whole screen from the intent and the workout at workoutIndex. It finishes at once
   * when workoutListData is null and calls goBack when the selected entry is null or unnamed.
   * Otherwise it binds the layout, decides ownership, hasVideo and useCurveProgress, picks the
   * player, wires the listeners and starts the detail and workout loads. It creates progressPanel,
   * and only after that calls refreshState and then logLockShow, which needs the isLocked value
   * that refreshState sets.
   */
  override fun initViews() {
    fromPlan = intent?.getBooleanExtra(StringCipher.decode("", ""), false) ?: false
    classType = intent.getIntExtra(StringCipher.decode("", ""), -1)
    val index: Int? = intent?.getIntExtra(StringCipher.decode("", ""), 0)
    // A missing extra gives index 0.
    workoutIndex = index!!
    val listData = workoutListData
    if (listData == null) {
      finish()
      return
    }
    val data = listData.workoutDataList[workoutIndex]
    workoutData = data
    if (data != null && !TextUtils.isEmpty(data.name)) {
      val workout = workoutData ?: run {
        goBack()
        return
      }
      isOwned = CourseRules.isPurchased(workout.id)
      val inflate =
        LayoutInflater.from(this).inflate(R.layout.fragment_daily_video_course, null, false)
      binding = bindViews(inflate)
      setContentView(binding!!.root)
      // The base insets handling is reached through super because this class overrides
      // applyTopInsets with an empty body. Afterwards the collapsing toolbar's own insets listener
      // is removed.
      super.applyTopInsets(true)
      binding?.let { ViewCompat.setOnApplyWindowInsetsListener(it.collapsingToolbar, null) }
      hasVideo = CourseRules.shouldShowExercise(workoutData!!.day, workoutData!!.id)
      // For example, a non-premium user on an owned video course gets the curve, while a premium
      // user never does.
      useCurveProgress = !Billing.isPremium(this) && (!hasVideo || isOwned)
      // Three timers start for plan entries and trial ids; on the non-challenge path,
      // startPractice ends two of them.
      if (fromPlan || CourseRules.isTrialId(workoutData!!.id)) {
        EventTimer.begin(StringCipher.decode("", ""))
        EventTimer.begin(StringCipher.decode("", ""))
        EventTimer.begin(StringCipher.decode("", ""))
      }
      val appContext: Context = applicationContext
      val firstKey = StringCipher.decode("", "")
      val source = EventSources.getUserType(applicationContext)
      val sourceValue = source + "_" + workoutData!!.id
      EventLog.send(appContext, StringCipher.decode("", ""), sourceValue, firstKey)
      val secondKey = StringCipher.decode("", "")
      val showValue = "course_show_" + workoutData!!.id
      EventLog.send(applicationContext, StringCipher.decode("", ""), showValue, secondKey)
      val current = binding
      if (current != null) {
        val contentText: TextView = current.contentText
        if (!TextUtils.isEmpty(workoutData?.content)) {
          contentText.text = workoutData?.content
        } else if (!TextUtils.isEmpty(workoutData?.shortContent)) {
          contentText.text = workoutData?.shortContent
        }
        val playWorkout = workoutData
        if (playWorkout != null) {
          binding?.let {
            val playView = it.player.playView
            val day = playWorkout.day
            val id = workoutData!!.id
            val planMode = fromPlan
            // Video courses get a VideoPlayer that shows a fixed cover image with its loading view
            // hidden. Image-only courses get the ImagePlayer.
            val player: Player = if (CourseRules.shouldShowExercise(day, id)) {
              VideoPlayer(this, id, planMode, day, false)
            } else {
              ImagePlayer(this)
            }
            playView.player = player
            if (player is VideoPlayer) {
              player.showCover = true
              player.loadingView.visibility = View.GONE
              player.coverView.visibility = View.VISIBLE
              player.coverView.setImageResource(2131231379)
              player.playbackListener = PlayerStateCallback(player)
            }
          }
        }
        workoutData?.let {
          // Downloads the demo video for this workout into the file VideoFiles resolves for the id
          // and the fallback preset; DemoVideoCallback receives the result.
          val file: File = VideoFiles.getVideoFile(this, it.id.toInt(), 1, VideoKeys.fallbackPreset)
          val path = "summer/video_demo/" + workoutData!!.id + "_video"
          Downloader.download(path, file, DemoVideoCallback(this))
        }
        val modeSwitch = current.modeSwitch
        val modeRoot: View = modeSwitch.root
        // Premium-group courses hide the mode switch.
        modeRoot.visibility =
          if (!CourseRules.isInPremiumGroup(workoutData!!.id)) View.VISIBLE else View.GONE
        val reminderSwitch = current.reminderSwitch
        // The reminder switch is hidden, but it is still initialised from settings and given its
        // change listener.
        reminderSwitch.visibility = View.GONE
        reminderSwitch.isChecked = Settings.isOn(this, StringCipher.decode("", ""))
        reminderSwitch.setOnCheckedChangeListener(SwitchChangeListener(this))
        val trialEnabled = CourseConfig.isEnabled()
        val unlockText: TextView = current.unlockText
        // With the trial config enabled, a discounted user sees the discount price (one line for
        // the language checked here, two otherwise) and other users see the full price. With the
        // config disabled, discounted users get need_unlock_txt with a decoded argument and
        // everyone else gets a fixed string.
        if (trialEnabled) {
          if (Billing.isDiscounted(this)) {
            if (LocaleHelper.isLanguage(StringCipher.decode("", ""))) {
              unlockText.maxLines = 1
            } else {
              unlockText.maxLines = 2
            }
            unlockText.text = getString(2132017620, Billing.getDiscountPrice())
          } else {
            unlockText.text = getString(R.string.need_unlock_txt, Billing.getPrice())
          }
        } else if (Billing.isDiscounted(this)) {
          unlockText.text = getString(R.string.need_unlock_txt, StringCipher.decode("", ""))
        } else {
          unlockText.text = getString(2132017724)
        }
        current.unlockArea.setOnClickListener(ClickBlocker())
        current.needEntry.setOnClickListener(NeedsClickListener(this, 1))
        val topBar = current.topBar
        ViewCompat.setOnApplyWindowInsetsListener(topBar, TopInsetsListener(topBar, this, current))
        ViewCompat.requestApplyInsets(topBar)
        val playButton: View = current.player.playButton
        ViewCompat.setOnApplyWindowInsetsListener(playButton, PlayButtonInsetsListener(playButton, this))
        ViewCompat.requestApplyInsets(playButton)
        val scrollView: View = current.scrollView
        val params = scrollView.layoutParams as? CoordinatorLayout.LayoutParams
        if (params != null) {
          // A negative top margin pulls the scroll content up by course_info_overlap so that it
          // overlaps the header.
          params.topMargin = -resources.getDimensionPixelOffset(R.dimen.course_info_overlap)
        }
        scrollView.layoutParams = params
        playButton.setOnClickListener(PlayClickListener(this, 1))
        current.startButton.setOnClickListener(StartButtonClickListener(this, 0))
        val musicCard = current.musicCard
        musicCard.root.setOnClickListener(MusicEntryClickListener(this))
        modeRoot.setOnClickListener(ModeToggleClickListener(this, current))
        val labelText: View = modeSwitch.labelText
        if (Prefs.getBoolean(this, StringCipher.decode("", ""), true)) {
          labelText.visibility = View.VISIBLE
        } else {
          labelText.visibility = View.GONE
        }
        val needContainer: View = current.needContainer
        if (Prefs.getBoolean(this, StringCipher.decode("", ""), true)) {
          needContainer.visibility = View.VISIBLE
        } else {
          needContainer.visibility = View.GONE
        }
        // The recommend section's root is the first element of the ViewPair built in bindViews.
        val recommendRoot: View = current.recommend.first as ConstraintLayout
        recommendRoot.setOnClickListener(RecommendClickListener(this))
        if (!TextUtils.isEmpty(workoutData?.name)) {
          current.titleText.text = workoutData?.name?.let { TextCase.capitalize(it) }
          current.upperTitle.text = workoutData?.name?.uppercase(Locale.ROOT)
        }
        val intensity = getString(2132017606)
        TextSetter.set("", "", intensity, intensity, current.effectArea.titleText)
        current.needList.titleText.text = TextCase.capitalize(getString(2132017520))
        current.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this, current))
        val courseState = current.courseState
        courseState.iconView.setOnClickListener(StateIconClickListener(this, 0))
        courseState.tapArea.setOnClickListener(StateAreaClickListener(this, 2))
        courseState.stateText.setOnClickListener(StateTextClickListener(this, 1))
        val lower = resources.getString(2132018658).lowercase(Locale.ROOT)
        val titled = TextCase.titleCase(lower)
        if (!TextUtils.isEmpty(titled)) {
          courseState.message.messageText.text = titled
        }
        // The card shows only when RecommendManager is enabled and onCreate obtained an item.
        recommendRoot.visibility =
          if (RecommendManager.isEnabled() && recommendItem != null) View.VISIBLE else View.GONE
        val musicTitle = getString(R.string.exercise)
        TextSetter.set("", "", musicTitle, musicTitle, musicCard.titleText)
      }
      if (needDialogShown) {
        handler.postDelayed(ShowNeedRunnable(this, 1), 100L)
      }
      // The detail load and loadData both start here, but their results arrive later. The
      // refreshState call below therefore works from the flags that loadData has just set.
      CourseInfoRepo.loadWorkoutDetail(this, workoutData?.id, CourseInfoCallback(this))
      loadData()
      if (workoutData != null) {
        val string = resources.getString(R.string.tip_watch_dancing_guide)
        if (!TextCheck.isEmptyText("", "", string, string)) {
          binding?.courseState?.titleText?.text = TextCase.titleCase(string)
        }
        binding?.courseState?.message?.root?.setOnClickListener(MessageClickListener(this))
        // Observes the premium state with this activity as lifecycle owner, so LiveData stops
        // delivering updates once the activity is destroyed.
        Billing.premiumState.observe(this, Observer(PurchaseStateObserver(this)))
        binding?.let {
          val progress = getProgress()
          // The panel starts from getProgress, which is 0 for courses outside the free/basic
          // group.
          progressPanel =
            ProgressPanel(this, progress, it.panelContainer, useCurveProgress, ProgressPanelListener(this))
        }
      }
      // Runs only after progressPanel exists; with a null panel, refreshState would change
      // nothing.
      refreshState(false)
      logLockShow()
      recommendItem?.let { showRecommend(it) }
      return
    }
    goBack()
  }

  /**
   * Builds the exception thrown when a required child is absent, naming the resource so the
   * missing layout entry can be identified.
   */
  private fun missingView(parent: View, id: Int): NullPointerException {
    val resourceName = parent.resources.getResourceName(id)
    return NullPointerException(StringCipher.decode("", "") + resourceName)
  }

  /**
   * Finds every required child by id inside its parent's subtree and throws via missingView at the
   * first one that is absent, so a layout lacking any listed view fails here. Lookups whose result
   * is discarded still act as presence checks. The nested bindings (player card, mode switch,
   * action list, effect area with its face marks, recommend card, need list, music card and course
   * state with its message) are built first and then passed into VideoCourseBinding.
   */
  private fun bindViews(rootView: View): VideoCourseBinding {
    val appBar = ViewBindings.findChildViewById<AppBarLayout>(rootView, 2131362001)
      ?: throw missingView(rootView, 2131362001)
    val headerSpace = ViewBindings.findChildViewById<View>(rootView, 2131362058)
      ?: throw missingView(rootView, 2131362058)
    ViewBindings.findChildViewById<CoordinatorLayout>(rootView, 2131362223)
      ?: throw missingView(rootView, 2131362223)
    val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(rootView, 2131362287)
      ?: throw missingView(rootView, 2131362287)
    val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, 2131362311)
      ?: throw missingView(rootView, 2131362311)
    val contentText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131362356)
      ?: throw missingView(rootView, 2131362356)
    ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131362357)
      ?: throw missingView(rootView, 2131362357)
    val titleText = ViewBindings.findChildViewById<TextView>(rootView, 2131362366)
      ?: throw missingView(rootView, 2131362366)
    val needEntry = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362593)
      ?: throw missingView(rootView, 2131362593)
    val unlockArea = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362594)
      ?: throw missingView(rootView, 2131362594)
    val unlockText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131362596)
      ?: throw missingView(rootView, 2131362596)

    val playerRoot = ViewBindings.findChildViewById<View>(rootView, 2131362875)
      ?: throw missingView(rootView, 2131362875)
    val playView = ViewBindings.findChildViewById<ActionPlayView>(playerRoot, 2131361901)
      ?: throw missingView(playerRoot, 2131361901)
    val playButton = ViewBindings.findChildViewById<ImageView>(playerRoot, 2131362020)
      ?: throw missingView(playerRoot, 2131362020)
    val shadeView = ViewBindings.findChildViewById<View>(playerRoot, 2131362045)
      ?: throw missingView(playerRoot, 2131362045)
    ViewBindings.findChildViewById<ImageView>(playerRoot, 2131363679)
      ?: throw missingView(playerRoot, 2131363679)
    val player = PlayerCardBinding(playerRoot as ConstraintLayout, playView, playButton, shadeView)

    val modeRoot = ViewBindings.findChildViewById<View>(rootView, 2131363078)
      ?: throw missingView(rootView, 2131363078)
    ViewBindings.findChildViewById<ImageView>(modeRoot, 2131362276)
      ?: throw missingView(modeRoot, 2131362276)
    val firstIcon = ViewBindings.findChildViewById<RoundedImageView>(modeRoot, 2131362278)
      ?: throw missingView(modeRoot, 2131362278)
    val secondIcon = ViewBindings.findChildViewById<RoundedImageView>(modeRoot, 2131362279)
      ?: throw missingView(modeRoot, 2131362279)
    ViewBindings.findChildViewById<TextView>(modeRoot, 2131362284)
      ?: throw missingView(modeRoot, 2131362284)
    val labelText = ViewBindings.findChildViewById<TextView>(modeRoot, 2131363735)
      ?: throw missingView(modeRoot, 2131363735)
    val modeSwitch = ModeSwitchBinding(modeRoot as LinearLayout, firstIcon, secondIcon, labelText)

    val actionRoot = ViewBindings.findChildViewById<View>(rootView, 2131363088)
      ?: throw missingView(rootView, 2131363088)
    val countText = ViewBindings.findChildViewById<TextView>(actionRoot, 2131362612)
      ?: throw missingView(actionRoot, 2131362612)
    val actionRootLayout = actionRoot as RelativeLayout
    val actionTitle = ViewBindings.findChildViewById<TextView>(actionRoot, 2131362614)
      ?: throw missingView(actionRoot, 2131362614)
    val recycler = ViewBindings.findChildViewById<RecyclerView>(actionRoot, 2131363988)
      ?: throw missingView(actionRoot, 2131363988)
    val actionList = ActionListBinding(countText, actionRootLayout, actionTitle, recycler)

    val effectRoot = ViewBindings.findChildViewById<View>(rootView, 2131363089)
      ?: throw missingView(rootView, 2131363089)
    ViewBindings.findChildViewById<ImageView>(effectRoot, 2131362009)
      ?: throw missingView(effectRoot, 2131362009)
    ViewBindings.findChildViewById<LinearLayout>(effectRoot, 2131362755)
      ?: throw missingView(effectRoot, 2131362755)
    val effectText = ViewBindings.findChildViewById<TextView>(effectRoot, 2131362756)
      ?: throw missingView(effectRoot, 2131362756)
    val effectTitle = ViewBindings.findChildViewById<TextView>(effectRoot, 2131362762)
      ?: throw missingView(effectRoot, 2131362762)
    val marksRoot = ViewBindings.findChildViewById<View>(effectRoot, 2131363355)
      ?: throw missingView(effectRoot, 2131363355)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362191)
      ?: throw missingView(marksRoot, 2131362191)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362194)
      ?: throw missingView(marksRoot, 2131362194)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362195)
      ?: throw missingView(marksRoot, 2131362195)
    val mark8First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362196)
      ?: throw missingView(marksRoot, 2131362196)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362198)
      ?: throw missingView(marksRoot, 2131362198)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362199)
      ?: throw missingView(marksRoot, 2131362199)
    val mark8Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362200)
      ?: throw missingView(marksRoot, 2131362200)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362201)
      ?: throw missingView(marksRoot, 2131362201)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362204)
      ?: throw missingView(marksRoot, 2131362204)
    val mark4 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362205)
      ?: throw missingView(marksRoot, 2131362205)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362386)
      ?: throw missingView(marksRoot, 2131362386)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362387)
      ?: throw missingView(marksRoot, 2131362387)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362388)
      ?: throw missingView(marksRoot, 2131362388)
    val mark6First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362389)
      ?: throw missingView(marksRoot, 2131362389)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362390)
      ?: throw missingView(marksRoot, 2131362390)
    val mark6Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362391)
      ?: throw missingView(marksRoot, 2131362391)
    val mark9First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362392)
      ?: throw missingView(marksRoot, 2131362392)
    val mark9Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362393)
      ?: throw missingView(marksRoot, 2131362393)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362676)
      ?: throw missingView(marksRoot, 2131362676)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362677)
      ?: throw missingView(marksRoot, 2131362677)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362678)
      ?: throw missingView(marksRoot, 2131362678)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362679)
      ?: throw missingView(marksRoot, 2131362679)
    val mark7First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362680)
      ?: throw missingView(marksRoot, 2131362680)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362682)
      ?: throw missingView(marksRoot, 2131362682)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362683)
      ?: throw missingView(marksRoot, 2131362683)
    val mark7Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362684)
      ?: throw missingView(marksRoot, 2131362684)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362766)
      ?: throw missingView(marksRoot, 2131362766)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362767)
      ?: throw missingView(marksRoot, 2131362767)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362768)
      ?: throw missingView(marksRoot, 2131362768)
    val mark0 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362769)
      ?: throw missingView(marksRoot, 2131362769)
    val mark1 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362782)
      ?: throw missingView(marksRoot, 2131362782)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362862)
      ?: throw missingView(marksRoot, 2131362862)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362863)
      ?: throw missingView(marksRoot, 2131362863)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362864)
      ?: throw missingView(marksRoot, 2131362864)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362865)
      ?: throw missingView(marksRoot, 2131362865)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362866)
      ?: throw missingView(marksRoot, 2131362866)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362867)
      ?: throw missingView(marksRoot, 2131362867)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362868)
      ?: throw missingView(marksRoot, 2131362868)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131362869)
      ?: throw missingView(marksRoot, 2131362869)
    ViewBindings.findChildViewById<ImageView>(marksRoot, 2131362926)
      ?: throw missingView(marksRoot, 2131362926)
    val mark11First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363326)
      ?: throw missingView(marksRoot, 2131363326)
    val mark11Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363327)
      ?: throw missingView(marksRoot, 2131363327)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363328)
      ?: throw missingView(marksRoot, 2131363328)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363331)
      ?: throw missingView(marksRoot, 2131363331)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363333)
      ?: throw missingView(marksRoot, 2131363333)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363334)
      ?: throw missingView(marksRoot, 2131363334)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363429)
      ?: throw missingView(marksRoot, 2131363429)
    val mark3 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363430)
      ?: throw missingView(marksRoot, 2131363430)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363574)
      ?: throw missingView(marksRoot, 2131363574)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363575)
      ?: throw missingView(marksRoot, 2131363575)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363576)
      ?: throw missingView(marksRoot, 2131363576)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363577)
      ?: throw missingView(marksRoot, 2131363577)
    val mark10First = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363578)
      ?: throw missingView(marksRoot, 2131363578)
    val mark10Second = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363579)
      ?: throw missingView(marksRoot, 2131363579)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363717)
      ?: throw missingView(marksRoot, 2131363717)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363718)
      ?: throw missingView(marksRoot, 2131363718)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131363719)
      ?: throw missingView(marksRoot, 2131363719)
    val mark5 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363720)
      ?: throw missingView(marksRoot, 2131363720)
    val mark2 = ViewBindings.findChildViewById<ImageView>(marksRoot, 2131363762)
      ?: throw missingView(marksRoot, 2131363762)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131364250)
      ?: throw missingView(marksRoot, 2131364250)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131364251)
      ?: throw missingView(marksRoot, 2131364251)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131364252)
      ?: throw missingView(marksRoot, 2131364252)
    ViewBindings.findChildViewById<Guideline>(marksRoot, 2131364253)
      ?: throw missingView(marksRoot, 2131364253)
    val marks = FaceMarksBinding(
      mark8First, mark8Second, mark4, mark6First, mark6Second, mark9First, mark9Second,
      mark7First, mark7Second, mark0, mark1, mark11First, mark11Second, mark3,
      mark10First, mark10Second, mark5, mark2
    )
    val effectArea = EffectAreaBinding(effectText, effectTitle, marks)

    val recommendRoot = ViewBindings.findChildViewById<View>(rootView, 2131363090)
      ?: throw missingView(rootView, 2131363090)
    val cardRoot = ViewBindings.findChildViewById<View>(recommendRoot, 2131362808)
      ?: throw missingView(recommendRoot, 2131362808)
    val avatar = ViewBindings.findChildViewById<RoundedImageView>(cardRoot, 2131362378)
      ?: throw missingView(cardRoot, 2131362378)
    ViewBindings.findChildViewById<ImageView>(cardRoot, 2131363065)
      ?: throw missingView(cardRoot, 2131363065)
    ViewBindings.findChildViewById<FlexboxLayout>(cardRoot, 2131363406)
      ?: throw missingView(cardRoot, 2131363406)
    val subtitleText = ViewBindings.findChildViewById<TextView>(cardRoot, 2131363983)
      ?: throw missingView(cardRoot, 2131363983)
    ViewBindings.findChildViewById<RelativeLayout>(cardRoot, 2131364099)
      ?: throw missingView(cardRoot, 2131364099)
    val detailText = ViewBindings.findChildViewById<TextView>(cardRoot, 2131364859)
      ?: throw missingView(cardRoot, 2131364859)
    val firstTag = ViewBindings.findChildViewById<TextView>(cardRoot, 2131364907)
      ?: throw missingView(cardRoot, 2131364907)
    val thirdTag = ViewBindings.findChildViewById<TextView>(cardRoot, 2131364908)
      ?: throw missingView(cardRoot, 2131364908)
    val secondTag = ViewBindings.findChildViewById<TextView>(cardRoot, 2131364909)
      ?: throw missingView(cardRoot, 2131364909)
    val cardTitle = ViewBindings.findChildViewById<TextView>(cardRoot, 2131364968)
      ?: throw missingView(cardRoot, 2131364968)
    val daysText = ViewBindings.findChildViewById<TextView>(cardRoot, 2131365090)
      ?: throw missingView(cardRoot, 2131365090)
    val recommendCard = RecommendCardBinding(
      cardRoot as ConstraintLayout, avatar, subtitleText, detailText, firstTag, thirdTag,
      secondTag, cardTitle, daysText
    )
    // These ids are searched within recommendRoot, and the same ids are searched again within
    // musicRoot below; each lookup is scoped to its own parent.
    ViewBindings.findChildViewById<LinearLayout>(recommendRoot, 2131362810)
      ?: throw missingView(recommendRoot, 2131362810)
    ViewBindings.findChildViewById<TextView>(recommendRoot, 2131362955)
      ?: throw missingView(recommendRoot, 2131362955)
    ViewBindings.findChildViewById<ImageView>(recommendRoot, 2131363678)
      ?: throw missingView(recommendRoot, 2131363678)
    ViewBindings.findChildViewById<TextView>(recommendRoot, 2131364556)
      ?: throw missingView(recommendRoot, 2131364556)
    // Pairs the recommend root with its card binding; callers read them as first and second.
    val recommend = ViewPair(recommendRoot as ConstraintLayout, recommendCard)

    val needRoot = ViewBindings.findChildViewById<View>(rootView, 2131363097)
      ?: throw missingView(rootView, 2131363097)
    val needTitle = ViewBindings.findChildViewById<TextView>(needRoot, 2131362763)
      ?: throw missingView(needRoot, 2131362763)
    val needList = NeedListBinding(needTitle, needRoot as LinearLayout)

    val musicRoot = ViewBindings.findChildViewById<View>(rootView, 2131363098)
      ?: throw missingView(rootView, 2131363098)
    val cover = ViewBindings.findChildViewById<RoundedImageView>(musicRoot, 2131362955)
      ?: throw missingView(musicRoot, 2131362955)
    ViewBindings.findChildViewById<ImageView>(musicRoot, 2131363678)
      ?: throw missingView(musicRoot, 2131363678)
    val musicRootLayout = musicRoot as LinearLayout
    val musicTitle = ViewBindings.findChildViewById<TextView>(musicRoot, 2131364556)
      ?: throw missingView(musicRoot, 2131364556)
    val musicCard = MusicCardBinding(musicRootLayout, cover, musicTitle)

    val shimmerView = ViewBindings.findChildViewById<ImageView>(rootView, 2131363280)
      ?: throw missingView(rootView, 2131363280)
    val bottomContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363446)
      ?: throw missingView(rootView, 2131363446)
    val root = rootView as ConstraintLayout
    val divider = ViewBindings.findChildViewById<View>(rootView, 2131363581)
      ?: throw missingView(rootView, 2131363581)
    val needFlow = ViewBindings.findChildViewById<Flow>(rootView, 2131363595)
      ?: throw missingView(rootView, 2131363595)
    val needContainer = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131363596)
      ?: throw missingView(rootView, 2131363596)
    val toastAnchor = ViewBindings.findChildViewById<View>(rootView, 2131364255)
      ?: throw missingView(rootView, 2131364255)
    val panelContainer = ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131364465)
      ?: throw missingView(rootView, 2131364465)
    val durationText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364496)
      ?: throw missingView(rootView, 2131364496)
    val reminderSwitch = ViewBindings.findChildViewById<SwitchCompat>(rootView, 2131364549)
      ?: throw missingView(rootView, 2131364549)
    val topBar = ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131364630)
      ?: throw missingView(rootView, 2131364630)
    val startButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131364648)
      ?: throw missingView(rootView, 2131364648)
    val upperTitle = ViewBindings.findChildViewById<TextView>(rootView, 2131364667)
      ?: throw missingView(rootView, 2131364667)

    val stateRoot = ViewBindings.findChildViewById<View>(rootView, 2131365085)
      ?: throw missingView(rootView, 2131365085)
    val stateText = ViewBindings.findChildViewById<TextView>(stateRoot, 2131362126)
      ?: throw missingView(stateRoot, 2131362126)
    val stateLayout = ViewBindings.findChildViewById<ConstraintLayout>(stateRoot, 2131362255)
      ?: throw missingView(stateRoot, 2131362255)
    val messageView = ViewBindings.findChildViewById<View>(stateRoot, 2131363010)
      ?: throw missingView(stateRoot, 2131363010)
    val messageRoot = messageView as ConstraintLayout
    ViewBindings.findChildViewById<ImageView>(messageView, 2131362938)
      ?: throw missingView(messageView, 2131362938)
    val messageLine = ViewBindings.findChildViewById<View>(messageView, 2131364422)
      ?: throw missingView(messageView, 2131364422)
    val messageText = ViewBindings.findChildViewById<AppCompatTextView>(messageView, 2131364777)
      ?: throw missingView(messageView, 2131364777)
    val message = StateMessageBinding(messageRoot, messageLine, messageText)
    val iconView = ViewBindings.findChildViewById<AppCompatImageView>(stateRoot, 2131363157)
      ?: throw missingView(stateRoot, 2131363157)
    ViewBindings.findChildViewById<AppCompatImageView>(stateRoot, 2131363307)
      ?: throw missingView(stateRoot, 2131363307)
    val panelHolder = ViewBindings.findChildViewById<RelativeLayout>(stateRoot, 2131364098)
      ?: throw missingView(stateRoot, 2131364098)
    ViewBindings.findChildViewById<AppCompatTextView>(stateRoot, 2131365058)
      ?: throw missingView(stateRoot, 2131365058)
    ViewBindings.findChildViewById<AppCompatTextView>(stateRoot, 2131365059)
      ?: throw missingView(stateRoot, 2131365059)
    val stateTitle = ViewBindings.findChildViewById<AppCompatTextView>(stateRoot, 2131365060)
      ?: throw missingView(stateRoot, 2131365060)
    ViewBindings.findChildViewById<AppCompatTextView>(stateRoot, 2131365061)
      ?: throw missingView(stateRoot, 2131365061)
    val tapArea = ViewBindings.findChildViewById<View>(stateRoot, 2131365242)
      ?: throw missingView(stateRoot, 2131365242)
    val stripe1 = ViewBindings.findChildViewById<View>(stateRoot, 2131365243)
      ?: throw missingView(stateRoot, 2131365243)
    val stripe2 = ViewBindings.findChildViewById<View>(stateRoot, 2131365244)
      ?: throw missingView(stateRoot, 2131365244)
    val stripe3 = ViewBindings.findChildViewById<View>(stateRoot, 2131365245)
      ?: throw missingView(stateRoot, 2131365245)
    val stripe4 = ViewBindings.findChildViewById<View>(stateRoot, 2131365246)
      ?: throw missingView(stateRoot, 2131365246)
    val stripe5 = ViewBindings.findChildViewById<View>(stateRoot, 2131365247)
      ?: throw missingView(stateRoot, 2131365247)
    val courseState = CourseStateBinding(
      stateRoot as FrameLayout, stateText, stateLayout, message, iconView, panelHolder,
      stateTitle, tapArea, stripe1, stripe2, stripe3, stripe4, stripe5
    )

    return VideoCourseBinding(
      root,
      appBar,
      headerSpace,
      collapsingToolbar,
      scrollView,
      contentText,
      titleText,
      needEntry,
      unlockArea,
      unlockText,
      player,
      modeSwitch,
      actionList,
      effectArea,
      recommend,
      needList,
      musicCard,
      shimmerView,
      bottomContainer,
      divider,
      needFlow,
      needContainer,
      toastAnchor,
      panelContainer,
      durationText,
      reminderSwitch,
      topBar,
      startButton,
      upperTitle,
      courseState
    )
  }

  /**
   * Leaves base-class calls through this override with no effect; initViews reaches the base
   * version directly with super.
   */
  override fun applyTopInsets(value: Boolean) {}

  /**
   * When the course-state card is visible with its expanded layout open, only that layout is
   * closed and the activity stays. Otherwise the activity finishes, any ActionInfoActivity in the
   * stack is finished too, and the no-animation transition pair is applied.
   */
  fun goBack() {
    val current = binding
    if (current != null && current.courseState.root.visibility == View.VISIBLE) {
      val state = binding
      if (state != null && state.courseState.stateLayout.visibility == View.VISIBLE) {
        showStateLayout(false)
        return
      }
    }
    finish()
    ActivityStack.getInstance().finishActivity(ActionInfoActivity::class.java)
    overridePendingTransition(R.anim.anim_no_anim, R.anim.anim_no_anim2)
  }

  /**
   * Starts downloading the workout's action videos. Image-only courses clear needsVideoDownload
   * and stop here. Without force, a busy panel makes the call return. Body-part codes are
   * collected as extras and counted on top of the full list: 8 actions of which 2 are body-part
   * codes give a total of 10 for the callback, which also receives the start time.
   */
  fun downloadVideos(vo: WorkoutVo, force: Boolean, needCheckVideo: Boolean) {
    if (!hasVideo) {
      needsVideoDownload = false
      return
    }
    if (!force) {
      val panel = progressPanel
      if (panel != null && panel.isBusy()) {
        return
      }
    }
    val panel = progressPanel
    if (panel != null && !panel.isBusy() && needCheckVideo) {
      // State 2 is the same panel state that ensureDownloaded sets before a download; here it is
      // set only when the caller asked for the video check.
      progressPanel!!.setState(2)
    }
    val extraIds = ArrayList<Int>()
    for (actionId in vo.actionIdList) {
      if (CourseRules.bodyPartCodes.contains(actionId)) {
        extraIds.add(actionId)
      }
    }
    val actionIds = vo.actionIdList
    val size = actionIds.size
    val total = extraIds.size + size
    val currentTimeMillis = System.currentTimeMillis()
    ensureDownloaded(
      actionIds,
      PresetTable.selectAltPreset(vo.workoutId, fromPlan),
      needCheckVideo,
      ActionDownloadCallback(total, actionIds, vo, this, extraIds, needCheckVideo, currentTimeMillis)
    )
  }

  /**
   * Recomputes needsVideoDownload from the cache: first the full action list under the alternate
   * preset, then, only if that is complete and body-part extras exist, the extras under the
   * default preset. A complete set is stored in the per-workout preference that loadData reads
   * next time, and the bar is then filled and the state refreshed. Any missing file starts a
   * forced download instead.
   */
  fun checkVideos(vo: WorkoutVo?, needCheckVideo: Boolean) {
    if (vo == null) {
      needsVideoDownload = false
      return
    }
    if (!hasVideo) {
      needsVideoDownload = false
      refreshState(false)
      return
    }
    val extraIds = ArrayList<Int>()
    for (actionId in vo.actionIdList) {
      if (CourseRules.bodyPartCodes.contains(actionId)) {
        extraIds.add(actionId)
      }
    }
    val actionIds = vo.actionIdList
    // The main list is checked under the alternate preset, while the extras are checked under the
    // default preset.
    val isDownloaded = VideoCache.isDownloaded(this, actionIds, PresetTable.selectAltPreset(vo.workoutId, fromPlan))
    needsVideoDownload = !isDownloaded
    if (isDownloaded && !extraIds.isEmpty()) {
      needsVideoDownload =
        !VideoCache.isDownloaded(this, extraIds, PresetTable.selectDefaultPreset(vo.workoutId, fromPlan))
    }
    if (!needsVideoDownload) {
      Prefs.putBoolean(this, "key_guasha_video_download_" + workoutData!!.id, true)
    }
    if (needsVideoDownload) {
      downloadVideos(vo, true, needCheckVideo)
    } else {
      // Flags 6 leave bit 8 clear, so updateProgress sets the bar to 100 whatever the other
      // numbers are.
      updateProgress(50, 0, 0, 6)
      refreshState(false)
    }
  }

  /**
   * Needs workoutVo with an exercise map. On the non-challenge path it logs a start event; on the
   * challenge path it logs the finish when asked and marks the start. It then opens TipActivity
   * for result 1000, which onActivityResult turns into openAction, or calls openAction directly
   * when the preference is off.
   */
  fun startPractice(isWorkoutFinished: Boolean) {
    if (isStarting.compareAndSet(false, true)) {
      val vo = workoutVo
      if (vo != null && vo.exerciseVoMap != null) {
        val id = workoutData!!.id
        val day = workoutData!!.day
        val source = EventSources.fromCode(classType)
        CourseTracker.logStart(day, id, this, source)
        if (!isChallenge()) {
          // The start event is sent only when both the id and a source label exist, which requires
          // classType to be set and mapped in getSourceName.
          val pair = getSourcePair()
          val first = pair.first
          if (!TextUtils.isEmpty(first)) {
            val second = pair.second
            if (!TextUtils.isEmpty(second)) {
              val buffer = StringBuffer().append(first)
                .append(StringCipher.decode("", "")).append(second)
                .append(StringCipher.decode("", ""))
              val groupBuffer = buffer.append(CourseTest.getInstance().getGroup())
              // Mode 1 marks a video course and mode 2 an image-only one; logFinish uses the same
              // coding.
              val mode = if (hasVideo) 1 else 2
              val modeBuffer = groupBuffer.append(StringCipher.decode("", "")).append(mode)
              val database = CourseDatabase.getInstance(AppContext.get())
              // Database count for this workout id, read on the calling thread. A result of -1 is
              // replaced by a decoded placeholder in the event.
              courseLevel = database.dao.countById(workoutData!!.id)
              val levelBuffer = modeBuffer.append(StringCipher.decode("", ""))
              val level = courseLevel
              val fullBuffer = levelBuffer.append(
                if (level == -1) StringCipher.decode("", "") else level.toString()
              ).append(StringCipher.decode("", ""))
                .append(if (AppSession.get().enabled) StringCipher.decode("", "") else StringCipher.decode("", ""))
                .append(StringCipher.decode("", ""))
                .append(if (Billing.isPremium(this)) StringCipher.decode("", "") else StringCipher.decode("", ""))
              val eventName = StringCipher.decode("", "")
              val value = fullBuffer.toString()
              val bundle = Bundle()
              bundle.putString(StringCipher.decode("", ""), value)
              bundle.putString(StringCipher.decode("", ""), value + "_" + Clock.getTodayDateStringByPreferences())
              Analytics.logBundle(AppContext.get(), bundle, eventName)
            }
          }
          // Ends two of the three timers that initViews started under the same condition.
          if (fromPlan || CourseRules.isTrialId(workoutData!!.id)) {
            TrackManager.scope().launch(block = TrackTask(2, null))
            EventTimer.end(StringCipher.decode("", ""))
            EventTimer.end(StringCipher.decode("", ""))
          }
        } else {
          if (isWorkoutFinished) {
            logFinish(false)
          }
          ChallengeReport.markStart(workoutData)
        }
        if (Prefs.getBoolean(this, StringCipher.decode("", ""), true)) {
          val extraTip = CourseRules.isInGroupE(workoutData!!.id)
          val intent = Intent(this, TipActivity::class.java)
          intent.putExtra(StringCipher.decode("", ""), true)
          intent.putExtra(StringCipher.decode("", ""), extraTip)
          startActivityForResult(intent, 1000)
          // On API 35 and above the transition is replaced by no animation.
          if (Build.VERSION.SDK_INT >= 35) {
            overridePendingTransition(0, 0)
          }
        } else {
          openAction()
        }
      }
    }
  }

  /**
   * Dismisses the dialog only if it is showing, but drops the reference in every case, so a second
   * call does nothing.
   */
  fun dismissWaitDialog() {
    val dialog: Dialog? = waitDialog
    if (dialog != null && dialog.isShowing) {
      waitDialog?.dismiss()
    }
    waitDialog = null
  }

  /**
   * Skipped while the panel is busy, so a running load is not started twice. Non-challenge courses
   * log an event and a page event with flags 22. The load itself runs as a CourseLoadTask in
   * lifecycleScope, which cancels it when the activity is destroyed.
   */
  fun loadCourse(isOnLikeBtn: Boolean) {
    val panel = progressPanel
    if (panel != null && panel.isBusy()) {
      return
    }
    if (!isChallenge()) {
      val name = StringCipher.decode("", "")
      Analytics.event(this, name, workoutData!!.id.toString())
      logPageEvent(StringCipher.decode("", ""), 22)
    }
    lifecycleScope.launch(block = CourseLoadTask(this, isOnLikeBtn, null))
  }

  /**
   * Logs the click and shows a toast at the toast anchor in every case. The panel moves to state 1
   * only when the course is not locked.
   */
  fun onNextClicked(content: Int) {
    logNextClick(content, false)
    binding?.let {
      val string = getString(R.string.meditate_tip_goto_next)
      ToastHelper.show(it.toastAnchor, string)
    }
    if (isLockedNow()) {
      return
    }
    progressPanel?.setState(1)
  }

  /**
   * Returns the saved exercise progress for free/basic courses. It returns 0 for other courses or
   * when nothing is stored for this day and id.
   */
  fun getProgress(): Int {
    if (!CourseRules.isFreeOrBasic(workoutData!!.id)) {
      return 0
    }
    val id = workoutData!!.id
    val vo: ExerciseProgressVo? = CourseProgress.getExerciseProgress(workoutData!!.day, id)
    if (vo == null) {
      return 0
    }
    return vo.progress
  }

  /**
   * Returns the id and source label, or two nulls when workoutData is null or classType is -1. A
   * class type with no branch in getSourceName still gives an empty label.
   */
  fun getSourcePair(): Pair<String?, String?> {
    val workout = workoutData
    val id: String?
    val source: String?
    if (workout != null && classType != -1) {
      id = workout.id.toString()
      source = getSourceName()
    } else {
      id = null
      source = null
    }
    return Pair(id, source)
  }

  /**
   * Maps classType codes from 1111 to 1137 to the source labels used in event values; 1117 and
   * 1124 share a label, as do 1125 and 1126. Codes without a branch, such as -1, 1123 or 1134,
   * give an empty string.
   */
  fun getSourceName(): String {
    return when (classType) {
      1111 -> StringCipher.decode("", "")
      1112 -> StringCipher.decode("", "")
      1113 -> StringCipher.decode("", "")
      1114 -> StringCipher.decode("", "")
      1115 -> StringCipher.decode("", "")
      1116 -> StringCipher.decode("", "")
      1117, 1124 -> StringCipher.decode("", "")
      1118 -> StringCipher.decode("", "")
      1119 -> StringCipher.decode("", "")
      1120 -> StringCipher.decode("", "")
      1121 -> StringCipher.decode("", "")
      1122 -> StringCipher.decode("", "")
      1125, 1126 -> StringCipher.decode("", "")
      1127 -> StringCipher.decode("", "")
      1128 -> StringCipher.decode("", "")
      1129 -> StringCipher.decode("", "")
      1130 -> StringCipher.decode("", "")
      1131 -> StringCipher.decode("", "")
      1132 -> StringCipher.decode("", "")
      1133 -> StringCipher.decode("", "")
      1137 -> StringCipher.decode("", "")
      else -> ""
    }
  }

  /**
   * Builds the value string for purchase-related events. Challenge courses give the test flag, id,
   * 1-based day, trial flag and price-test group joined by underscores, so day 0 appears as 1.
   * Other courses give "2_" and the id, then a tail: for isStartNow a "0_" prefix with course-test
   * group, trial flag and session flag, otherwise the source label, group, trial flag and session
   * flag.
   */
  fun buildEventValue(isStartNow: Boolean): String {
    val sb = StringBuilder()
    val trial = if (Billing.isDiscounted(this)) StringCipher.decode("", "") else StringCipher.decode("", "")
    if (isChallenge()) {
      val test = if (ChallengeTest.getInstance().isEnabled()) StringCipher.decode("", "") else StringCipher.decode("", "")
      val id = workoutData!!.id
      val day = workoutData!!.day + 1
      return sb.append(test + "_" + id + "_" + day + "_" + trial + "_" + PriceTest.getInstance().getGroup()).toString()
    }
    val tail: String
    if (isStartNow) {
      val group = CourseTest.getInstance().getGroup()
      val flag = if (AppSession.get().enabled) StringCipher.decode("", "") else StringCipher.decode("", "")
      tail = TextParts.builder("0_", group, "_", trial, "_").append(flag).toString()
    } else {
      val source = getSourceName()
      val group = CourseTest.getInstance().getGroup()
      tail = TextJoin.finish(
        "_",
        if (AppSession.get().enabled) StringCipher.decode("", "") else StringCipher.decode("", ""),
        TextChain.build(source, "_", group, "_", trial)
      )
    }
    return sb.append("2_" + workoutData!!.id + "_" + tail).toString()
  }

  /**
   * Fills the action list. When the course has video, the user is not premium, the trial days are
   * over and the course is not owned, only the first four actions are shown and the list is marked
   * as limited. The count label still shows the full size, so 10 actions show 4 rows and "(10)".
   * Also sets the duration text, creates workoutVo if it is missing and preloads the course.
   */
  fun showActions(
    actionList: List<ActionListVo>?,
    actionFrame: Map<Int, ActionFrames>?,
    exerciseVoMap: Map<Int, ExerciseVo>?
  ) {
    val list = ArrayList<ActionListVo>()
    val isLimited: Boolean
    if (actionList != null) {
      if (hasVideo && !Billing.isPremium(this) && isPastTrialDays() && !isOwned) {
        if (actionList.size > 3) {
          // size > 3 means at least four entries, so subList(0, 4) stays in range.
          list.addAll(actionList.subList(0, 4))
        } else {
          list.addAll(actionList)
        }
        isLimited = true
      } else {
        list.addAll(actionList)
        isLimited = false
      }
    } else {
      isLimited = false
    }

    if (workoutVo == null) {
      workoutVo = WorkoutVo(workoutData!!.id, actionList, actionFrame, null)
    }
    binding?.let {
      val description = it.durationText
      val size = actionList?.size ?: 0
      if (isChallenge()) {
        // Challenge durations are recomputed from the action data and written back into
        // workoutData.times before the text is built.
        workoutData!!.times = CourseProgress.calcTotalDuration(this, workoutVo!!.dataList)
      }
      // times is in seconds: 450 becomes 7.5 minutes, which rounds to 8; zero or a negative value
      // gives 0.
      val totalTime = if (workoutData!!.times > 0) workoutData!!.times / 60.0f else 0.0f
      val format = getString(2132018814)
      val timeText = String.format(format, NumberText.format(totalTime.roundToInt()))
      val capitalized = TextCase.capitalize(timeText)
      // The item count uses the full list size, not the limited one.
      val countText = getString(R.string.text_sub_title_workout_item, size.toString())
      description.text = capitalized + "" + TextFormat.apply("", "", countText, countText)
    }
    if (list.size == 0) {
      binding?.actionList?.root?.visibility = View.GONE
    } else {
      binding?.actionList?.root?.visibility = View.VISIBLE
      binding?.let {
        val title = it.actionList.titleText
        val string = getString(R.string.daily_day_detail_play_btn)
        TextSetter.set("", "", string, string, title)
      }
    }

    binding?.actionList?.countText?.text = "(" + (actionList?.size ?: 0) + ")"

    workoutVo?.let {
      CourseCache.preload(this, it.workoutId, workoutData!!.day, PlaybackFlags.enabled)
    }

    // The adapter and binder are created only once. Later calls update the binder's workout,
    // exercise map, limit flag and last position, then replace the items and redraw the whole
    // list.
    if (actionAdapter == null) {
      actionAdapter = TypedAdapter(null)
      val vo = workoutVo
      val size = list.size
      val day = workoutData?.day ?: 0
      val planMode = fromPlan
      actionBinder =
        ActionItemBinder(vo, exerciseVoMap, size, isLimited, day, planMode, ActionListHandler(this))
      actionAdapter!!.register(ActionListVo::class.java, actionBinder!!)
      binding?.actionList?.recycler?.adapter = actionAdapter
      binding?.let { RecyclerSetup.apply(1, it.actionList.recycler) }
    } else {
      actionBinder!!.workout = workoutVo!!
      actionBinder!!.exerciseMap = exerciseVoMap
      actionBinder!!.highlightLast = isLimited
      actionBinder!!.lastPosition = list.size
    }
    val adapter = actionAdapter
    if (adapter != null) {
      adapter.items = list
    }
    adapter?.notifyDataSetChanged()
  }

  /**
   * Challenge courses are those that CourseRules treats as free or basic; workoutData must already
   * be set.
   */
  fun isChallenge(): Boolean {
    return CourseRules.isFreeOrBasic(workoutData!!.id)
  }

  /**
   * Non-challenge courses always count as past trial. A challenge course is past trial from
   * 0-based day 3, so days 0 to 2 stay unlocked in isLockedNow for video courses.
   */
  fun isPastTrialDays(): Boolean {
    if (!isChallenge()) {
      return true
    }
    return (workoutData?.day ?: 0) > 2
  }

  /**
   * Hands the list, index, day and id to ActionActivity; free/basic courses first set the session
   * source. A PracticeStartTask runs on a background thread at the same time.
   */
  fun openAction() {
    val params = PracticeParams()
    params.index = workoutIndex
    params.listData = workoutListData
    params.day = workoutData!!.day
    params.workoutId = workoutData!!.id
    if (CourseRules.isFreeOrBasic(workoutData!!.id)) {
      EventRecorder.instance.setSource(StringCipher.decode("", ""))
    }
    thread(block = PracticeStartTask(this, 0))
    ActionActivity.start(this, workoutVo, params, classType, fromPlan, false)
  }

  /**
   * Runs the cleaner before the activity actually finishes.
   */
  override fun finish() {
    activityCleaner.onFinish(this)
    super.finish()
  }

  /**
   * Starts a new async workout load on each call and replaces workoutLoader with its handle. Does
   * nothing before workoutData is set.
   */
  fun loadWorkout(useCache: Boolean) {
    if (workoutData == null) {
      return
    }
    val repo = WorkoutRepo.getInstance()
    val id = workoutData!!.id
    val day = workoutData!!.day
    workoutLoader = repo.loadWorkoutAsync(this, id, day)
    workoutLoader!!.setCallback(WorkoutLoadCallback(this, useCache))
  }

  /**
   * Calls back immediately with 0 and true for an empty list, or with the list size and true when
   * everything is cached. Otherwise the result arrives later through DownloadResultCallback.
   * Before downloading, a panel that is not busy goes to state 2 when the course is not owned, or
   * when it is owned and needSetTime is true.
   */
  fun ensureDownloaded(
    actionList: List<Int>,
    key: VideoKey,
    needSetTime: Boolean,
    callback: (Int, Boolean) -> Unit
  ) {
    if (actionList.isEmpty()) {
      callback.invoke(0, true)
      return
    }
    if (VideoCache.isDownloaded(this, actionList, key)) {
      callback.invoke(actionList.size, true)
    } else {
      val panel = progressPanel
      if (panel != null && !panel.isBusy()) {
        val owned = isOwned
        if (!owned) {
          progressPanel!!.setState(2)
        } else if (needSetTime && owned) {
          progressPanel!!.setState(2)
        }
      }
      VideoCache.downloadVideos(actionList, key, DownloadResultCallback(this, callback))
    }
  }

  /**
   * For video courses that are not owned, the course is unlocked for premium users or within the
   * trial days and locked otherwise. Image-only or owned courses are unlocked when the lock config
   * is off, the user is premium, both lock flags on the workout are open, or CourseRules needs no
   * unlock; otherwise they are locked. For example, a non-premium user on challenge day 1 of a
   * video course is unlocked.
   */
  fun isLockedNow(): Boolean {
    if (hasVideo && !isOwned) {
      if (Billing.isPremium(this) || !isPastTrialDays()) {
        return false
      }
    } else {
      if (!LockConfig.isEnabled(this) || Billing.isPremium(this)) {
        return false
      }
      if (workoutData!!.isVideoLockOpen && workoutData!!.isIapLockOpen) {
        return false
      }
      if (!CourseRules.needsUnlock(this, workoutData!!.id)) {
        return false
      }
    }
    return true
  }

  /**
   * Sends the event at most once per screen name and suffix, the suffix combining the source
   * label, trial flag and price-test group; a preference remembers each send. Challenge courses
   * send nothing.
   */
  fun logOnce(screenName: String) {
    if (isChallenge()) {
      return
    }
    val first: String
    val second: String
    if (Billing.isDiscounted(this)) {
      first = ""
      second = ""
    } else {
      first = ""
      second = ""
    }
    val trial = StringCipher.decode(first, second)
    val source = getSourceName()
    val suffix = TextConcat.join(source, "_", trial, "_", PriceTest.getInstance().getGroup())
    if (!Prefs.getBoolean(AppContext.get(), screenName + suffix, false)) {
      Prefs.putBoolean(AppContext.get(), screenName + suffix, true)
      Analytics.event(this, screenName, buildEventValue(true))
    }
  }

  /**
   * Fills the recommend card from the item: the avatar (loaded only for a non-empty URL), title,
   * subtitle, up to three trimmed tags, detail text, days text and click listener. All three tag
   * views are hidden first and only those with a matching tag are shown again, so two tags show
   * the first two and leave the third hidden. An exposure event is logged when RecommendManager is
   * enabled.
   */
  fun showRecommend(item: RecommendData.Item) {
    val tags = item.tags
    binding?.let {
      val avatarView = (it.recommend.second as RecommendCardBinding).avatar
      val avatarUrl = item.imageUrl
      if (!TextUtils.isEmpty(avatarUrl)) {
        ImageLoader.load(this, avatarUrl).into(avatarView)
      }
    }
    binding?.let { (it.recommend.second as RecommendCardBinding).titleText.text = item.title }
    binding?.let { (it.recommend.second as RecommendCardBinding).subtitleText.text = item.subtitle }
    binding?.let { (it.recommend.second as RecommendCardBinding).firstTag.visibility = View.GONE }
    binding?.let { (it.recommend.second as RecommendCardBinding).secondTag.visibility = View.GONE }
    binding?.let { (it.recommend.second as RecommendCardBinding).thirdTag.visibility = View.GONE }
    if (tags != null) {
      if (!tags.isEmpty()) {
        binding?.let {
          (it.recommend.second as RecommendCardBinding).firstTag.text = (tags[0] as String).trim()
        }
        binding?.let { (it.recommend.second as RecommendCardBinding).firstTag.visibility = View.VISIBLE }
      }
      if (tags.size >= 2) {
        binding?.let {
          (it.recommend.second as RecommendCardBinding).secondTag.text = (tags[1] as String).trim()
        }
        binding?.let { (it.recommend.second as RecommendCardBinding).secondTag.visibility = View.VISIBLE }
      }
      if (tags.size >= 3) {
        binding?.let {
          (it.recommend.second as RecommendCardBinding).thirdTag.text = (tags[2] as String).trim()
        }
        binding?.let { (it.recommend.second as RecommendCardBinding).thirdTag.visibility = View.VISIBLE }
      }
    }
    binding?.let {
      (it.recommend.second as RecommendCardBinding).detailText.text = item.infoPrefix + item.infoSuffix
    }
    binding?.let {
      val daysText = (it.recommend.second as RecommendCardBinding).daysText
      val string = resources.getString(R.string.day)
      // For example, 7 days gives "7 " followed by the day string.
      daysText.text = "${item.days} $string"
    }
    val itemId = item.itemId
    binding?.let {
      (it.recommend.second as RecommendCardBinding).root.setOnClickListener(
        RecommendItemClickListener(this, item, itemId)
      )
    }
    if (RecommendManager.isEnabled()) {
      Analytics.event(this, StringCipher.decode("", ""), "1_$itemId")
    }
  }

  /**
   * Starts an endless sweep unless one is already running. The value runs from minus the shimmer
   * width to the unlock-area width plus the shimmer width, so the image starts and ends fully
   * outside the area. For example, a 100 px shimmer over a 600 px area runs from -100 to 700 over
   * 2 s and restarts each time. It uses measured widths, which are 0 before layout.
   */
  fun startShimmer() {
    if (binding?.shimmerView == null) {
      return
    }
    val running = shimmerAnimator
    if (running != null && running.isRunning) {
      return
    }
    val shimmer = binding?.shimmerView
    val startX = -shimmer!!.width.toFloat()
    val area = binding?.unlockArea
    val areaWidth = area!!.width.toFloat()
    val shimmerEnd = binding?.shimmerView
    val animator = ValueAnimator.ofFloat(startX, areaWidth + shimmerEnd!!.width)
    shimmerAnimator = animator
    animator?.addUpdateListener(AnimatorUpdateHandler2(this, 0))
    shimmerAnimator?.duration = 2000L
    shimmerAnimator?.repeatCount = -1
    shimmerAnimator?.repeatMode = ValueAnimator.RESTART
    shimmerAnimator?.start()
  }

  /**
   * Opens the need dialog with a tools flag taken from courseNeeds.removeMakeUp and the group-E
   * flag. It then marks the dialog as shown, so the flag survives recreation, and posts a runnable
   * with a 500 ms delay.
   */
  fun showNeedDialog() {
    needDialogOpened = true
    val needs = courseNeeds
    val needsTools = needs != null && needs.removeMakeUp
    NeedDialog.NeedFactory.create(
      this,
      needsTools,
      CourseRules.isInGroupE(workoutData!!.id),
      NeedDialogListener(this)
    ).show()
    needDialogShown = true
    handler.postDelayed(DelayedFlagRunnable(this, 2), 500L)
  }

  /**
   * Showing the layout posts a SyncLayoutRunnable so it runs after the next layout pass; hiding
   * simply sets GONE.
   */
  fun showStateLayout(show: Boolean) {
    if (show) {
      binding?.courseState?.stateLayout?.visibility = View.VISIBLE
      binding?.courseState?.stateLayout?.post(SyncLayoutRunnable(this, 2))
    } else {
      binding?.courseState?.stateLayout?.visibility = View.GONE
    }
  }

  /**
   * Request 1000 is the TipActivity started by startPractice, and -1 is RESULT_OK, so only a
   * confirmed tip screen opens the action screen.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 1000 && resultCode == -1) {
      openAction()
    }
  }

  /**
   * Restores workoutVo, workoutListData, recommendItem and needDialogShown from saved state, or
   * reads the list from the intent and fetches the recommended item, before super.onCreate runs. A
   * failed fetch is logged and leaves the item null. Afterwards, locked premium-group courses that
   * are not owned log a locked-show event, and the state receiver is registered.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      workoutVo = savedInstanceState.getSerializable(StringCipher.decode("", "")) as WorkoutVo?
      workoutListData =
        savedInstanceState.getSerializable(StringCipher.decode("", "")) as WorkoutListData?
      recommendItem =
        savedInstanceState.getSerializable(StringCipher.decode("", "")) as RecommendData.Item?
      needDialogShown = savedInstanceState.getBoolean(StringCipher.decode("", ""))
    } else {
      workoutListData =
        intent?.getSerializableExtra(StringCipher.decode("", "")) as WorkoutListData?
      recommendItem = try {
        RecommendManager.instance.getPickForYou()
      } catch (e: Exception) {
        DebugLog.print("getPickForYou = $e")
        null
      }
    }
    super.onCreate(savedInstanceState)
    if (workoutData != null && !isChallenge()) {
      logPageEvent(StringCipher.decode("", ""), 14)
    }
    if (Connectivity.isConnected(AppContext.get())) {
      TrackManager.sendCoreEventThrottled(AppContext.get(), StringCipher.decode("", ""))
    }
    val workout = workoutData
    if (workout != null) {
      if (CourseRules.isInPremiumGroup(workout.id) && isLockedNow() && !isOwned) {
        CourseTracker.logLockedShow(this, workoutData!!.id, getSourceName())
        TrackManager.sendCoreEventOnce(StringCipher.decode("", ""))
      }
    }
    stateReceiver = StateReceiver(this)
    val filter = IntentFilter(StringCipher.decode("", ""))
    registerReceiver(stateReceiver, filter)
  }

  /**
   * Releases the player, drops pending handler work, releases and detaches the loaders, dismisses
   * both dialogs and cancels the shimmer before super.onDestroy; the receiver is unregistered
   * last.
   */
  override fun onDestroy() {
    binding?.player?.playView?.release()
    handler.removeCallbacksAndMessages(null)
    videoLoader?.release()
    workoutLoader?.detach()
    val dialog: Dialog? = coachDialog
    if (dialog != null && dialog.isShowing) {
      coachDialog?.dismiss()
    }
    coachDialog = null
    dismissWaitDialog()
    shimmerAnimator?.cancel()
    super.onDestroy()
    unregisterReceiver(stateReceiver)
  }

  /**
   * Back goes through goBack, so an open state layout closes before the screen finishes.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  /**
   * Clears isStarting so a practice can start again and logs a page show. Challenge progress is
   * refreshed only when it changed, and the current music cover is reloaded. The mode icons are
   * swapped according to hasVideo and, when the label is visible, its start margin is set from one
   * of two dimensions.
   */
  override fun onResume() {
    super.onResume()
    isStarting.set(false)
    val workout = workoutData
    if (workout != null) {
      val id = workout.id
      val day = workoutData!!.day
      val source = EventSources.fromCode(classType)
      val pageKey = CourseTracker.buildKey(day, id, source)
      CourseTracker.logPageShow(this, StringCipher.decode("", ""), pageKey)
    }
    if (isChallenge()) {
      val panel = progressPanel
      if (panel != null) {
        val progress = getProgress()
        if (panel.progress != progress) {
          panel.progress = progress
          panel.bindProgress()
        }
      }
    }
    val data: MusicData? = MusicLibrary.find(this, MusicSettings.instance.currentMusicId())
    binding?.let {
      Glide.with(this).load(data?.coverPath).into(it.musicCard.cover)
    }
    if (hasVideo) {
      binding?.modeSwitch?.firstIcon?.setImageResource(2131231497)
      binding?.modeSwitch?.secondIcon?.setImageResource(2131231496)
    } else {
      binding?.modeSwitch?.firstIcon?.setImageResource(2131231496)
      binding?.modeSwitch?.secondIcon?.setImageResource(2131231497)
    }
    val current = binding
    if (current != null && current.modeSwitch.labelText.visibility == View.VISIBLE) {
      val layoutParams = binding?.modeSwitch?.labelText?.layoutParams
      val params = layoutParams as? FrameLayout.LayoutParams
      if (params != null) {
        val dimension = resources.getDimension(2131165814)
        params.marginStart = (if (!hasVideo) resources.getDimension(2131165895) else dimension).toInt()
        binding?.modeSwitch?.labelText?.layoutParams = params
      }
    }
  }

  /**
   * Saves the four values that onCreate restores from a saved bundle.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putSerializable(StringCipher.decode("", ""), workoutVo)
    outState.putSerializable(StringCipher.decode("", ""), workoutListData)
    outState.putSerializable(StringCipher.decode("", ""), recommendItem)
    outState.putBoolean(StringCipher.decode("", ""), needDialogShown)
  }

  /**
   * Restarts the shimmer whenever the window regains focus while the unlock area is visible;
   * startShimmer ignores the call while an animation is already running.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      val area: View? = binding?.unlockArea
      if (area != null && area.visibility == View.VISIBLE) {
        startShimmer()
      }
    }
  }

  /**
   * Pulses the state message from a shrunken scale to full size and back over 500 ms. The shrunken
   * scale is (width - dp_15) / width, so a width of 300 px with dp_15 at 45 px gives 0.85. The
   * translation handed to the listener is the height divided by that scale. Runs only once the
   * message has a measured width and height, and any running pulse is cancelled first.
   */
  fun playScaleAnimation() {
    val current = binding
    if (current?.courseState?.message == null) {
      return
    }
    if (current == null || current.courseState.message.root.width != 0) {
      val heightCheck = binding
      if (heightCheck == null || heightCheck.courseState.message.root.height != 0) {
        val width = binding?.courseState?.message?.root?.width ?: 0
        val targetScale = (width - resources.getDimensionPixelOffset(R.dimen.dp_15)) * 1.0f / width
        val height = binding?.courseState?.message?.root?.height ?: 0
        val targetTranslationY = height / targetScale
        val running = scaleAnimator
        if (running != null && running.isRunning) {
          scaleAnimator!!.cancel()
        }
        val animator = ValueAnimator.ofFloat(targetScale, 1.0f, targetScale)
        scaleAnimator = animator
        animator?.duration = 500L
        scaleAnimator?.interpolator = LinearInterpolator(this, null)
        scaleAnimator?.addUpdateListener(ScaleUpdateListener(this, targetTranslationY, height))
        scaleAnimator?.start()
      }
    }
  }

  /**
   * Called by the state receiver, but acts only for video courses that are not owned. An unloaded
   * workout restarts loadCourse, and a pending download with workoutVo present restarts a forced
   * download. In every other case the workout is reloaded from the repository.
   */
  override fun onStateChanged(connected: Boolean) {
    if (workoutData == null) {
      return
    }
    if (hasVideo && !isOwned) {
      if (needsWorkoutLoad) {
        loadCourse(false)
      } else {
        if (needsVideoDownload) {
          val vo = workoutVo
          if (vo != null) {
            downloadVideos(vo, true, false)
            return
          }
        }
        loadWorkout(false)
      }
    }
  }

  /**
   * Logs the play click and a once-only event, and sends a core event for video courses. It then
   * starts the purchase flow: StartGate's subscription with PracticeStartAction when DeviceCheck
   * chooses the dialog, otherwise StartPrompt with PracticeStartFallbackAction. Both actions
   * receive the same event value built at the start.
   */
  fun onPlayClicked() {
    val eventValue = buildEventValue(false)
    Analytics.event(this, StringCipher.decode("", ""), eventValue)
    logOnce(StringCipher.decode("", ""))
    if (workoutData != null) {
      if (hasVideo) {
        TrackManager.sendCoreEventOnce(StringCipher.decode("", ""))
      }
    }
    if (DeviceCheck.useDialog(this)) {
      StartGate.purchaseSubscription(PracticeStartAction(this, eventValue), this)
    } else {
      val action = PracticeStartFallbackAction(this, eventValue)
      val first: String
      val second: String
      if (Billing.isDiscounted(this)) {
        first = ""
        second = ""
      } else {
        first = ""
        second = ""
      }
      StartPrompt.purchase(this, action, StringCipher.decode(first, second))
    }
  }

  /**
   * Builds and sends the completion event. Challenge courses with isFinish send the id, 1-based
   * day and premium flag (1 or 0). Without isFinish they add the test group and mode, report event
   * and duration, and log through ReportTime with a time suffix. Other courses send the id, source
   * label, course-test group and mode. Nothing happens before workoutData is set.
   */
  fun logFinish(isFinish: Boolean) {
    if (workoutData == null) {
      return
    }
    val log = StringBuffer()
    val premium = if (Billing.isPremium(AppContext.get())) 1 else 0
    val mode = if (hasVideo) 1 else 2
    if (isChallenge()) {
      if (isFinish) {
        val eventName = StringCipher.decode("", "")
        log.append(workoutData!!.id)
        log.append(StringCipher.decode("", ""))
        log.append(workoutData!!.day + 1)
        log.append(StringCipher.decode("", ""))
        log.append(premium)
        if (!TextUtils.isEmpty(log.toString()) && eventName.isNotEmpty()) {
          Analytics.event(AppContext.get(), eventName, log.toString())
        }
      } else {
        val eventName = StringCipher.decode("", "")
        log.append(ChallengeTest.getInstance().getGroup())
        log.append(StringCipher.decode("", ""))
        log.append(workoutData!!.id)
        log.append(StringCipher.decode("", ""))
        BufferText.append("", "", log, "", "")
        log.append(workoutData!!.day + 1)
        log.append(StringCipher.decode("", ""))
        log.append(premium)
        log.append(StringCipher.decode("", ""))
        log.append(mode)
        ChallengeReport.reportEvent(workoutData, StringCipher.decode("", ""))
        ChallengeReport.reportDuration(workoutData, StringCipher.decode("", ""))
        if (!TextUtils.isEmpty(log.toString()) && eventName.isNotEmpty()) {
          val value = log.append(StringCipher.decode("", "")).append(ReportTime.suffix()).toString()
          ReportTime.log(eventName, value)
        }
      }
    } else {
      val eventName = StringCipher.decode("", "")
      log.append(workoutData!!.id)
      log.append(StringCipher.decode("", ""))
      log.append(getSourceName())
      log.append(StringCipher.decode("", ""))
      log.append(CourseTest.getInstance().getGroup())
      log.append(StringCipher.decode("", ""))
      log.append(mode)
      if (AppSession.get().enabled) {
        BufferText.append("", "", log, "", "")
      } else {
        BufferText.append("", "", log, "", "")
      }
      if (!TextUtils.isEmpty(log.toString()) && eventName.isNotEmpty()) {
        Analytics.event(AppContext.get(), eventName, log.toString())
      }
    }
  }

  /**
   * Sends the lock-show event and its once-only counterpart for premium-group courses that are
   * locked and not owned. It relies on isLocked having been set by refreshState.
   */
  fun logLockShow() {
    if (isOwned) {
      return
    }
    if (isLocked) {
      val workout = workoutData
      if (workout != null && CourseRules.isInPremiumGroup(workout.id)) {
        Analytics.event(this, StringCipher.decode("", ""), buildEventValue(false))
        logOnce(StringCipher.decode("", ""))
      }
    }
  }

  /**
   * Challenge courses send the id, 1-based day and premium flag; the event name depends on goNext
   * and on the challenge test, and a time suffix is added when that test is enabled. Other courses
   * send the id and content.
   */
  fun logNextClick(content: Int, goNext: Boolean) {
    if (workoutData == null) return
    val logStr = StringBuffer()
    val premium = if (Billing.isPremium(AppContext.get())) 1 else 0
    if (isChallenge()) {
      val eventName: String
      if (goNext) {
        val first: String
        val second: String
        if (ChallengeTest.getInstance().isEnabled()) {
          first = ""
          second = ""
        } else {
          first = ""
          second = ""
        }
        eventName = StringCipher.decode(first, second)
        logStr.append(workoutData!!.id)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(workoutData!!.day + 1)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(premium)
      } else {
        val first: String
        val second: String
        if (ChallengeTest.getInstance().isEnabled()) {
          first = ""
          second = ""
        } else {
          first = ""
          second = ""
        }
        eventName = StringCipher.decode(first, second)
        logStr.append(workoutData!!.id)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(workoutData!!.day + 1)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(premium)
      }
      if (!TextUtils.isEmpty(logStr.toString()) && eventName.isNotEmpty()) {
        if (ChallengeTest.getInstance().isEnabled()) {
          val withTime = logStr.append(StringCipher.decode("", "")).append(ReportTime.suffix())
          Analytics.event(AppContext.get(), eventName, withTime.toString())
        } else {
          Analytics.event(AppContext.get(), eventName, logStr.toString())
        }
      }
    } else {
      val eventName: String
      if (goNext) {
        eventName = StringCipher.decode("", "")
        logStr.append(workoutData!!.id)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(content)
      } else {
        eventName = StringCipher.decode("", "")
        logStr.append(workoutData!!.id)
        logStr.append(StringCipher.decode("", ""))
        logStr.append(content)
      }
      if (!TextUtils.isEmpty(logStr.toString()) && eventName.isNotEmpty()) {
        Analytics.event(AppContext.get(), eventName, logStr.toString())
      }
    }
  }

  // 下载进度面板在页面容器与状态卡片之间移动
  fun movePanel(target: Int) {
    // Premium-group courses that are not owned never move the panel, and nothing moves unless the
    // panel's view already has a parent. The view is removed from one container before being added
    // to the other, because Android rejects adding a view that still has a parent. Moving into the
    // state card also starts the message pulse, deferred with post while the message has no width
    // yet; moving inline adds dp_60 of bottom padding to the bottom container.
    if (CourseRules.isInPremiumGroup(workoutData!!.id) && !isOwned) {
      return
    }
    var view: View? = null
    val parent: ViewParent? = progressPanel?.contentView?.parent
    if (parent != null) {
      val current = binding
      if (current?.courseState?.stateText != null) {
        if (target == panelInState) {
          current.courseState.stateText.visibility = View.GONE
          binding?.courseState?.root?.visibility = View.VISIBLE
          binding?.courseState?.stateLayout?.visibility = View.GONE
          // The view is moved only when it currently sits in panelContainer; otherwise only the
          // visibility changes apply.
          if (parent == binding?.panelContainer) {
            view = binding?.panelContainer?.getChildAt(0)
            binding?.panelContainer?.removeAllViews()
            binding?.courseState?.panelHolder?.removeAllViews()
            binding?.courseState?.panelHolder?.addView(view)
          }
          val sizeCheck = binding
          if (sizeCheck != null && sizeCheck.courseState.message.root.width == 0) {
            binding?.courseState?.message?.root?.post(ScaleAnimationRunnable(this, 1))
          } else {
            playScaleAnimation()
          }
        } else if (target == panelInline) {
          current.panelContainer.visibility = View.VISIBLE
          binding?.courseState?.root?.visibility = View.GONE
          if (parent == binding?.courseState?.panelHolder) {
            view = binding?.courseState?.panelHolder?.getChildAt(0)
            binding?.courseState?.panelHolder?.removeAllViews()
            binding?.panelContainer?.removeAllViews()
            binding?.panelContainer?.addView(view)
          }
          val dimension = resources.getDimension(R.dimen.dp_60)
          binding?.bottomContainer?.setPadding(0, 0, 0, dimension.toInt())
        } else if (target == panelHidden) {
          current.panelContainer.visibility = View.GONE
          binding?.courseState?.root?.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Stores isLockedNow in isLocked, then chooses the screen state. A locked premium-group course
   * that is not owned shows the unlock area with shimmer, and other locked courses get panel state
   * 4 in the state card. An unlocked course with an unloaded workout loads it (video) or sets
   * state 1. Pending videos are downloaded with state 2, or image courses get state 0 or 1; a
   * ready course gets state 0. Does nothing while progressPanel is null.
   */
  fun refreshState(isNeedReloadActionList: Boolean) {
    val locked = isLockedNow()
    isLocked = locked
    if (progressPanel != null) {
      if (locked) {
        // A locked video course that is not owned and not yet loaded still starts loadCourse.
        if (hasVideo && !isOwned && needsWorkoutLoad) {
          loadCourse(false)
        }
        if (CourseRules.isInPremiumGroup(workoutData!!.id) && !isOwned) {
          binding?.unlockArea?.visibility = View.VISIBLE
          binding?.panelContainer?.visibility = View.GONE
          binding?.unlockArea?.post(ShimmerStartRunnable(this, 0))
        } else {
          binding?.unlockArea?.visibility = View.GONE
          binding?.panelContainer?.visibility = View.VISIBLE
          shimmerAnimator?.cancel()
          progressPanel!!.setState(4)
          movePanel(panelInState)
        }
      } else {
        val inline = panelInline
        if (needsWorkoutLoad) {
          binding?.unlockArea?.visibility = View.GONE
          binding?.panelContainer?.visibility = View.VISIBLE
          shimmerAnimator?.cancel()
          if (isNeedReloadActionList) {
            // If workoutVo is still null, the !! throws, the catch prints the exception and the
            // state switch carries on.
            try {
              showActions(workoutVo!!.dataList, workoutVo!!.actionFramesMap, workoutVo!!.exerciseVoMap)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
          if (hasVideo) {
            loadCourse(false)
            movePanel(inline)
          } else {
            progressPanel!!.setState(1)
            movePanel(inline)
          }
        } else if (needsVideoDownload) {
          binding?.unlockArea?.visibility = View.GONE
          binding?.panelContainer?.visibility = View.VISIBLE
          shimmerAnimator?.cancel()
          if (hasVideo) {
            val vo = workoutVo
            if (vo != null) {
              downloadVideos(vo, true, false)
              if (isNeedReloadActionList) {
                try {
                  showActions(workoutVo!!.dataList, workoutVo!!.actionFramesMap, workoutVo!!.exerciseVoMap)
                } catch (e: Exception) {
                  e.printStackTrace()
                }
              }
            } else {
              // Without workoutVo the workout is loaded first, instead of downloading.
              loadWorkout(false)
            }
            progressPanel!!.setState(2)
            movePanel(inline)
          } else {
            if (isChallenge()) {
              progressPanel!!.setState(0)
            } else {
              progressPanel!!.setState(1)
            }
            movePanel(inline)
          }
        } else {
          binding?.unlockArea?.visibility = View.GONE
          binding?.panelContainer?.visibility = View.VISIBLE
          shimmerAnimator?.cancel()
          if (isNeedReloadActionList) {
            try {
              showActions(workoutVo!!.dataList, workoutVo!!.actionFramesMap, workoutVo!!.exerciseVoMap)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
          progressPanel!!.setState(0)
          movePanel(inline)
        }
      }
    }
  }

  /**
   * Sets the two load flags from the repository cache. A saved workout needs no load, needs a
   * download unless the preference written by checkVideos is set, and is then loaded from the
   * repository. An unsaved workout needs loading: a video course that is not owned also needs
   * videos and shows four placeholder actions with time 50, while any other course gets an empty
   * list, which hides the action section.
   */
  fun loadData() {
    val repo = WorkoutRepo.getInstance()
    val cached = repo.isWorkoutSaved(this, workoutData!!.id)
    if (cached) {
      needsWorkoutLoad = false
      needsVideoDownload =
        !Prefs.getBoolean(this, "key_guasha_video_download_" + workoutData!!.id, false)
      loadWorkout(false)
    } else {
      needsWorkoutLoad = true
      val mListActions = ArrayList<ActionListVo>()
      if (hasVideo && !isOwned) {
        needsVideoDownload = true
        repeat(4) {
          val item = ActionListVo()
          item.time = 50
          item.unit = StringCipher.decode("", "")
          mListActions.add(item)
        }
      }
      showActions(mListActions, null, null)
    }
  }
}
