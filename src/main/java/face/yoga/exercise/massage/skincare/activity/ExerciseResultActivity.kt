/*
 * Shows the result screen after a workout course day ends. initViews reads the course from the
 * intent and returns to MainActivity when it is missing. Otherwise it sends analytics and
 * challenge-progress events, stores finished-day records, binds and repositions views for the
 * screen shape, and starts a staggered entrance animation. The flags animationPending and
 * animationStarted are shared by initViews, the ad listener from registerAdLoaders and onResume;
 * they decide when playEntranceAnimations runs. isAdEnabled works out dialogPending only while
 * firstResume is true and then returns that cached value. All six flags are saved in
 * onSaveInstanceState and restored in onCreate.
 */
package face.yoga.exercise.massage.skincare.activity

import ads.EndAdLoader
import ads.SplashAdLoader
import adcallback.AdCallback
import adbase.AdController
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core.EventLogger as Analytics
import app.context.AppContext
import util.SourceNames as SessionInfo
import base.BaseActivity
import bidi.RtlText
import app.subscription.SubscriptionChecker
import com.airbnb.lottie.LottieAnimationView
import abtest.LocalPlanConfig as ChallengeConfig
import config.EntryConfig
import abtest.CourseConfig as WorkoutConfig
import coursestats.CourseAnalytics
import daily.DailyTracker
import app.log2.SettingsPrefs as AppCorePrefHelper
import app.log2.ExerciseLists
import app.util6.AppConfig as ReminderPrefs
import dialogs.FeedbackDialog
import kotlinx.coroutines.launch
import app.tracking.EventTracker as EventParams
import app.model2.WorkoutListEntry as CourseInfo
import app.util4.NetworkChecker as ConnectivityChecker
import app.subscription.SubscriptionChecker as AdFreeChecker
import app.workout.progress.DayProgressModel2 as DayProgressModel
import app.util5.FeatureGate as AppSetupChecker
import app.format.StringFormatter
import ads.view.ViewAnimationTask
import textmatch.PrefixFinder
import tracking.TrackingEvents
import app.callbacks.AnimatorUpdateHandler as AltPulseUpdateListener
import app.callbacks.ExerciseResultScaleListener as AltShimmerUpdateListener
import app.callbacks.ResultActionListener as BottomActionClickListener
import app.events.BufferWriter as BufferAppender
import app.callbacks.ExerciseResultCallback
import app.callbacks.ActionClickListener as FirstIconClickListener
import app.callbacks.ExerciseScaleListener as GlowUpdateListener
import app.callbacks.ExerciseResultClickListener as HeaderIconClickListener
import app.callbacks.AnimationUpdateListener as MultiUpdateListener
import app.callbacks.ExerciseResultScaleListener as PulseUpdateListener
import app.callbacks.ResultAnimationListener
import app.callbacks.DifficultyClickListener as SecondIconClickListener
import app.callbacks.ScaleAnimatorListener as ShimmerUpdateListener
import app.callbacks.ResultClickListener as TimeContainerClickListener
import app.callbacks.MultiActionClickListener as TopButtonClickListener
import app.callbacks.ExerciseResultInsetsListener as TopInsetsListener
import ads.AdPolicy
import app.core.AppCoreEventUtils as AppEventSync
import utils.BackgroundLoader
import app.core.LayoutUtils as CoreEventUtils
import app.core.DisplayUtils
import utils.EventsSyncTask
import app.core.FeedbackHelper as FeedbackState
import utils.LanguageUtils
import utils.PrefsSyncTask
import app.core.ReminderScheduler as TimeSummaryFormatter
import app.core.CountDownManager as UserConfig
import app.core.WeakHandler
import kotlin.concurrent.thread

/**
 * Acts as host for the WeakHandler created in initViews; finish clears that handler's pending
 * callbacks and messages.
 */
class ExerciseResultActivity : BaseActivity(), WeakHandler.Host {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var headerEffectAnimation: View
    lateinit var resultHeroAnimation: LottieAnimationView
    lateinit var resultRippleAnimation: LottieAnimationView
    lateinit var resultLoopAnimation: LottieAnimationView
    lateinit var resultResultContainerFirst: View
    lateinit var resultResultContainerSecond: View
    lateinit var ambientDecorView: View
    lateinit var bubbleDescImg: View
    lateinit var resultOptionViewOne: View
    lateinit var resultOptionViewTwo: View
    lateinit var resultOptionViewThree: View
    lateinit var resultOptionViewFour: View
    lateinit var resultOptionViewFive: View
    lateinit var resultOptionViewSix: View
    lateinit var resultOptionViewSeven: View
    /**
     * Set to true only when the activity is created without saved state; otherwise it is restored
     * from the saved bundle.
     */
    var firstLaunch: Boolean = false
    /**
     * While true, initViews skips the entrance animation. It is cleared when the ad closes, or on
     * any resume after the first, which then starts the animation if needed.
     */
    var animationPending: Boolean = false
    /**
     * Set as soon as playEntranceAnimations begins. The ad-close and resume paths start the
     * animation only while this is false.
     */
    var animationStarted: Boolean = false
    /**
     * Read from an intent extra on fresh creation. When true, back navigation only finishes,
     * without launching HistoryActivity.
     */
    var openedFromHistory = false
    /**
     * Holds the result isAdEnabled worked out during the first resume; later calls return it
     * unchanged.
     */
    var dialogPending = false
    /**
     * Created at the top of initViews; finish removes all of its callbacks and messages.
     */
    var uiHandler: WeakHandler<ExerciseResultActivity>? = null
    /**
     * The three idle loops are overwritten by startIdleAnimations or startAltIdleAnimations and
     * cancelled in onDestroy.
     */
    var pulseAnimator: ValueAnimator? = null
    var glowAnimator: ValueAnimator? = null
    var shimmerAnimator: ValueAnimator? = null
    /**
     * Required by nearly everything below; without it initViews redirects and finishes before any
     * view is bound.
     */
    var course: CourseInfo? = null
    lateinit var facePanelBackground: TextView
    lateinit var mainContentList: TextView
    lateinit var headerIcon: ImageView
    lateinit var firstActionIcon: ImageView
    lateinit var secondActionIcon: ImageView
    lateinit var timeContainer: ViewGroup
    lateinit var bottomActionText: TextView
    /**
     * Computed in getLayoutId from the height/width ratio; it chooses images, margins, styling and
     * which animation branch plays.
     */
    var isTallScreen = false
    lateinit var timeSummaryText: TextView
    lateinit var ghostPlaceholderImage: ConstraintLayout
    lateinit var mainContentListInfo: TextView
    lateinit var headerMainText: ConstraintLayout
    lateinit var resultTalkBubble: FrameLayout
    lateinit var resultMiniAnimation: TextView
    lateinit var timeLabelText: TextView
    lateinit var anchorView: View
    lateinit var containerFirstVariant: ImageView
    lateinit var secoundControlView: View
    lateinit var coreResultComponent: View
    lateinit var titleDecorFirst: View
    lateinit var titleDecorSecond: View
    /**
     * True until the end of the first onResume; isAdEnabled recomputes its answer only while this
     * holds.
     */
    var firstResume = true
    /**
     * Taken from an int intent extra in onCreate, defaulting to -1. It selects the source name
     * and, for 1128 and 1135, a special state code.
     */
    var exerciseType = -1
    /**
     * Becomes false when initViews swaps the vertical order of the two titles; the entrance
     * animation then swaps their start delays as well.
     */
    var defaultOrder = true

    /**
     * Besides returning the layout resource, this records isTallScreen. For example, 2400x1080
     * gives about 2.22 and counts as tall. 1920x1280 gives exactly 1.5 and does not, because the
     * test is strictly greater.
     */
    override fun getLayoutId(): Int {
        isTallScreen =
            resources.displayMetrics.heightPixels * 1f / resources.displayMetrics.widthPixels > 1.5f
        return 2131558492
    }

    override fun initViews() {
        // Created first so the handler exists before anything posts to it; finish later removes
        // its queued work.
        uiHandler = WeakHandler(this)

        val intent = intent
        // The course is read only when the extra key is present; otherwise it stays null and the
        // redirect below runs.
        if (intent != null && intent.hasExtra(StringFormatter.decode("", ""))) {
            this.course = intent.getSerializableExtra(
                StringFormatter.decode("", "")
            ) as CourseInfo
        }
        // The early return keeps every later course!! access from running with no course; none of
        // the views below get bound on this path.
        if (this.course == null) {
            startActivity(
                Intent(
                    this@ExerciseResultActivity,
                    MainActivity::class.java
                )
            )
            finish()
            return
        }
        // The user tag (subscribed or not) is combined with the course tag into two tracking
        // events: one per course kind and one ending in _all.
        val userType = if (SubscriptionChecker.isSubscribed(this@ExerciseResultActivity)) {
            StringFormatter.decode("", "")
        } else {
            StringFormatter.decode("", "")
        }
        val courseType = if (ExerciseLists.isFreeOrBasic(course?.timestamp ?: 0L)) {
            StringFormatter.decode("", "")
        } else {
            StringFormatter.decode("", "")
        }
        TrackingEvents.send(this, userType + "_" + courseType)
        TrackingEvents.send(this, userType + "_all")

        // The course key is built from the day count and the course id, then joined with a version
        // tag and the current source name.
        val startCourseId = course!!.timestamp
        val startDay = course!!.count
        val source = getSourceName()
        val courseKey = CourseAnalytics.courseKey(startDay, startCourseId)
        val versionTag = CourseAnalytics.versionTag()
        CourseAnalytics.logEvent(
            this,
            StringFormatter.decode("", ""),
            courseKey + "_" + versionTag + "_" + source
        )

        // Background sync work, only while the connectivity check passes
        if (ConnectivityChecker.isConnected(AppContext.get())) {
            // The preference sync is started only when its boolean preference is set; the events
            // sync below repeats the connectivity test before launching.
            if (AppCorePrefHelper.getBooleanPref(AppContext.get(), StringFormatter.decode("", ""), false)) {
                AppEventSync.scope().launch(block = PrefsSyncTask(2, null))
            }
            if (ConnectivityChecker.isConnected(AppContext.get())) {
                AppEventSync.scope().launch(block = EventsSyncTask(2, null))
            }
            AppEventSync.sendCoreEventThrottled(AppContext.get(), StringFormatter.decode("", ""))
        }

        val languageContext = applicationContext
        val languageEvent = StringFormatter.decode("", "")
        // The event value has the form <language>_<course timestamp>.
        val language = LanguageUtils.getLanguage(applicationContext!!)
        val languageCourse = language + "_" + course!!.timestamp
        EventParams.log(languageContext, StringFormatter.decode("", ""), languageCourse, languageEvent)

        // Challenge bookkeeping runs only for courses that ExerciseLists.isFreeOrBasic accepts.
        if (ExerciseLists.isFreeOrBasic(course!!.timestamp)) {
            val challengeId = course!!.timestamp
            val challengeDay = course!!.count
            if (ChallengeConfig.getInstance().isEnabled()) {
                // Course id 1290 picks its own event and every other id shares one. This choice is
                // made separately in each ChallengeConfig branch.
                val challengeEvent = if (challengeId == 1290L) StringFormatter.decode("", "")
                else StringFormatter.decode("", "")
                AppEventSync.sendCoreEventThrottled(AppContext.get(), challengeEvent)
            } else {
                val challengeEvent = if (challengeId == 1290L) StringFormatter.decode("", "")
                else StringFormatter.decode("", "")
                AppEventSync.sendCoreEventThrottled(AppContext.get(), challengeEvent)
            }
            // Marks the finished day using count + 1. For example, challenge 1290 with count 0
            // stores key 1290_1_finish as true.
            AppCorePrefHelper.putBooleanAndNotify(
                AppContext.get(),
                "${challengeId}_${challengeDay + 1}_finish",
                true
            )
            val firstFinishKey = "${challengeId}_x_finish"
            // The flag is written before logging, so the first-finish event goes out only once per
            // challenge id; later finishes find it already true.
            if (!AppCorePrefHelper.getBooleanPref(AppContext.get(), firstFinishKey, false)) {
                AppCorePrefHelper.putBooleanAndNotify(AppContext.get(), firstFinishKey, true)
                val subscribedTag = (if (SubscriptionChecker.isSubscribed(AppContext.get())) 1 else 0).toString()
                val today = DailyTracker.getTodayDateStringByPreferences()
                Analytics.logEvent(
                    AppContext.get(),
                    StringFormatter.decode("", ""),
                    "${challengeId}_${subscribedTag}_$today"
                )
            }
            // Finished days of the challenge, stored as one joined string
            val allFinishKey = "${challengeId}_all_finish"
            val finishedDays = AppCorePrefHelper.getStringPref(AppContext.get(), allFinishKey, "")
            StringFormatter.decode("", "")
            // An empty stored string becomes an empty list, because splitting an empty string
            // yields one empty element that would be counted as a day.
            val days: MutableList<String> = if (finishedDays!!.isEmpty()) {
                ArrayList()
            } else {
                finishedDays.split(StringFormatter.decode("", "")).toMutableList()
            }
            // Repeated days are not added, so the list size counts distinct days. These entries
            // use count itself, not count + 1 as in the per-day key above.
            if (!days.contains(challengeDay.toString())) {
                days.add(challengeDay.toString())
                StringFormatter.decode("", "")
                AppCorePrefHelper.putStringPref(
                    AppContext.get(),
                    allFinishKey,
                    days.joinToString(StringFormatter.decode("", ""))
                )
                // The milestone events fire only on the add that reaches the exact size: 30
                // distinct days for 1290 or 28 for 1291. A repeated day never adds, so each
                // milestone logs at most once per stored list.
                if (days.size >= 28) {
                    val today = DailyTracker.getTodayDateStringByPreferences()
                    val subscribedTag = (if (SubscriptionChecker.isSubscribed(AppContext.get())) 1 else 0).toString()
                    if (challengeId == 1290L && days.size == 30) {
                        Analytics.logEvent(
                            AppContext.get(),
                            StringFormatter.decode("", ""),
                            "${challengeId}_${subscribedTag}_$today"
                        )
                    } else if (challengeId == 1291L && days.size == 28) {
                        Analytics.logEvent(
                            AppContext.get(),
                            StringFormatter.decode("", ""),
                            "${challengeId}_${subscribedTag}_$today"
                        )
                    }
                }
            }
        }

        val finishEvent = StringFormatter.decode("", "")
        val finishContext = applicationContext
        // For example, course 1290 sends the bundle value course_finish_1290.
        val finishValue = "course_finish_" + course!!.timestamp
        val finishParam = StringFormatter.decode("", "")
        val finishBundle = Bundle()
        finishBundle.putString(finishParam, finishValue)
        Analytics.logBundleEvent(finishContext, finishBundle, finishEvent)

        // Runs only when a subscription exists and the course is free or basic. Both day models, 0
        // and 1, must pass hasEnoughStreak. The timer is then cancelled, a preference is set, true
        // is pushed to stateLiveData and remainingMillis is zeroed. LiveData.setValue must be
        // called on the main thread, where initViews runs.
        if (AppSetupChecker.hasAnySubscription()) {
            if (ExerciseLists.isFreeOrBasic(course!!.timestamp)) {
                val firstDayModel = DayProgressModel(0, this)
                val secondDayModel = DayProgressModel(1, this)
                if (AppSetupChecker.hasEnoughStreak(firstDayModel) &&
                    AppSetupChecker.hasEnoughStreak(secondDayModel)
                ) {
                    val dailyTicker = UserConfig.timer
                    dailyTicker?.cancel()
                    AppCorePrefHelper.putBooleanAndNotify(
                        AppContext.get(),
                        StringFormatter.decode("", ""),
                        true
                    )
                    UserConfig.stateLiveData.setValue(
                        true
                    )
                    UserConfig.notifyObservers()
                    UserConfig.remainingMillis = 0L
                }
            }
        }

        // Every lateinit view is bound here. Code that can run when initViews returned early must
        // check isInitialized first.
        facePanelBackground = findViewById(2131364218)
        mainContentList = findViewById(2131364565)
        headerIcon = findViewById(2131363764)
        firstActionIcon = findViewById(2131362705)
        secondActionIcon = findViewById(2131362702)
        timeContainer = findViewById(2131363995)
        timeSummaryText = findViewById(2131363998)
        bottomActionText = findViewById(2131362723)
        ghostPlaceholderImage = findViewById(2131362311)
        mainContentListInfo = findViewById(2131364564)
        headerMainText = findViewById(2131362582)
        resultTalkBubble = findViewById(2131363522)
        resultMiniAnimation = findViewById(2131364566)
        timeLabelText = findViewById(2131363997)
        containerFirstVariant = findViewById(2131363505)
        anchorView = findViewById(2131361975)
        secoundControlView = findViewById(2131364274)
        coreResultComponent = findViewById(2131364278)
        titleDecorFirst = findViewById(2131364282)
        titleDecorSecond = findViewById(2131364283)
        headerEffectAnimation = findViewById(2131364284)
        resultHeroAnimation = findViewById(2131363518)
        resultRippleAnimation = findViewById(2131363519)
        resultLoopAnimation = findViewById(2131363528)
        resultResultContainerFirst = findViewById(2131363344)
        resultResultContainerSecond = findViewById(2131363758)
        ambientDecorView = findViewById(2131363368)
        bubbleDescImg = findViewById(2131364067)
        resultOptionViewOne = findViewById(2131364043)
        resultOptionViewTwo = findViewById(2131363385)
        resultOptionViewThree = findViewById(2131364044)
        resultOptionViewFour = findViewById(2131364068)
        resultOptionViewFive = findViewById(2131363381)
        resultOptionViewSix = findViewById(2131364058)
        resultOptionViewSeven = findViewById(2131364061)
        if (DisplayUtils.isLargeTablet(this)) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel values from getDimension are
            // applied as they are.
            resultMiniAnimation.setTextSize(
                0,
                resources.getDimension(2131167269)
            )
            timeLabelText.setTextSize(
                0,
                resources.getDimension(2131167271)
            )
        }
        val string = getString(2132018831)
        // When the text starts with this part, the two titles swap their vertical order
        if (string.indexOf(PrefixFinder.find("", "", string, "", "")) == 0) {
            // The constraint chain is rewired: mainContentList goes below the view with id
            // 2131364274 (bound to secoundControlView), mainContentListInfo below mainContentList,
            // and coreResultComponent below mainContentListInfo. Each params object is assigned
            // back so the change takes effect.
            defaultOrder = false
            val iii =
                mainContentList.layoutParams as ConstraintLayout.LayoutParams
            val iii3 =
                mainContentListInfo.layoutParams as ConstraintLayout.LayoutParams
            val iii2 = coreResultComponent.layoutParams as ConstraintLayout.LayoutParams
            iii.topToBottom = 2131364274
            iii3.topToBottom = 2131364565
            iii2.topToBottom = 2131364564
            mainContentList.layoutParams = iii
            mainContentListInfo.layoutParams = iii3
            coreResultComponent.layoutParams = iii2
        }
        // The subtitle shows the same string that the prefix test checked, with one decoded part
        // removed.
        mainContentListInfo.text = string.replace(StringFormatter.decode("", ""), "")
        // The top insets listener is attached and insets are requested at once, so the first pass
        // is applied without waiting for a later insets change.
        ViewCompat.setOnApplyWindowInsetsListener(
            facePanelBackground,
            TopInsetsListener(facePanelBackground, this)
        )
        ViewCompat.requestApplyInsets(facePanelBackground)
        // These three views are mirrored for right-to-left layouts.
        CoreEventUtils.flipViewForRtl(containerFirstVariant)
        CoreEventUtils.flipViewForRtl(resultRippleAnimation)
        CoreEventUtils.flipViewForRtl(resultLoopAnimation)
        if (!isTallScreen) {
            containerFirstVariant.setImageResource(2131232460)
        }
        val opv = ghostPlaceholderImage.layoutParams as ConstraintLayout.LayoutParams
        if (isTallScreen) {
            // The negative margin scales with the real screen width. At width 1080, the tall
            // branch gives 1080*1240/750*184/480 ≈ 684.5, so the margin is -684. The short branch
            // gives 1080*376/813*34/400 ≈ 42.5, so the margin is -42.
            opv.topMargin = -(DisplayUtils.getRealWidthPx(this) * 1240 / 750f * 184 / 480f).toInt()
        } else {
            opv.topMargin = -(DisplayUtils.getRealWidthPx(this) * 376 / 813f * 34 / 400f).toInt()
        }
        ghostPlaceholderImage.layoutParams = opv
        val ppv = resultTalkBubble.layoutParams as ConstraintLayout.LayoutParams
        // The bubble is pulled upward by a dimension that differs for large tablets and other
        // devices.
        if (DisplayUtils.isLargeTablet(this)) {
            ppv.topMargin =
                -resources.getDimension(2131165943).toInt()
        } else {
            ppv.topMargin =
                -resources.getDimension(2131165866).toInt()
        }
        resultTalkBubble.layoutParams = ppv
        // Click behaviour lives in the listener classes; each one is given this activity, and most
        // also take an int argument of 0.
        facePanelBackground.setOnClickListener(TopButtonClickListener(this, 0))
        headerIcon.setOnClickListener(HeaderIconClickListener(this, 0))
        firstActionIcon.setOnClickListener(FirstIconClickListener(this, 0))
        secondActionIcon.setOnClickListener(SecondIconClickListener(this))
        timeContainer.setOnClickListener(TimeContainerClickListener(this, 0))
        bottomActionText.setOnClickListener(BottomActionClickListener(this, 0))
        // Short screens restyle the top button with another background, text color and start
        // drawable.
        if (!isTallScreen) {
            facePanelBackground.setBackgroundResource(2131231169)
            facePanelBackground.setTextColor(ContextCompat.getColor(this, 2131100791))
            facePanelBackground.setCompoundDrawablesWithIntrinsicBounds(2131231948, 0, 0, 0)
        }
        // Free or basic courses show "<workout name> - <day label>". Other courses show the name
        // in square brackets, wrapped by RtlText.
        if (ExerciseLists.isFreeOrBasic(course!!.timestamp)) {
            val titleDay = course!!.count
            mainContentList.text = ExerciseLists.getWorkoutName(this, course!!.timestamp) +
                " - " + ExerciseLists.getDayLabel(titleDay, this)
        } else {
            mainContentList.text =
                RtlText.wrap("[ " + ExerciseLists.getWorkoutName(this, course!!.timestamp) + " ]")
        }
        // The entrance plays now unless it is waiting for an ad; the ad-close listener or onResume
        // starts it later.
        if (!animationPending) {
            playEntranceAnimations()
        }
        // View.post queues the task on the UI thread to run after the current pass, so it sees the
        // views configured above.
        anchorView.post(ViewAnimationTask(this@ExerciseResultActivity, 1))
    }

    /**
     * On the first resume the result is false only when all of these hold: mode is 1, the user is
     * not ad-free, the show count is below 1, and the strategy is 2 or 3. For example, mode 1,
     * count 0 and strategy 3 gives false, while mode 2 gives true. The result is stored in
     * dialogPending and saved with the instance state.
     */
    override fun isAdEnabled(): Boolean {
        // After the first resume the cached result is returned
        if (!firstResume) {
            return dialogPending
        }
        val mode = AdPolicy.getMode()
        var blocked = false
        if (mode == 1 && !AdFreeChecker.isAdFree(this) && AdPolicy.getShowCount(this) < 1) {
            StringFormatter.decode("", "")
            StringFormatter.decode("", "")
            val strategy = AdPolicy.strategy
            if (strategy == 2 || strategy == 3) {
                blocked = true
            }
        }
        dialogPending = !blocked
        return dialogPending
    }

    override fun registerAdLoaders() {
        // Only onAdClosed acts. It clears animationPending and starts the entrance unless it has
        // already begun; the other callbacks do nothing.
        val aeb = object : AdController.Listener() {
            override fun onAdShown(b: Boolean) {

            }

            override fun onAdClosed() {
                animationPending = false
                if (!animationStarted) {
                    playEntranceAnimations()
                }
            }

            override fun onAdFailed() {

            }

            override fun onAdLoaded(b: Boolean) {

            }
        }
        // Each get-or-create block returns the shared instance, creating it once if it is null.
        // The splash loader is tried first. The end loader is used only when the splash loader
        // cannot load, and nothing is shown if neither can.
        val sbl = if (SplashAdLoader.instance == null) {
            SplashAdLoader.instance = SplashAdLoader()
            SplashAdLoader.instance!!
        } else {
            SplashAdLoader.instance!!
        }
        if (sbl.canLoad(this)) {
            val sb = if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
                SplashAdLoader.instance!!
            } else {
                SplashAdLoader.instance!!
            }
            sb.listener = aeb
            val sb2 = if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
                SplashAdLoader.instance!!
            } else {
                SplashAdLoader.instance!!
            }
            sb2.showAd(this, AdCallback(this))
        } else {
            val eb = if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
                EndAdLoader.instance!!
            } else {
                EndAdLoader.instance!!
            }
            if (eb.canLoad(this)) {
                val eb2 = if (EndAdLoader.instance == null) {
                    EndAdLoader.instance = EndAdLoader()
                    EndAdLoader.instance!!
                } else {
                    EndAdLoader.instance!!
                }
                eb2.listener = aeb
                val eb3 = if (EndAdLoader.instance == null) {
                    EndAdLoader.instance = EndAdLoader()
                    EndAdLoader.instance!!
                } else {
                    EndAdLoader.instance!!
                }
                eb3.showAd(this, ExerciseResultCallback(this))
            }
        }
    }

    /**
     * Returns null when there is no course; onStart then skips its event. finType is 1 when
     * shouldShowExercise accepts the day, otherwise 2.
     */
    fun buildEventKey(): String? {
        val specialSession = isSpecialSession()
        course?.let {
            val strBuilder = StringBuffer()
            val courseId = it.timestamp
            val exCount = it.count
            val finType = if (ExerciseLists.shouldShowExercise(exCount, courseId)) 1 else 2
            if (specialSession) {
                val firstTag = if (
                    SubscriptionChecker.isSubscribed(
                        AppContext.get()
                    )
                ) 1 else 0
                // 1128 and 1135 get their own state codes, and 1135 also depends on EntryConfig;
                // every other type shares one code.
                val stateCode = when (this.exerciseType) {
                    1128 -> StringFormatter.decode("", "")
                    1135 -> {
                        if (EntryConfig.getInstance().isEnabled()) {
                            StringFormatter.decode("", "")
                        } else {
                            StringFormatter.decode("", "")
                        }
                    }
                    else -> StringFormatter.decode("", "")
                }
                // Special-session key order: challenge group, course id, state code, count + 1,
                // subscribed tag (1 or 0), finType, joined by decoded separators.
                strBuilder.append(
                    ChallengeConfig.getInstance().getGroup()
                ).append(
                    StringFormatter.decode("", "")
                ).append(
                    courseId
                ).append(
                    StringFormatter.decode("", "")
                ).append(
                    stateCode
                ).append(
                    StringFormatter.decode("", "")
                ).append(
                    exCount + 1
                ).append(
                    StringFormatter.decode("", "")
                ).append(
                    firstTag
                ).append(
                    StringFormatter.decode("", "")
                ).append(
                    finType
                )
            } else {
                // Regular key order: course id, finType, the source name when it is not empty, and
                // the workout group, followed by whatever BufferAppender adds to the builder.
                strBuilder.append(courseId)
                strBuilder.append(StringFormatter.decode("", ""))
                strBuilder.append(finType)
                val sourceNameStr = this.getSourceName()
                if (!TextUtils.isEmpty(sourceNameStr)) {
                    strBuilder.append(StringFormatter.decode("", ""))
                    strBuilder.append(sourceNameStr)
                }
                strBuilder.append(StringFormatter.decode("", ""))
                strBuilder.append(
                    WorkoutConfig.getInstance().getGroup()
                )
                if (
                    ReminderPrefs.get().enabled
                ) {
                    BufferAppender.append("", "", strBuilder, "", "")
                } else {
                    BufferAppender.append("", "", strBuilder, "", "")
                }
            }
            return strBuilder.toString()
        }
        return null
    }

    /**
     * Maps exerciseType to a source label. Types 1123, 1134 to 1136, -1 and any other unlisted
     * value return an empty string; 1135 is one of these, even though buildEventKey treats it
     * specially.
     */
    fun getSourceName(): String {
        val courseId = course?.timestamp ?: -1L
        when (exerciseType) {
            1111 -> {
                return StringFormatter.decode("", "")
            }
            1112 -> {
                // Embeds the course id, so course 1290 gives 2[1290]. Only a missing course, read
                // as -1, falls back to the decoded label.
                return if (courseId == -1L) StringFormatter.decode("", "") else "2[$courseId]"
            }
            1113 -> {
                return StringFormatter.decode("", "")
            }
            1114 -> {
                return StringFormatter.decode("", "")
            }
            1115 -> {
                return StringFormatter.decode("", "")
            }
            1116 -> {
                return StringFormatter.decode("", "")
            }
            1117 -> {
                return StringFormatter.decode("", "")
            }
            1118 -> {
                return StringFormatter.decode("", "")
            }
            1119 -> {
                return StringFormatter.decode("", "")
            }
            1120 -> {
                return StringFormatter.decode("", "")
            }
            1121 -> {
                return StringFormatter.decode("", "")
            }
            1122 -> {
                return StringFormatter.decode("", "")
            }
            1124 -> {
                return StringFormatter.decode("", "")
            }
            // Types 1125 and 1126 share one label.
            1125, 1126 -> {
                return StringFormatter.decode("", "")
            }
            1127 -> {
                return StringFormatter.decode("", "")
            }
            1128 -> {
                return StringFormatter.decode("", "")
            }
            1129 -> {
                return StringFormatter.decode("", "")
            }
            1130 -> {
                return StringFormatter.decode("", "")
            }
            1131 -> {
                return StringFormatter.decode("", "")
            }
            1132 -> {
                return StringFormatter.decode("", "")
            }
            1133 -> {
                return StringFormatter.decode("", "")
            }
            1137 -> {
                return StringFormatter.decode("", "")
            }
        }
        return ""
    }

    /**
     * False when there is no course, so key builders treat that case as a regular session.
     */
    fun isSpecialSession(): Boolean {
        val course = this.course ?: return false
        return ExerciseLists.isFreeOrBasic(course.timestamp)
    }

    /**
     * Needs a non-null course, since every access uses !!. The special layout orders its parts as
     * group, id, count + 1, finType, action and subscribed tag. This differs from buildEventKey,
     * which has no action and places the tag before finType.
     */
    fun logResultAction(action: String?) {
        val specialSession = isSpecialSession()
        val strBuilder = StringBuffer()
        val courseId = course!!.timestamp
        val exCount = course!!.count
        val finType = if (ExerciseLists.shouldShowExercise(exCount, courseId)) 1 else 2
        val subscribedTag = if (SubscriptionChecker.isSubscribed(AppContext.get())) 1 else 0
        if (specialSession) {
            strBuilder.append(ChallengeConfig.getInstance().getGroup())
                .append(StringFormatter.decode("", ""))
                .append(course!!.timestamp)
                .append(StringFormatter.decode("", ""))
                .append(course!!.count + 1)
                .append(StringFormatter.decode("", ""))
                .append(finType)
                .append(StringFormatter.decode("", ""))
                .append(action)
                .append(StringFormatter.decode("", ""))
                .append(subscribedTag)
            Analytics.logEvent(this, StringFormatter.decode("", ""), strBuilder.toString())
        } else {
            // Regular layout: id, finType, action and workout group, then the BufferAppender
            // suffix. It is logged under its own event name.
            strBuilder.append(course!!.timestamp)
            strBuilder.append(StringFormatter.decode("", ""))
            strBuilder.append(finType)
            strBuilder.append(StringFormatter.decode("", ""))
            strBuilder.append(action)
            strBuilder.append(StringFormatter.decode("", ""))
            strBuilder.append(WorkoutConfig.getInstance().getGroup())
            if (ReminderPrefs.get().enabled) {
                BufferAppender.append("", "", strBuilder, "", "")
            } else {
                BufferAppender.append("", "", strBuilder, "", "")
            }
            Analytics.logEvent(this, StringFormatter.decode("", ""), strBuilder.toString())
        }
    }

    fun playEntranceAnimations() {
        // The flag is set before any setup, so the ad-close and resume paths will not start the
        // entrance again even if the Lottie setup below throws.
        animationStarted = true
        // If initViews returned early, reaching these lateinit views throws, and the catch
        // swallows it.
        try {
            resultHeroAnimation.setAnimation(StringFormatter.decode("", ""))
            resultRippleAnimation.setAnimation(StringFormatter.decode("", ""))
            resultLoopAnimation.setAnimation(StringFormatter.decode("", ""))
            resultLoopAnimation.repeatCount = ValueAnimator.INFINITE
            // Tall screens play only the hero animation and the alternate idle loops. Other
            // screens play the ripple and the infinite loop animation with the standard idle
            // loops; each branch shows one result container.
            if (isTallScreen) {
                resultRippleAnimation.visibility = View.GONE
                resultLoopAnimation.visibility = View.GONE
                resultHeroAnimation.visibility = View.VISIBLE
                resultResultContainerFirst.visibility = View.GONE
                resultResultContainerSecond.visibility = View.VISIBLE

                resultHeroAnimation.playAnimation()
                startAltIdleAnimations()
            } else {
                resultHeroAnimation.visibility = View.GONE
                resultRippleAnimation.visibility = View.VISIBLE
                resultLoopAnimation.visibility = View.VISIBLE
                resultResultContainerFirst.visibility = View.VISIBLE
                resultResultContainerSecond.visibility = View.GONE

                resultRippleAnimation.playAnimation()
                resultLoopAnimation.playAnimation()
                startIdleAnimations()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The view animations are skipped when the activity is going away, or when its views were
        // never bound, for example after the redirect in initViews.
        if (isDestroyed || isFinishing || !this::resultTalkBubble.isInitialized) {
            return
        }

        val dp10 = resources.getDimension(2131165724)
        val tvOffset = resources.getDimension(2131165784)

        resultTalkBubble.alpha = 1f

        // The bubble fades in while shrinking from 1.76x to full size and sliding up from tvOffset
        // to 0.
        val talkBubbleAnim = ObjectAnimator.ofFloat(
            resultTalkBubble,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 360
        }

        val talkBubbleScaleAnim = ObjectAnimator.ofFloat(
            resultTalkBubble,
            StringFormatter.decode("", ""),
            1.76f, 1f
        ).apply {
            duration = 1080
        }

        val talkBubbleScaleYAnim = ObjectAnimator.ofFloat(
            resultTalkBubble,
            StringFormatter.decode("", ""),
            1.76f, 1f
        ).apply {
            duration = 1080
        }

        val talkBubbleTranslateYAnim = ObjectAnimator.ofFloat(
            resultTalkBubble,
            StringFormatter.decode("", ""),
            tvOffset, 0f
        ).apply {
            duration = 1080
        }

        // Start delays are staggered 120 ms apart: the ghost image at 125 ms, the two titles at
        // 245 and 365 ms, the subtitle at 485, the time container at 605 and the bottom action at
        // 725.
        val containerTranslateYAnim = ObjectAnimator.ofFloat(
            ghostPlaceholderImage,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 800
            startDelay = 125
            interpolator = AccelerateDecelerateInterpolator()
        }

        val headerTranslateYAnim = ObjectAnimator.ofFloat(
            mainContentListInfo,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 1000
            // With defaultOrder false the titles are stacked the other way, so the delays swap to
            // keep the upper one first.
            startDelay = if (defaultOrder) 245L else 365L
            interpolator = AccelerateDecelerateInterpolator()
        }
        val headerAlphaAnim = ObjectAnimator.ofFloat(
            mainContentListInfo,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 1000
            startDelay = if (defaultOrder) 245L else 365L
            interpolator = AccelerateDecelerateInterpolator()
        }

        val mainTitleTranslateYAnim = ObjectAnimator.ofFloat(
            mainContentList,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 1000
            startDelay = if (defaultOrder) 365L else 245L
            interpolator = AccelerateDecelerateInterpolator()
        }
        val mainTitleAlphaAnim = ObjectAnimator.ofFloat(
            mainContentList,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 1000
            startDelay = if (defaultOrder) 365L else 245L
            interpolator = AccelerateDecelerateInterpolator()
        }
        val subTitleTranslateYAnim = ObjectAnimator.ofFloat(
            headerMainText,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 1000
            startDelay = 485
            interpolator = AccelerateDecelerateInterpolator()
        }
        val subTitleAlphaAnim = ObjectAnimator.ofFloat(
            headerMainText,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 1000
            startDelay = 485
            interpolator = AccelerateDecelerateInterpolator()
        }
        val contentTranslateYAnim = ObjectAnimator.ofFloat(
            timeContainer,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 1000
            startDelay = 605
            interpolator = AccelerateDecelerateInterpolator()
        }
        val contentAlphaAnim = ObjectAnimator.ofFloat(
            timeContainer,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 1000
            startDelay = 605
            interpolator = AccelerateDecelerateInterpolator()
        }
        val unlockTranslateYAnim = ObjectAnimator.ofFloat(
            bottomActionText,
            StringFormatter.decode("", ""),
            dp10, 0f
        ).apply {
            duration = 1000
            startDelay = 725
            interpolator = AccelerateDecelerateInterpolator()
        }
        val unlockAlphaAnim = ObjectAnimator.ofFloat(
            bottomActionText,
            StringFormatter.decode("", ""),
            0f, 1f
        ).apply {
            duration = 1000
            startDelay = 725
            interpolator = AccelerateDecelerateInterpolator()
        }

        val viewAnimatorSet = AnimatorSet().apply {
            playTogether(
                talkBubbleAnim, talkBubbleScaleAnim,
                talkBubbleScaleYAnim, talkBubbleTranslateYAnim,
                containerTranslateYAnim, headerTranslateYAnim,
                headerAlphaAnim, mainTitleTranslateYAnim,
                mainTitleAlphaAnim, subTitleTranslateYAnim,
                subTitleAlphaAnim, contentTranslateYAnim,
                contentAlphaAnim, unlockTranslateYAnim,
                unlockAlphaAnim
            )
            // Setting the duration on an AnimatorSet applies it to every child. Each child
            // therefore runs for 1725 ms, in place of the individual durations above, while its
            // start delay is kept.
            duration = 1725
        }

        viewAnimatorSet.start()

        // The listener is added after start(), so it gets the callbacks that follow, such as the
        // end, but not the start callback.
        viewAnimatorSet.addListener(ResultAnimationListener(this))
    }

    /**
     * Three infinite 1 s loops start at 0, 300 and 800 ms. The per-frame work happens in the
     * listener classes, which receive this activity.
     */
    fun startIdleAnimations() {
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(PulseUpdateListener(this@ExerciseResultActivity))
            repeatCount = ValueAnimator.INFINITE
        }

        glowAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(GlowUpdateListener(this@ExerciseResultActivity))
            repeatCount = ValueAnimator.INFINITE
            startDelay = 300
        }

        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(ShimmerUpdateListener(this@ExerciseResultActivity))
            startDelay = 800
            repeatCount = ValueAnimator.INFINITE
        }

        pulseAnimator?.start()
        glowAnimator?.start()
        shimmerAnimator?.start()
    }

    /**
     * Uses the same timing as startIdleAnimations, but the shimmer loop starts at 300 ms and the
     * glow loop at 800 ms. Because both methods overwrite the same fields, onDestroy cancels
     * whichever set ran last.
     */
    fun startAltIdleAnimations() {
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(AltPulseUpdateListener(this@ExerciseResultActivity, 0))
            repeatCount = ValueAnimator.INFINITE
        }

        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(AltShimmerUpdateListener(this@ExerciseResultActivity))
            startDelay = 300
            repeatCount = ValueAnimator.INFINITE
        }

        glowAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener(MultiUpdateListener(this@ExerciseResultActivity, 1))
            repeatCount = ValueAnimator.INFINITE
            startDelay = 800
        }

        pulseAnimator?.start()
        glowAnimator?.start()
        shimmerAnimator?.start()
    }

    override fun finish() {
        super.finish()
        // On API 35 and above, the exit transition is replaced with no animation.
        if (Build.VERSION.SDK_INT >= 35) {
            overridePendingTransition(0, 0)
        }
        val ebl = if (EndAdLoader.instance == null) {
            EndAdLoader.instance = EndAdLoader()
            EndAdLoader.instance!!
        } else {
            EndAdLoader.instance!!
        }
        // The listener on the shared EndAdLoader is cleared so it stops calling back into this
        // finished activity.
        ebl.listener = null
        uiHandler?.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        // HistoryActivity is launched only when this screen was not opened from history; the
        // screen finishes in both cases.
        if (!openedFromHistory) {
            HistoryActivity.Launcher.start(this)
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are restored or initialised before super.onCreate, so anything super.onCreate
        // runs already sees their final values.
        if (savedInstanceState != null) {
            animationStarted = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
            animationPending = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
            this.firstLaunch = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
            firstResume = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
            this.openedFromHistory = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
            dialogPending = savedInstanceState.getBoolean(StringFormatter.decode("", ""))
        }
        if (savedInstanceState == null) {
            this.firstLaunch = true
            firstResume = true
            this.openedFromHistory = intent != null && intent.getBooleanExtra(
                StringFormatter.decode("", ""),
                false
            )
        }
        super.onCreate(savedInstanceState)
        // BackgroundLoader runs on a new thread, away from the UI thread.
        thread(block = BackgroundLoader(this, 0))
        // exerciseType is assigned only after super.onCreate returns; any code that runs before
        // that reads the initial -1.
        this.exerciseType = intent?.getIntExtra(
            StringFormatter.decode("", ""), -1
        ) ?: -1
        AppEventSync.sendCoreEventThrottled(applicationContext, StringFormatter.decode("", ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The three Lottie views are bound a few lines apart in initViews, so checking the hero
        // view stands for all three.
        if (::resultHeroAnimation.isInitialized) {
            resultHeroAnimation.cancelAnimation()
            resultRippleAnimation.cancelAnimation()
            resultLoopAnimation.cancelAnimation()
        }

        pulseAnimator?.cancel()
        glowAnimator?.cancel()
        shimmerAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The time summary is rebuilt on every resume. timeSummaryText must already be bound,
        // which needs initViews to have passed the course check.
        val timeSummary = TimeSummaryFormatter.buildTimeSummary(this)
        timeSummaryText.text = timeSummary
        // A pending entrance animation is played here only on resumes after the first. On the
        // first resume the ad flow, through onAdClosed, starts it instead.
        if (animationPending && !firstResume) {
            animationPending = false
            if (!animationStarted) {
                playEntranceAnimations()
            }
        }
        // The submitted flag is read and then reset, so the feedback dialog shows once for each
        // time the flag is set.
        val grx = FeedbackState.feedbackSubmitted
        val completed = grx.get()
        if (completed) {
            grx.set(false)
        }
        if (completed) {
            FeedbackDialog.create(this@ExerciseResultActivity).show()
        }

        // Cleared last, so any work earlier in this first onResume still sees firstResume as true.
        if (firstResume) {
            firstResume = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys are decoded strings that must match those read in onCreate; the two lists are
        // written in different orders but are matched by key.
        outState.putBoolean(StringFormatter.decode("", ""), animationPending)
        outState.putBoolean(StringFormatter.decode("", ""), animationStarted)
        outState.putBoolean(StringFormatter.decode("", ""), firstLaunch)
        outState.putBoolean(StringFormatter.decode("", ""), firstResume)
        outState.putBoolean(StringFormatter.decode("", ""), openedFromHistory)
        outState.putBoolean(StringFormatter.decode("", ""), dialogPending)
    }

    override fun onStart() {
        super.onStart()
        val eventId = StringFormatter.decode("", "")
        val eventId2 = StringFormatter.decode("", "")
        val buildEventKey = this.buildEventKey()
        // No event is sent when buildEventKey returns null or empty. Special sessions send the key
        // with today's date appended through DailyTracker. Others send a bundle holding the key
        // and the key joined with the user type.
        if (!TextUtils.isEmpty(buildEventKey)) {
            if (isSpecialSession()) {
                DailyTracker.logEvent(
                    eventId,
                    buildEventKey + "_" + DailyTracker.getTodayDateStringByPreferences()
                )
            } else {
                val eventKey = buildEventKey!!
                val bundle = Bundle()
                bundle.putString(StringFormatter.decode("", ""), eventKey)
                bundle.putString(StringFormatter.decode("", ""), eventKey + "_" + SessionInfo.getUserType(this))
                Analytics.logBundleEvent(AppContext.get(), bundle, eventId2)
            }
        }
    }
}
