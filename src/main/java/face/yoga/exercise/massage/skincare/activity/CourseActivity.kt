/*
 * Shows one course chosen by index from a WorkoutListData, then drives its start button through
 * lock, download and ready states. onCreate restores or reads the list data and the recommended
 * card before calling super.onCreate. initViews picks the WorkoutData, works out the coach and
 * purchase flags, binds every view, and calls initWorkoutData. initWorkoutData either loads the
 * saved workout through loadWorkout, which leads to checkDownloaded and downloadVideos, or binds
 * placeholder rows. updateButton reads the shared flags isLocked, isDownloaded and
 * needDownloadVideo to pick the button state and where the button sits. Starting goes through
 * startWorkout, an optional TipActivity for request 1000, and then openActionActivity.
 */
package face.yoga.exercise.massage.skincare.activity

import abtest.CourseConfig
import abtest.LocalPlanConfig
import abtest.UnlockConfig
import ads.AdPolicy
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import anim.PreviewPulseRunnable
import base.BaseActivity
import app.subscription.SubscriptionChecker as ProState
import app.adapters.WorkoutActionAdapter as ActionItemBinder
import app.calendar.ActionButtonHolder as ActionStartButton
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.avo.ActionFrames
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import com.google.music.model.MusicData
import com.makeramen.roundedimageview.RoundedImageView
import app.context.AppContextHolder as AppHolder
import app.core.EventLogger
import app.util6.AppConfig
import config.SessionInfo
import config.SpUtils
import config.SwitchPrefs
import app.log2.ExerciseLists as WorkoutConfig
import course.ActionParams
import app.model2.WorkoutInfo as CourseTagInfo
import courseui.ActionDialogDismissListener
import app.callbacks.CourseAppBarOffsetListener as AppBarOffsetListener
import courseui.BackClickListener
import app.callbacks.CloseClickListener as BottomShadeClickListener
import app.events.BufferWriter as BufferAppends
import app.callbacks.ToggleStateCallback as CoachChangeCallback
import courseui.CoachClickListener
import courseui.CoachDismissCallback
import courseui.ConsumeClickListener
import app.callbacks.ShareResultBuilder as CourseEventTask
import app.callbacks.CourseCheckListener as CourseSwitchListener
import app.callbacks.DeferredAction as DownloadMaskRunnable
import app.callbacks.CourseFinishClickListener as FavoriteClickListener
import app.callbacks.CourseOrReminderClickListener as FooterClickListener
import app.callbacks.CourseGoodsClickListener as GoodsLayoutClickListener
import courseui.HeaderInsetsListener
import courseui.LockButtonClickListener
import courseui.PickClickListener
import app.callbacks.CoursePayClickListener as PreviewClickListener
import courseui.PreviewScaleListener
import courseui.PriceClickListener
import courseui.ProStateCallback
import app.callbacks.CourseDialogClickAction as ProgressClickListener
import app.callbacks.CourseDoneCallback as RewardCallback
import app.callbacks.ClickDispatcher2 as ShadowClickListener
import face.yoga.exercise.massage.skincare.activity.CourseSoundClickListener as ShareBarClickListener
import courseui.ShareButtonInsetsListener
import app.callbacks.NavigationClickListener as ShareClickListener
import courseui.ShineUpdateListener
import courseui.StartActionTask
import app.callbacks.CourseCallback as StartButtonCallback
import app.callbacks.CourseClickAction as StartContainerClickListener
import app.callbacks.CourseImageLoadCallback as TagInfoCallback
import app.callbacks.ActionClickListener3 as TopShareClickListener
import app.callbacks.CourseFinishCallback as UnlockCallback
import courseui.VideoDownloadCallback
import courseui.VideoDownloadResult
import data.AbConfig
import course.CourseCache
import data.CourseStats
import app.analytics.AdController as ProgressRepository
import app.analytics.PresetTable as VideoSources
import delayed.NeedDialogRunnable
import app.dialog.LoadingDialog as DownloadDialog
import app.download.WorkoutDownloader
import face.yoga.exercise.massage.skincare.activity.DownloadCallback as CourseDownloadListener
import app.download.WorkoutLoader
import app.preload.WorkoutPreloader
import app.workout.repo.WorkoutRepository2
import app.listener2.WorkoutListenerHub
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import face.yoga.exercise.massage.skincare.dialog.NeedDialog
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import face.yoga.exercise.massage.skincare.views.ReadMoreTextView
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import app.download.config.FeatureFlags as PlaybackFlags
import helper.FinishHelper
import imageload.GlideHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lang.LocaleHolder
import typing.registry.MultiTypeAdapter2 as TypeAdapter
import app.listeners.ItemClickListener
import app.log.Logger2 as Logger
import musiclib.MusicRepository
import playlist.MusicSettings as MusicPlayer
import app.util4.NetworkChecker as NetworkUtils
import recommend.RecommendData
import recommend.RecommendManager
import report.CourseReporter
import report.ReportHelper
import shine.ShineRunnable
import app.workout.progress.WorkoutActionRepository.ActionStore as CourseTagRepository
import app.strings.StringDecoder
import app.text.TextFormat
import numbers.NumberFormats as Numbers
import app.ui3.RecyclerSetup as RecyclerHelper
import app.core.ActivityStack
import util.DownloadPrecheck
import util.FileLog
import app.core.UrlUtils as ImageUrls
import app.core.CalendarAssets
import util.LocaleUtils
import util.LockSwitch
import support.TrackTask as PreloadBlock
import app.core.AppCoreEventUtils as Preloader
import app.core.PurchaseHelper as RewardAdHelper
import utils.ScreenUtils
import util.SourceNames
import util.TimingTracker
import util.Toaster
import app.core.PurchaseUtils as UnlockDialogHelper
import util.UnlockMode
import app.events.TaskRunnable as NeedDialogShownRunnable
import app.tracking.EventTracker as TrackUtils
import media.download.VideoDownloader as VideoCache
import app.download.config.DownloadParam as VideoSource
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * Acts as the NetworkReceiver listener: onCreate registers the receiver, and onNetworkChanged
 * retries whichever workout or video step is still pending.
 */
class CourseActivity : BaseActivity(), NetworkReceiver.Listener {

    var appBarLayout: AppBarLayout? = null
    var scrollView: NestedScrollView? = null
    var contentText: ReadMoreTextView? = null
    var titleText: TextView? = null
    var topView: View? = null
    var bottomView: View? = null
    var contentContainer: View? = null
    var rootView: View? = null
    var actionListContainer: ViewGroup? = null
    var footerView: View? = null
    var subtitleText: TextView? = null
    var playerView: View? = null
    @JvmField var headerView: View? = null
    var headerTitle: TextView? = null
    var backButton: View? = null
    var downloadMask: View? = null
    var previewView: View? = null
    var shareView: View? = null
    var playerContainer: RelativeLayout? = null
    var priceText: TextView? = null
    var progressView: View? = null
    /**
     * finish() calls onFinish on this helper before super.finish(), so every path that finishes
     * the screen goes through it.
     */
    val lifecycleHelper = FinishHelper()
    var actionCountText: TextView? = null
    var actionHeader: View? = null
    var actionTitle: TextView? = null
    var actionRecycler: RecyclerView? = null

    var tagContainer: ViewGroup? = null
    var pickMore: TextView? = null
    var pickView: View? = null
    var pickImage: ImageView? = null
    var pickName: TextView? = null
    var tagView1: TextView? = null
    var tagView2: TextView? = null
    var tagView3: TextView? = null
    var pickTitle: TextView? = null
    var pickDesc: TextView? = null
    var pickCount: TextView? = null
    var layoutView: View? = null
    var includeView: View? = null
    var lockContainer: ConstraintLayout? = null
    var lockShine: ImageView? = null

    var lockHintText: TextView? = null
    var tagAdvanced: TextView? = null
    var lineTag: TextView? = null
    var actionsContainer: View? = null
    var headerDivider: View? = null
    var startButtonContainer: View? = null
    var shadowView: View? = null
    var coachView: View? = null
    var priceContainer: View? = null
    var coachTitle: TextView? = null
    var shareButton: View? = null
    var coverView: GlideCoverView? = null
    var subtitleView: TextView? = null
    var coachLayout: View? = null
    var recordLayout: View? = null
    var timeText: TextView? = null
    var divider: TextView? = null
    var ivBadge12: ImageView? = null
    var ivBadge13: ImageView? = null
    var ivBadge14: ImageView? = null
    var ivBadge4: ImageView? = null
    var ivBadge5: ImageView? = null
    var ivBadge3: ImageView? = null
    var ivBadge2: ImageView? = null
    var ivBadge15: ImageView? = null
    var ivBadge16: ImageView? = null
    var ivBadge0: ImageView? = null
    var ivBadge1: ImageView? = null
    var ivBadge17: ImageView? = null
    var ivBadge6: ImageView? = null
    var ivBadge7: ImageView? = null
    var ivBadge8: ImageView? = null
    var ivBadge9: ImageView? = null
    var ivBadge10: ImageView? = null
    var ivBadge11: ImageView? = null

    var bottomBar: View? = null
    var bottomBarTop: View? = null
    var tipText: TextView? = null
    var shareBar: View? = null
    var favoriteView: View? = null
    var needLabel: TextView? = null
    var bottomShade: View? = null

    var coverImage: RoundedImageView? = null
    var coachImage1: RoundedImageView? = null
    var coachImage2: RoundedImageView? = null

    // For You
    @JvmField var pickForYou: RecommendData.Item? = null
    /** The loaded product the recommended card stands for, matched by its id. */
    val pickForYouProduct: app.goods.ProductCache.ProductItem?
        get() = pickForYou?.let { item -> app.goods.ProductCache.products.firstOrNull { it.id == item.itemId } }

    /**
     * Set in initViews from WorkoutConfig.shouldShowExercise(day, id). Video downloads, the lock
     * rules in computeLocked and bindActionList, and the coach image order in onResume all branch
     * on it.
     */
    var isKateCoach = true

    val lockLiveData = MutableLiveData<Boolean>()

    /**
     * startWorkout takes it with compareAndSet, so a second tap is ignored. onResume clears it,
     * and nothing else in this class does.
     */
    val isClickLocked = AtomicBoolean(false)

    /**
     * True only when the user is not pro and either the coach flag is off or the course is
     * purchased. For example, not pro with isKateCoach false gives true; pro gives false. It is
     * handed to the start button, and updateProgress cubes the shown progress when it is set.
     */
    var isLowDevice: Boolean = false
    val splashAdController = ads.SplashAdController()

    /**
     * Read from the intent in initViews, with -1 when the extra is absent. getSourceSuffix maps
     * the codes 1111 to 1137 to event suffixes, and any other value, -1 included, maps to an empty
     * string.
     */
    var sourceType = -1

    @JvmField var fromWorkoutList: Boolean = false

    /**
     * Comes from WorkoutConfig.isPurchased for the course id. Most lock checks are skipped once it
     * is true.
     */
    var isPurchased: Boolean = false

    /**
     * Holds the lock button's shine animation from startShineAnimation, not a download progress.
     * It is cancelled whenever updateButton hides the lock overlay, and again in onDestroy.
     */
    var progressAnimator: ValueAnimator? = null

    var workoutListData: WorkoutListData? = null
    var workoutData: WorkoutData? = null
    /**
     * Index into workoutListData.workoutDataList; taken from the intent with a default of 0.
     */
    var selectedIndex = 0

    /**
     * Restored from saved state, or replaced by loadWorkout with a Gson deep copy of the loaded
     * workout. bindActionList builds one from the placeholder rows when it is still null, so it
     * can exist before any real workout has loaded.
     */
    var workoutVo: WorkoutVo? = null

    /**
     * Created once by the first bindActionList call. Later calls only update actionListAdapter's
     * fields and the item list.
     */
    var actionAdapter: TypeAdapter? = null
    var actionListAdapter: ActionItemBinder? = null

    /**
     * Created near the end of initViews, so any step before that sees null; code reached from
     * callbacks uses !! on it.
     */
    var startButton: ActionStartButton? = null

    var downloadDialog: DownloadDialog? = null

    var coachDialog: CoachDialog? = null

    /**
     * Set by initWorkoutData: false when WorkoutRepository2 already has the workout saved, true
     * when it does not. While it is true, updateButton and onNetworkChanged call
     * startDownloadWorkout.
     */
    var isDownloaded = false

    /**
     * True while action videos for the loaded workout are missing from the cache. Set by
     * initWorkoutData from a stored flag and recomputed by checkDownloaded against the video
     * cache.
     */
    var needDownloadVideo = false

    /**
     * Scale pulse for the preview view; startPreviewAnimation cancels a running one before it
     * starts a new one.
     */
    var scaleAnimator: ValueAnimator? = null

    /**
     * Action id of the row whose info dialog was opened last.
     */
    var clickedActionId = -1

    /**
     * Stops a second ActionInfoDialog from opening while one is up. The dialog's dismiss listener
     * is given this activity.
     */
    @JvmField var actionDialogShown = false

    /**
     * Saved in instance state. When it is restored as true, initViews posts NeedDialogRunnable
     * after 100 ms. showNeedDialog sets it to true and the dialog's dismiss listener sets it back
     * to false.
     */
    var showTipOnStart = false

    /**
     * Set by downloadVideos when the device is offline and the workout is a free or basic day-0
     * course. It is passed to ActionActivity.start and kept across recreation.
     */
    var skipDownload = false

    /**
     * The download owner taken from the preloader hub in startDownloadWorkout; onDestroy releases
     * it.
     */
    var downloadTask: WorkoutDownloader? = null
    /**
     * The async workout loader from loadWorkout; onDestroy detaches it so its callbacks stop
     * reaching this activity.
     */
    var downloadTask2: WorkoutListenerHub? = null

    @JvmField var needDialogShown = false

    /**
     * Cached result of computeLocked, refreshed at the start of every updateButton call and read
     * by logLockShow.
     */
    var isLocked = false

    var extraFlag = false

    /**
     * Assigned at the end of onCreate only when workoutData was set. If onCreate returned early,
     * reading it in onDestroy throws, and the try around unregisterReceiver absorbs that.
     */
    lateinit var networkReceiver: NetworkReceiver

    /**
     * Main-thread handler for the delayed dialog runnables; onDestroy removes every pending
     * callback and message on it.
     */
    val uiHandler: Handler = Handler(Looper.getMainLooper())

    var pendingRequest = -1

    // Hides the start button area
    val requestCodeA = 111

    // Moves the start button into the player area
    val requestCodeB = 112

    // Moves the start button back below the action list
    val requestCodeC = 113

    /**
     * Read by showNeedDialog, bindTips, bindAreas and bindNeedViews; it stays null until something
     * assigns it.
     */
    @JvmField var tagInfo: CourseTagInfo? = null

    override fun getLayoutId(): Int = 2131558445

    /**
     * Runs once workoutListData is already set, because onCreate fills it before super.onCreate. A
     * null list finishes the activity at once; a missing or unnamed WorkoutData at selectedIndex
     * goes through handleBack. Otherwise it computes the purchase and coach flags, logs the show
     * events, finds all views, binds static text and listeners, starts initWorkoutData, creates
     * the start button, and calls the first updateButton.
     */
    override fun initViews() {
        this.fromWorkoutList = intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        this.sourceType = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        this.selectedIndex = intent?.getIntExtra(StringDecoder.decode("", ""), 0)!!
        val listData = this.workoutListData
        if (listData == null) {
            finish()
            return
        }
        // The entry at selectedIndex may be null, and that case is handled just below.
        val data: WorkoutData? = listData.workoutDataList[this.selectedIndex]
        this.workoutData = data
        // An empty name counts as invalid data; handleBack then either hides the download mask or
        // finishes the screen.
        if (data == null || TextUtils.isEmpty(data.name)) {
            handleBack()
            return
        }
        this.isPurchased = WorkoutConfig.isPurchased(data.id)
        this.isKateCoach = WorkoutConfig.shouldShowExercise(this.workoutData!!.day, this.workoutData!!.id)
        // Examples: not pro, coach flag true, not purchased gives false; not pro, coach flag true,
        // purchased gives true; pro always gives false.
        this.isLowDevice = !ProState.isPro(this) && (!this.isKateCoach || this.isPurchased)
        // Timing starts only for list launches or trial ids; startWorkout ends two of these timers
        // under the same condition on the non-local path.
        if (this.fromWorkoutList || WorkoutConfig.isTrialId(this.workoutData!!.id)) {
            TimingTracker.begin(StringDecoder.decode("", ""))
            TimingTracker.begin(StringDecoder.decode("", ""))
            TimingTracker.begin(StringDecoder.decode("", ""))
        }
        val userEvent = StringDecoder.decode("", "")
        val userType = SourceNames.getUserType(applicationContext)
        // The event value joins the user type and the course id with an underscore, for example
        // "<userType>_42" for course 42.
        TrackUtils.send(applicationContext, StringDecoder.decode("", ""),
            userType + "_" + this.workoutData!!.id, userEvent)
        val showEvent = StringDecoder.decode("", "")
        TrackUtils.send(applicationContext, StringDecoder.decode("", ""),
            "course_show_" + this.workoutData!!.id, showEvent)
        this.appBarLayout = this.findViewById(2131362001)
        this.scrollView = findViewById(2131362311)
        this.contentText = this.findViewById(2131362356)
        this.titleText = this.findViewById(2131362366)
        this.topView = this.findViewById(2131362875)
        this.bottomView = this.findViewById(2131363362)
        this.contentContainer = this.findViewById(2131363446)
        this.rootView = this.findViewById(2131364255)
        this.actionListContainer = this.findViewById(2131364465)
        this.footerView = this.findViewById(2131364648)
        this.subtitleText = this.findViewById(2131364667)
        this.playerView = this.findViewById(2131365085)
        this.headerView = this.findViewById(2131364630)
        this.headerTitle = this.findViewById(2131364777)
        this.backButton = this.findViewById(2131362126)
        this.downloadMask = this.findViewById(2131362255)
        this.previewView = this.findViewById(2131363010)
        this.shareView = this.findViewById(2131363157)
        this.playerContainer = this.findViewById(2131364098)
        this.priceText = this.findViewById(2131365060)
        this.progressView = this.findViewById(2131365242)
        this.actionCountText = this.findViewById(2131362612)
        this.actionHeader = this.findViewById(2131362613)
        this.actionTitle = this.findViewById(2131362614)
        this.actionRecycler = this.findViewById(2131363988)
        this.tagAdvanced = this.findViewById(2131362756)
        this.lineTag = this.findViewById(2131362762)
        this.actionsContainer = this.findViewById(2131363355)
        this.headerDivider = this.findViewById(2131362686)
        this.startButtonContainer = this.findViewById(2131362830)
        this.shadowView = this.findViewById(2131363721)
        this.coachView = this.findViewById(2131363723)
        this.priceContainer = this.findViewById(2131363724)
        this.coachTitle = this.findViewById(2131363725)
        this.shareButton = this.findViewById(2131362020)
        this.coverView = this.findViewById(2131362378)
        this.subtitleView = this.findViewById(2131362441)
        this.coachLayout = this.findViewById(2131363915)
        this.recordLayout = this.findViewById(2131364597)
        this.timeText = this.findViewById(2131364600)
        this.divider = this.findViewById(2131364637)
        this.ivBadge12 = this.findViewById(2131362196)
        this.ivBadge13 = this.findViewById(2131362200)
        this.ivBadge14 = this.findViewById(2131362205)
        this.ivBadge4 = this.findViewById(2131362389)
        this.ivBadge5 = this.findViewById(2131362391)
        this.ivBadge3 = this.findViewById(2131362392)
        this.ivBadge2 = this.findViewById(2131362393)
        this.ivBadge15 = this.findViewById(2131362680)
        this.ivBadge16 = this.findViewById(2131362684)
        this.ivBadge0 = this.findViewById(2131362769)
        this.ivBadge1 = this.findViewById(2131362782)
        this.ivBadge17 = this.findViewById(2131363430)
        this.ivBadge6 = this.findViewById(2131363578)
        this.ivBadge7 = this.findViewById(2131363579)
        this.ivBadge8 = this.findViewById(2131363326)
        this.ivBadge9 = this.findViewById(2131363327)
        this.ivBadge10 = this.findViewById(2131363720)
        this.ivBadge11 = this.findViewById(2131363762)
        this.bottomBar = this.findViewById(2131363629)
        this.bottomBarTop = this.findViewById(2131363999)
        this.tipText = this.findViewById(2131362763)
        this.shareBar = this.findViewById(2131363098)
        this.favoriteView = this.findViewById(2131363078)
        this.coverImage = this.findViewById(2131362955)
        this.coachImage1 = this.findViewById(2131362278)
        this.coachImage2 = this.findViewById(2131362279)
        this.needLabel = this.findViewById(2131363735)
        this.tagContainer = this.findViewById(2131364112)
        this.bottomShade = this.findViewById(2131363927)
        // pickMore is looked up inside the view that is also bound as shareBar, not in the whole
        // window.
        this.pickMore = this.findViewById<View>(2131363098).findViewById(2131364556)
        val pick = this.findViewById<View>(2131363090)
        this.pickView = pick
        // Scoped to the pick card, because the same id at window level resolves to coverView.
        this.pickImage = pick?.findViewById(2131362378)
        this.findViewById<ImageView>(2131363065)
        this.pickName = this.findViewById(2131363983)
        this.tagView1 = this.findViewById(2131364907)
        this.tagView2 = this.findViewById(2131364909)
        this.tagView3 = this.findViewById(2131364908)
        this.pickTitle = this.findViewById(2131364968)
        this.pickDesc = this.findViewById(2131364859)
        this.pickCount = this.findViewById(2131365090)
        this.layoutView = this.findViewById(2131362810)
        this.includeView = this.findViewById(2131362808)
        this.lockContainer = this.findViewById(2131362594)
        this.lockShine = this.findViewById(2131363280)
        this.lockHintText = this.findViewById(2131362596)
        // The favorite button appears only for courses outside the premium group.
        favoriteView?.visibility =
            if (!WorkoutConfig.isInPremiumGroup(workoutData!!.id)) View.VISIBLE else View.GONE
        // The switch is hidden, but it is still loaded with its stored state and gets a listener,
        // so toggles made elsewhere in the view tree would still reach CourseSwitchListener.
        val switch = this.findViewById<SwitchCompat>(2131364549)
        switch.visibility = View.GONE
        switch.isChecked = SwitchPrefs.isOn(this, StringDecoder.decode("", ""))
        switch.setOnCheckedChangeListener(CourseSwitchListener(this))
        // Four cases set the lock hint. AbConfig enabled with a discount shows the discount price,
        // using one line for one language and two for the rest. Enabled without a discount shows
        // the regular price. Disabled with a discount fills the price format with a fixed string.
        // Disabled without a discount shows a plain string.
        if (AbConfig.isEnabled()) {
            if (ProState.isDiscounted(this)) {
                if (LocaleUtils.isLanguage(StringDecoder.decode("", ""))) {
                    lockHintText?.maxLines = 1
                } else {
                    lockHintText?.maxLines = 2
                }
                lockHintText?.text = getString(2132017620, ProState.getDiscountPrice())
            } else {
                lockHintText?.text = getString(2132017493, ProState.getPrice())
            }
        } else if (ProState.isDiscounted(this)) {
            lockHintText?.text = getString(2132017493, StringDecoder.decode("", ""))
        } else {
            lockHintText?.text = getString(2132017724)
        }
        lockContainer?.setOnClickListener(ConsumeClickListener())
        findViewById<View>(2131362593).setOnClickListener(LockButtonClickListener(this, 0))

        // Tablets get larger sizes for nine text views. Small or narrow phones change only the
        // description size, and other devices keep the layout sizes.
        if (ScreenUtils.isTablet(this)) {
            timeText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167257))
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167278))
            contentText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167269))
            subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167276))
            pickMore?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167274))
            coachTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167274))
            lineTag?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167274))
            tipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167274))
            actionTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167274))
        } else if (ScreenUtils.isSmallScreen(this) || ScreenUtils.isNarrowScreen(this)) {
            contentText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167233))
        }

        // requestApplyInsets makes the new listener run now, instead of waiting for the next inset
        // dispatch.
        this.headerView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, HeaderInsetsListener(it, this))
            ViewCompat.requestApplyInsets(it)
        }
        // Removes any inset listener from this view, so it keeps its layout padding.
        this.findViewById<View>(2131362287)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, null)
        }
        this.shareButton?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, ShareButtonInsetsListener(it, this))
            ViewCompat.requestApplyInsets(it)
        }
        val scrollParams = this.scrollView?.layoutParams as CoordinatorLayout.LayoutParams
        // A negative top margin pulls the scroll view up by that dimension, under the app bar.
        scrollParams.topMargin = -this.resources.getDimensionPixelOffset(2131165759)
        this.scrollView?.layoutParams = scrollParams
        this.shareButton?.setOnClickListener(ShareClickListener(this, 0))

        LocaleUtils.applyDirection(this.coverView)
        this.footerView?.setOnClickListener(FooterClickListener(this, 0))
        this.pickMore?.let { it.text = getString(2132018524) }
        this.shareBar?.setOnClickListener(ShareBarClickListener(this))
        this.favoriteView?.setOnClickListener(FavoriteClickListener(this))
        // Both preference checks default to true, so the need label and the bottom view show until
        // their flags are stored as false.
        if (SpUtils.getBoolean(this, StringDecoder.decode("", ""), true)) {
            this.needLabel?.visibility = View.VISIBLE
        } else {
            this.needLabel?.visibility = View.GONE
        }
        if (SpUtils.getBoolean(this, StringDecoder.decode("", ""), true)) {
            this.bottomView?.visibility = View.VISIBLE
        } else {
            this.bottomView?.visibility = View.GONE
        }
        this.coachTitle?.let { it.text = getString(2132017970) }

        bottomShade?.setOnClickListener(BottomShadeClickListener(this, 1))
        startButtonContainer?.setOnClickListener(StartContainerClickListener(this, 0))
        shadowView?.setOnClickListener(ShadowClickListener(this, 0))
        priceContainer?.setOnClickListener(PriceClickListener(this, 0))
        coachView?.setOnClickListener(CoachClickListener(this, 0))

        // Brings the need dialog back after recreation; the 100 ms delay lets the layout attach
        // first.
        if (showTipOnStart) {
            uiHandler.postDelayed(NeedDialogRunnable(this, 1), 100L)
        }
        layoutView?.setOnClickListener(GoodsLayoutClickListener(this))
        // The start-button container is shown only for group E courses.
        if (WorkoutConfig.isInGroupE(workoutData!!.id)) {
            this.startButtonContainer?.visibility = View.VISIBLE
        } else {
            this.startButtonContainer?.visibility = View.GONE
        }
        val coverPath: String?
        if (LocalPlanConfig.getInstance().isEnabled()) {
            if (WorkoutConfig.isFreeOrBasic(workoutData!!.id)) {
                val day = (workoutData?.day ?: 0) + 1
                coverPath = CalendarAssets.dayCardPath(day, workoutData?.id ?: 0L)
            } else {
                coverPath = ImageUrls.getImageUrl(workoutData!!.coverImage)
            }
        } else {
            coverPath = ImageUrls.getImageUrl(workoutData!!.coverImage)
        }
        if (!TextUtils.isEmpty(coverPath)) {
            coverView?.setImage(coverPath)
        }
        this.divider?.visibility = View.GONE
        this.subtitleView?.visibility = View.GONE
        this.coachLayout?.visibility = View.GONE
        this.recordLayout?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(this.workoutData?.name)) {
            // The title keeps line breaks while the subtitle drops them. For example,
            // "Morning\nGlow" gives the title "MORNING\nGLOW" and the subtitle "MORNINGGLOW".
            this.titleText?.text = this.workoutData?.name?.uppercase()
            this.subtitleText?.text = this.workoutData?.name?.replace("\n", "")?.uppercase()
        }
        // The text may use the screen width minus the side margin twice; for example, 1080 px
        // minus 2 × 48 px gives 984 px.
        this.contentText?.maxTextWidth =
            ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelOffset(2131165771) * 2
        // Falls back to shortContent. If both texts are empty, the view keeps its layout text.
        if (!TextUtils.isEmpty(workoutData?.content)) {
            this.contentText?.text = workoutData?.content
        } else if (!TextUtils.isEmpty(workoutData?.shortContent)) {
            this.contentText?.text = workoutData?.shortContent
        }

        this.lineTag?.let { it.text = getString(2132017606) }

        this.tipText?.let { it.text = getString(2132017520) }

        // The detail request hands its result to TagInfoCallback.
        CourseTagRepository.loadWorkoutDetail(this, workoutData?.id, TagInfoCallback(this))
        // Runs before startButton exists, so none of its synchronous work can touch the button.
        // The loaded result arrives later through loadWorkout's callback.
        initWorkoutData()
        if (workoutData != null) {
            val priceString = resources.getString(2132018668)
            if (!priceString.isEmpty()) {
                this.priceText?.text = TextFormat.capitalize(priceString)
            }
            this.previewView?.setOnClickListener(PreviewClickListener(this))
            val proLiveData = ProState.statusLiveData
            val proCallback = ProStateCallback(this)
            // Observed with this activity as lifecycle owner, so pro-status changes reach
            // ProStateCallback only while the screen is active.
            proLiveData.observe(this) { value -> proCallback.invoke(value) }
            val progress = getProgress()
            val container = actionListContainer!!
            // The button is created with the current progress from getProgress, which is 0 for
            // courses that are not free or basic, and it is placed in actionListContainer.
            startButton = ActionStartButton(this, progress, container, isLowDevice, StartButtonCallback(this))
        }

        // First state pass, with refreshList false because initWorkoutData has already bound the
        // list.
        updateButton(false)
        // Must follow updateButton, because logLockShow reads the isLocked value that updateButton
        // has just set.
        logLockShow()
        this.appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        this.shareView?.setOnClickListener(TopShareClickListener(this, 0))
        this.progressView?.setOnClickListener(ProgressClickListener(this, 0))
        this.backButton?.setOnClickListener(BackClickListener(this, 1))

        // Small screens and one language get a single shared height for the start container, the
        // bottom bar and its top part, and the header divider.
        if (ScreenUtils.isSmallScreen(this) || LocaleHolder.current.language == StringDecoder.decode("", "")) {
            val changeHeight: Int = resources.getDimension(2131165954).toInt()
            val startParams = this.startButtonContainer?.layoutParams as ConstraintLayout.LayoutParams?
            startParams?.height = changeHeight
            this.startButtonContainer?.layoutParams = startParams
            val barTopParams = this.bottomBarTop?.layoutParams as ConstraintLayout.LayoutParams?
            barTopParams?.height = changeHeight
            this.bottomBarTop?.layoutParams = barTopParams
            val dividerParams = this.headerDivider?.layoutParams as ConstraintLayout.LayoutParams?
            dividerParams?.height = changeHeight
            this.headerDivider?.layoutParams = dividerParams
            val barParams = this.bottomBar?.layoutParams as ConstraintLayout.LayoutParams?
            barParams?.height = changeHeight
            this.bottomBar?.layoutParams = barParams
        }
        // Lowercased first and then passed to TextFormat.capitalize; an empty result keeps the
        // header text from the layout.
        var string = this.resources.getString(2132018658).lowercase()
        string = TextFormat.capitalize(string)
        if (!TextUtils.isEmpty(string)) {
            this.headerTitle?.text = string
        }

        // The card is shown only when recommendations are on and an item exists, but the item is
        // bound below whenever it is non-null.
        this.pickView?.visibility =
            if (RecommendManager.isEnabled() && this.pickForYou != null) View.VISIBLE else View.GONE
        pickForYou?.let {
            val tagNames = it.tags
            this.pickImage?.let { imageView ->
                val imagePath = it.imageUrl
                if (!TextUtils.isEmpty(imagePath)) {
                    GlideHelper.load(this, imagePath).into(imageView)
                }
            }
            this.pickTitle?.text = it.title
            this.pickName?.text = it.subtitle
            this.tagView1?.visibility = View.GONE
            this.tagView2?.visibility = View.GONE
            this.tagView3?.visibility = View.GONE
            // Up to three tags are shown, each trimmed, and extra tags are ignored; all three
            // views are hidden first so that stale tags never remain.
            if (tagNames != null) {
                if (tagNames.isNotEmpty()) {
                    this.tagView1?.text = (tagNames[0] as String).trim()
                    this.tagView1?.visibility = View.VISIBLE
                }
                if (tagNames.size >= 2) {
                    this.tagView2?.text = (tagNames[1] as String).trim()
                    this.tagView2?.visibility = View.VISIBLE
                }
                if (tagNames.size >= 3) {
                    this.tagView3?.text = (tagNames[2] as String).trim()
                    this.tagView3?.visibility = View.VISIBLE
                }
            }
            // Joins the prefix and suffix with nothing between them.
            this.pickDesc?.text = "${it.infoPrefix}${it.infoSuffix}"
            this.pickCount?.let { countView ->
                val players = resources.getString(2132017285)
                // Shows the item's days, a space, and a resource string.
                countView.text = "${it.days} $players"
            }
            val current = it.itemId
            // The click listener gets both the item and its id.
            this.includeView?.setOnClickListener(PickClickListener(this, it, current))

            if (RecommendManager.isEnabled()) {
                EventLogger.logEvent(this, StringDecoder.decode("", ""), "1_$current")
            }
        }
    }

    /**
     * Back first closes the download mask when the player area is showing it, and does nothing
     * else. Otherwise it finishes this screen, closes any open ActionInfoActivity and plays the
     * exit transition.
     */
    fun handleBack() {
        val player = playerView
        if (player != null && player.visibility == View.VISIBLE) {
            val mask = downloadMask
            if (mask != null && mask.visibility == View.VISIBLE) {
                setDownloadVisible(false)
                return
            }
        }
        finish()
        ActivityStack.getInstance()
        ActivityStack.finishActivity(ActionInfoActivity::class.java)
        overridePendingTransition(2130772032, 2130772037)
    }

    /**
     * Ignores the connected value and only acts for coach-flagged, unpurchased courses. It then
     * resumes whichever step is pending: the workout download when isDownloaded is true, the video
     * download when a workout is loaded with videos missing, or else the workout load.
     */
    override fun onNetworkChanged(connected: Boolean) {
        if (workoutData == null) {
            return
        }
        workoutData!!.id
        if (isKateCoach && !isPurchased) {
            if (isDownloaded) {
                startDownloadWorkout(false)
            } else {
                if (needDownloadVideo && workoutVo != null) {
                    downloadVideos(workoutVo!!, retry = true, fromReward = false)
                    return
                }
                loadWorkout(false)
            }
        }
    }

    /**
     * Returns at once for courses without the coach flag and clears the pending flag. A call that
     * is not a retry is dropped while the button is loading. Offline free or basic day-0 courses
     * skip the download, set skipDownload and put the button in state 0. Otherwise every action id
     * is requested with the alternate preset.
     */
    fun downloadVideos(vo: WorkoutVo, retry: Boolean, fromReward: Boolean) {
        val workoutId = vo.workoutId
        if (!isKateCoach) {
            needDownloadVideo = false
            return
        }
        if (!retry && startButton?.isLoading() == true) {
            return
        }
        if (workoutData != null) {
            val day = workoutData!!.day
            if (!NetworkUtils.isConnected(applicationContext)) {
                if (WorkoutConfig.isFreeOrBasic(workoutId) && day == 0) {
                    skipDownload = true
                    startButton!!.setState(0)
                    return
                }
            }
        }

        val button = startButton
        // Only reward-triggered calls set state 2 here when the button is idle; other calls leave
        // that to downloadActionVideos.
        if (button != null && !button.isLoading() && fromReward) {
            startButton!!.setState(2)
        }
        // Collects the action ids that are also in bodyPartCodes.
        val plusGasha = ArrayList<Int>()
        for (actionId in vo.actionIdList) {
            if (WorkoutConfig.bodyPartCodes.contains(actionId)) {
                plusGasha.add(actionId)
            }
        }
        val videoList = vo.actionIdList
        // Body-part ids are counted twice. For example, 10 actions with 2 body-part ids give a
        // count of 12 for the callback.
        val videoCount = videoList.size + plusGasha.size
        val startTime = System.currentTimeMillis()
        downloadActionVideos(
            videoList, VideoSources.selectAltPreset(vo.workoutId, fromWorkoutList), fromReward,
            VideoDownloadCallback(videoCount, videoList, vo, this, plusGasha, fromReward, startTime)
        )
    }

    /**
     * Reports through the callback as (count, success). An empty list reports (0, true) at once,
     * and a list already cached for the source reports (list.size, true) without touching the
     * button. Otherwise it sets the button to state 2 if it is idle and either unpurchased or
     * restarting, writes a log line, and starts the download with VideoDownloadResult wrapping the
     * callback.
     */
    fun downloadActionVideos(
        list: List<Int>, source: VideoSource,
        isRestart: Boolean, callback: (Int, Boolean) -> Unit,
    ) {
        if (list.isEmpty()) {
            callback(0, true)
            return
        }
        if (VideoCache.isDownloaded(this, list, source)) {
            callback(list.size, true)
        } else {
            val button = startButton
            if (button != null && !button.isLoading()) {
                val purchased = isPurchased
                if (!purchased) {
                    startButton!!.setState(2)
                } else if (isRestart && purchased) {
                    startButton!!.setState(2)
                }
            }
            val message = "start download workout" + (workoutData?.id).toString() + " video"
            FileLog.write(message, StringDecoder.decode("", ""))
            VideoCache.downloadVideos(list, source, VideoDownloadResult(this, callback))
        }
    }

    /**
     * Decides whether videos are still missing. A null workout clears the flag without touching
     * the button. Courses without the coach flag clear the flag and refresh the button. Otherwise
     * it checks all actions against the alternate preset and then, if those are present, the
     * body-part subset against the default preset. For example, all 8 actions cached but 2
     * body-part videos missing gives needDownloadVideo = true.
     */
    fun checkDownloaded(vo: WorkoutVo?, fromReward: Boolean) {
        if (vo == null) {
            needDownloadVideo = false
            return
        }
        val workoutId = vo.workoutId
        if (!isKateCoach) {
            needDownloadVideo = false
            updateButton(false)
            return
        }
        val plusGasha = ArrayList<Int>()
        for (actionId in vo.actionIdList) {
            if (WorkoutConfig.bodyPartCodes.contains(actionId)) {
                plusGasha.add(actionId)
            }
        }
        val checkDownloaded =
            VideoCache.isDownloaded(this, vo.actionIdList, VideoSources.selectAltPreset(vo.workoutId, fromWorkoutList))
        needDownloadVideo = !checkDownloaded
        if (checkDownloaded && plusGasha.isNotEmpty()) {
            needDownloadVideo =
                !VideoCache.isDownloaded(this, plusGasha, VideoSources.selectDefaultPreset(vo.workoutId, fromWorkoutList))
        }
        if (!needDownloadVideo) {
            // Stores the per-course flag that initWorkoutData reads on later visits, so a course
            // whose videos are complete starts with needDownloadVideo false.
            SpUtils.putBoolean(this, "key_guasha_video_download_" + workoutData!!.id, true)
        }
        if (needDownloadVideo) {
            downloadVideos(vo, true, fromReward)
        } else {
            // Flags 6 set the 2 and 4 bits and leave the 8 bit clear, so updateProgress takes its
            // complete branch and fills the bar to 100.
            updateProgress(this, 50, 0, 0, 6)
            updateButton(false)
        }
    }

    /**
     * Ignores repeated taps through isClickLocked. It returns while no workout or exercise map is
     * loaded, and the lock then stays set until onResume. It logs the start, and for local courses
     * it marks the start with CourseReporter on a restart or at progress -1 or 0. Then it opens
     * TipActivity for request 1000 when the tip preference is on, or goes straight to
     * openActionActivity.
     */
    fun startWorkout(isRestart: Boolean) {
        if (!isClickLocked.compareAndSet(false, true)) {
            return
        }
        val j1 = workoutVo
        if (j1 == null || j1.exerciseVoMap == null) {
            return
        }
        val workoutId = workoutData?.id
        FileLog.write(
            "clickStart workout" + workoutId + ",isRestart=" + isRestart + ", needDownloadVideo=" + needDownloadVideo,
            StringDecoder.decode("", "")
        )
        CourseStats.logStart(workoutData!!.day, workoutData!!.id, this, SourceNames.fromCode(sourceType))

        if (!isLocalWorkout()) {
            // Flags 26 give bit1Set true, bit2Clear true, bit3Set true and bit4Clear false in
            // logCourseEvent.
            logCourseEvent(this, StringDecoder.decode("", ""), 26)
            if (fromWorkoutList || WorkoutConfig.isTrialId(workoutData!!.id)) {
                // List and trial launches start a preload in the core scope and end two of the
                // timers started in initViews.
                Preloader.scope().launch(block = PreloadBlock(2, null))
                TimingTracker.end(StringDecoder.decode("", ""))
                TimingTracker.end(StringDecoder.decode("", ""))
            }
        } else {
            if (isRestart) {
                // On a restart the start event is logged with isRestart passed as false.
                logStartEvent(false)
            }
            if (isRestart || getProgress() in arrayOf(-1, 0)) {
                CourseReporter.markStart(workoutData)
            }
        }

        if (SpUtils.getBoolean(this, StringDecoder.decode("", ""), true)) {
            val hasTools = WorkoutConfig.isInGroupE(workoutData!!.id)
            val next = Intent(this, TipActivity::class.java)
            next.putExtra(StringDecoder.decode("", ""), true)
            next.putExtra(StringDecoder.decode("", ""), hasTools)
            // The tip screen's OK result comes back in onActivityResult, which then opens the
            // action screen.
            startActivityForResult(next, 1000)
            // On SDK 35 and above the transition animation is turned off.
            if (Build.VERSION.SDK_INT >= 35) {
                overridePendingTransition(0, 0)
            }
        } else {
            openActionActivity()
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so a later call starts fresh.
     */
    fun dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog!!.isShowing) {
            downloadDialog?.dismiss()
        }
        downloadDialog = null
    }

    /**
     * Returns while the button is loading. The precheck runs on the IO dispatcher inside
     * lifecycleScope, so it is cancelled with the activity, and a false result stops without
     * changing the button. On success it sets state 2, creates the WorkoutPreloader singleton if
     * needed, starts the download, keeps its owner for onDestroy, and attaches a listener that
     * carries the start time and fromReward.
     */
    fun startDownloadWorkout(fromReward: Boolean) {
        val workoutId = workoutData?.id
        val connected = NetworkUtils.isConnected(AppHolder.get().applicationContext)
        val isLoading = startButton?.isLoading()
        FileLog.write(
            "start download workout" + workoutId + ",fromReward=" + fromReward + ", network status=" + connected +
                    ",startButton isLoading=" + isLoading,
            StringDecoder.decode("", "")
        )
        if (startButton?.isLoading() == true) {
            return
        }
        if (!isLocalWorkout()) {
            val event = StringDecoder.decode("", "")
            EventLogger.logEvent(this, event, workoutData!!.id.toString())
            // Flags 22 give bit1Set true and the other three options false.
            logCourseEvent(this, StringDecoder.decode("", ""), 22)
        }
        lifecycleScope.launch {
            val canDownload = withContext(Dispatchers.IO, DownloadPrecheck(this@CourseActivity, null))
            if (!canDownload) {
                return@launch
            }
            startButton?.setState(2)
            val currentTimeMillis = System.currentTimeMillis()
            WorkoutRepository2.getInstance()
            val id = workoutData!!.id
            if (WorkoutPreloader.instance == null) {
                WorkoutPreloader.instance = WorkoutPreloader()
            }
            val hub = WorkoutPreloader.instance!!.download(this@CourseActivity, id, -1, false)
            downloadTask = hub.owner.get()
            hub.addListener(CourseDownloadListener(this@CourseActivity, currentTimeMillis, fromReward))
        }
    }

    /**
     * Logs the failed download with its progress and shows a toast. A locked course keeps its
     * current button state, and any other course gets state 1.
     */
    fun onDownloadError(progress: Int) {
        logDownloadEvent(progress, false)
        Toaster.show(rootView!!, getString(2132018614))
        if (computeLocked()) {
            return
        }
        startButton?.setState(1)
    }

    /**
     * Only free or basic courses store progress; other courses, and a course with no stored
     * record, give 0.
     */
    fun getProgress(): Int {
        if (!WorkoutConfig.isFreeOrBasic(workoutData!!.id)) {
            return 0
        }
        val workoutId = workoutData!!.id
        val vo: ExerciseProgressVo = ProgressRepository.getExerciseProgress(workoutData!!.day, workoutId) ?: return 0
        return vo.progress
    }

    /**
     * 1117 and 1124 share a suffix, as do 1125 and 1126. Codes that are not listed give an empty
     * string, which logWithSource treats as no source.
     */
    fun getSourceSuffix(): String {
        return when (sourceType) {
            1111 -> StringDecoder.decode("", "")
            1112 -> StringDecoder.decode("", "")
            1113 -> StringDecoder.decode("", "")
            1114 -> StringDecoder.decode("", "")
            1115 -> StringDecoder.decode("", "")
            1116 -> StringDecoder.decode("", "")
            1117, 1124 -> StringDecoder.decode("", "")
            1118 -> StringDecoder.decode("", "")
            1119 -> StringDecoder.decode("", "")
            1120 -> StringDecoder.decode("", "")
            1121 -> StringDecoder.decode("", "")
            1122 -> StringDecoder.decode("", "")
            1125, 1126 -> StringDecoder.decode("", "")
            1127 -> StringDecoder.decode("", "")
            1128 -> StringDecoder.decode("", "")
            1129 -> StringDecoder.decode("", "")
            1130 -> StringDecoder.decode("", "")
            1131 -> StringDecoder.decode("", "")
            1132 -> StringDecoder.decode("", "")
            1133 -> StringDecoder.decode("", "")
            1137 -> StringDecoder.decode("", "")
            else -> ""
        }
    }

    /**
     * Local courses give "<planType>_<id>_<day+1>_<userType>_<unlockGroup>"; for example, course 5
     * on day 0 gives "<planType>_5_1_…". Other courses give
     * "2_<id>_<source>_<courseGroup>_<userType>_<configType>", where source is "0" when
     * withoutSource is true and getSourceSuffix otherwise. For example, course 42 gives
     * "2_42_0_…".
     */
    fun buildTrackParams(withoutSource: Boolean): String {
        val builder = StringBuilder()
        val userType = if (ProState.isDiscounted(this)) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        if (isLocalWorkout()) {
            val planType = if (LocalPlanConfig.getInstance().isEnabled()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            val id = workoutData!!.id
            val day = workoutData!!.day + 1
            return builder.append(
                planType + "_" + id + "_" + day + "_" + userType + "_" + UnlockConfig.getInstance().getGroup()
            ).toString()
        }
        val suffix: String
        if (withoutSource) {
            val group = CourseConfig.getInstance().getGroup()
            val configType = if (AppConfig.get().enabled) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            suffix = "0_" + group + "_" + userType + "_" + configType
        } else {
            val source = getSourceSuffix()
            val group = CourseConfig.getInstance().getGroup()
            val configType = if (AppConfig.get().enabled) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            suffix = source + "_" + group + "_" + userType + "_" + configType
        }
        return builder.append("2_" + workoutData!!.id + "_" + suffix).toString()
    }

    /**
     * Binds the rows and the duration line. While locked, meaning coach flag on, not pro, beyond
     * the free days and not purchased, only the first four rows are kept and the adapter is told
     * to highlight the last one. For example, 10 actions show 4 rows while the count still reads
     * "(10)". The adapter is built on the first call and only updated on later calls.
     */
    fun bindActionList(
        actionList: List<ActionListVo>?,
        actionFrames: Map<Int, ActionFrames>?,
        exerciseMap: Map<Int, ExerciseVo>?,
    ) {
        val actionListList = ArrayList<ActionListVo>()
        var isLock = false

        if (actionList != null) {
            workoutData!!.id
            if (isKateCoach && !ProState.isPro(this) && isBeyondFreeDays() && !isPurchased) {
                // A list of exactly 4 is copied in full, and a list of 3 or fewer is taken whole.
                if (actionList.size > 3) {
                    actionListList.addAll(actionList.subList(0, 4))
                } else {
                    actionListList.addAll(actionList)
                }
                isLock = true
            } else {
                actionListList.addAll(actionList)
            }
        }

        // Builds a workout from the given rows when none exists yet; for the placeholder rows the
        // frame map is null.
        if (workoutVo == null) {
            workoutVo = WorkoutVo(workoutData!!.id, actionList, actionFrames, null)
        }
        if (isLocalWorkout()) {
            // Local courses recompute their duration from the action data before it is shown.
            workoutData!!.times = ProgressRepository.calcTotalDuration(this, workoutVo!!.dataList)
        }

        // Seconds become rounded minutes: 450 s is 7.5 min, which rounds to 8, and a duration of 0
        // or less shows 0.
        val timesWorkout: Float = if (workoutData!!.times > 0) {
            workoutData!!.times / 60.0f
        } else {
            0.0f
        }

        val minutes = Numbers.format(timesWorkout.roundToInt())
        this.timeText?.let {
            it.text = String.format(getString(2132018814), minutes)
        }
        // The action header is hidden when there are no rows, which happens when actionList is
        // null or empty.
        if (actionListList.size == 0) {
            this.actionHeader?.visibility = View.GONE
        } else {
            this.actionHeader?.visibility = View.VISIBLE
            this.actionTitle?.let { it.text = getString(2132017506) }
        }
        actionCountText?.text = "(" + (actionList?.size ?: 0) + ")"

        val currentVo = workoutVo
        if (currentVo != null) {
            // Starts the cache preload for the workout and day; this happens on every bind, not
            // only the first.
            CourseCache.preload(this, currentVo.workoutId, workoutData!!.day, PlaybackFlags.enabled)
        }
        if (this.actionAdapter == null) {
            this.actionAdapter = TypeAdapter(null)
            val listener = object : ItemClickListener<ActionListVo> {
                // Negative positions are ignored. Locked courses open the unlock flow instead of
                // the dialog. Otherwise the info dialog opens only if frames are loaded and no
                // dialog is up, and an event is logged whose value includes the 1-based position,
                // the action id and a coach code (1 or 2).
                override fun onItemClick(position: Int, item: ActionListVo) {
                    if (position < 0) return
                    val activity = this@CourseActivity
                    activity.workoutData!!.id
                    if (activity.isKateCoach && !ProState.isPro(activity) && activity.isBeyondFreeDays() &&
                        !activity.isPurchased
                    ) {
                        activity.showUnlock()
                    } else {
                        val vo = activity.workoutVo
                        if (vo != null && vo.actionFramesMap != null && !activity.actionDialogShown) {
                            activity.actionDialogShown = true
                            activity.clickedActionId = item.actionId
                            val dialog = ActionInfoDialog.Factory.create(
                                activity,
                                activity.workoutVo,
                                position,
                                activity.workoutData!!.day,
                                activity.fromWorkoutList
                            )
                            dialog.setOnDismissListener(ActionDialogDismissListener(activity))
                            dialog.show()
                            val actionId = item.actionId
                            val buffer = StringBuffer()
                            if (activity.isLocalWorkout()) {
                                if (activity.workoutData != null) {
                                    val coachType = if (activity.isKateCoach) 1 else 2
                                    buffer.append(LocalPlanConfig.getInstance().getGroup())
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(activity.workoutData!!.id)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(activity.workoutData!!.day + 1)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(position + 1)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(actionId)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(coachType)
                                    buffer.append(StringDecoder.decode("", ""))
                                }
                                if (!TextUtils.isEmpty(buffer.toString())) {
                                    EventLogger.logEvent(activity, StringDecoder.decode("", ""), buffer.toString())
                                }
                            } else {
                                val data = activity.workoutData
                                if (data != null) {
                                    val coachType = if (activity.isKateCoach) 1 else 2
                                    buffer.append(data.id)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(position + 1)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(actionId)
                                    buffer.append(StringDecoder.decode("", ""))
                                    buffer.append(coachType)
                                    buffer.append(StringDecoder.decode("", ""))
                                }
                                if (!TextUtils.isEmpty(buffer.toString())) {
                                    EventLogger.logEvent(activity, StringDecoder.decode("", ""), buffer.toString())
                                }
                            }
                        }
                    }
                }

                // Taps on a row's action control always open the unlock flow.
                override fun onActionClick(view: View, position: Int, item: ActionListVo) {
                    this@CourseActivity.showUnlock()
                }
            }
            actionListAdapter = ActionItemBinder(
                workoutVo,
                exerciseMap,
                actionListList.size, isLock, workoutData?.day ?: 0, fromWorkoutList,
                listener
            )

            actionAdapter!!.register(ActionListVo::class.java, actionListAdapter!!)

            actionRecycler?.adapter = actionAdapter
            actionRecycler?.let { recyclerView ->
                RecyclerHelper.setup(1, recyclerView)
            }
        } else {
            // Later calls reuse the binder and replace its workout, exercise map, highlight flag
            // and row count; the first call's listener stays attached.
            actionListAdapter!!.workout = workoutVo!!
            actionListAdapter!!.exerciseMap = exerciseMap
            actionListAdapter!!.highlightLast = isLock
            actionListAdapter!!.lastPosition = actionListList.size
        }
        val adapter = actionAdapter
        adapter?.items = actionListList
        adapter?.notifyDataSetChanged()
    }

    /**
     * Local means free or basic by WorkoutConfig; much of the logging and progress logic branches
     * on this.
     */
    fun isLocalWorkout(): Boolean {
        return WorkoutConfig.isFreeOrBasic(workoutData!!.id)
    }

    /**
     * Courses that are not local are always beyond the free days. Local days 0, 1 and 2 are free,
     * so day 2 gives false and day 3 gives true.
     */
    fun isBeyondFreeDays(): Boolean {
        if (!isLocalWorkout()) {
            return true
        }
        return (workoutData?.day ?: 0) > 2
    }

    /**
     * Copies the list, index, day and id into ActionParams, sets a session source for free or
     * basic courses, runs StartActionTask on a new thread, and opens ActionActivity with the
     * loaded workout and skipDownload.
     */
    fun openActionActivity() {
        val params = ActionParams()
        params.index = this.selectedIndex
        params.listData = this.workoutListData
        params.day = this.workoutData!!.day
        params.workoutId = this.workoutData!!.id
        if (WorkoutConfig.isFreeOrBasic(workoutData!!.id)) {
            SessionInfo.instance.setSource(StringDecoder.decode("", ""))
        }
        thread(block = StartActionTask(this))
        ActionActivity.start(
            this,
            workoutVo,
            params,
            this.sourceType,
            this.fromWorkoutList,
            this.skipDownload
        )
    }

    /**
     * Stores the loader so onDestroy can detach it. A load error goes through handleBack inside a
     * try, so a failure there does not crash the callback.
     */
    fun loadWorkout(fromReward: Boolean) {
        if (workoutData == null) return

        WorkoutRepository2.getInstance()
        val workoutId = workoutData!!.id
        val day = workoutData!!.day
        val loader = WorkoutRepository2.getInstance().loadWorkoutAsync(this, workoutId, day)
        downloadTask2 = loader
        loader.setCallback(object : WorkoutRepository2.WorkoutListCallback {
            override fun onError(message: String) {
                try {
                    this@CourseActivity.handleBack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onLoaded(vo: WorkoutVo) {
                // A result without data is ignored and leaves the current state as it was.
                if (vo.dataList == null) return
                var copy: Any? = vo
                try {
                    // The Gson round trip gives this activity its own copy; if serializing fails,
                    // the original object is kept.
                    val json = Gson().toJson(vo)
                    copy = Gson().fromJson(json, WorkoutVo::class.java)
                } catch (e: Exception) {
                }
                val workout = copy as WorkoutVo
                this@CourseActivity.workoutVo = workout
                // checkDownloaded runs before the list is rebound, so the button state reflects
                // the cache before the real rows appear.
                this@CourseActivity.checkDownloaded(workout, fromReward)
                try {
                    this@CourseActivity.bindActionList(
                        this@CourseActivity.workoutVo!!.dataList,
                        this@CourseActivity.workoutVo!!.actionFramesMap,
                        this@CourseActivity.workoutVo!!.exerciseVoMap
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun finish() {
        lifecycleHelper.onFinish(this)
        super.finish()
    }

    /**
     * Coach-flagged, unpurchased courses are unlocked for pro users or within the free days, and
     * locked otherwise. Every other course is unlocked when the lock switch is off, when the user
     * is pro, when both the video and in-app locks are open, or when WorkoutConfig says no unlock
     * is needed, and locked otherwise.
     */
    fun computeLocked(): Boolean {
        workoutData!!.id
        if (isKateCoach && !isPurchased) {
            if (ProState.isPro(this) || !isBeyondFreeDays()) {
                return false
            }
        } else {
            if (!LockSwitch.isEnabled(this) || ProState.isPro(this)) {
                return false
            }
            if (workoutData!!.isVideoLockOpen && workoutData!!.isIapLockOpen) {
                return false
            }
            if (!WorkoutConfig.needsUnlock(this, workoutData!!.id)) {
                return false
            }
        }
        return true
    }

    /**
     * Skipped for local courses. The preference key joins the event name with
     * "<source>_<userType>_<unlockGroup>", so each combination is logged once while the stored
     * flag remains, with buildTrackParams(true) as the value.
     */
    fun logOnce(eventName: String) {
        if (isLocalWorkout()) return

        val userType = if (ProState.isDiscounted(this)) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val source = getSourceSuffix()
        val key = source + "_" + userType + "_" + UnlockConfig.getInstance().getGroup()
        if (!SpUtils.getBoolean(AppHolder.get(), eventName + key, false)) {
            SpUtils.putBoolean(AppHolder.get(), eventName + key, true)
            EventLogger.logEvent(this, eventName, buildTrackParams(true))
        }
    }

    /** The lock button's shine, run by its progress animator. */
    fun startProgressAnimation() = startShineAnimation()

    /**
     * Does nothing without the shine view or while the animation runs. It sweeps the shine from
     * minus its width to the container width plus its width, so a 60 px shine on a 900 px
     * container goes from -60 to 960, repeating every 2 s. Widths are read at call time, so views
     * that are not yet measured give a 0-to-0 sweep.
     */
    fun startShineAnimation() {
        if (lockShine == null) {
            return
        }
        val running = progressAnimator
        if (running != null && running.isRunning) {
            return
        }
        val startX = -lockShine!!.width.toFloat()
        val containerWidth = lockContainer!!.width.toFloat()
        progressAnimator = ValueAnimator.ofFloat(startX, containerWidth + lockShine!!.width)
        progressAnimator?.addUpdateListener(ShineUpdateListener(this))
        progressAnimator?.duration = 2000L
        progressAnimator?.repeatCount = ValueAnimator.INFINITE
        progressAnimator?.repeatMode = ValueAnimator.RESTART
        progressAnimator?.start()
    }

    /**
     * Passes the tag info's removeMakeUp value, or false without tag info, together with the group
     * E check. Marks the dialog as wanted for recreation and posts NeedDialogShownRunnable after
     * 500 ms on the cleared-on-destroy handler.
     */
    fun showNeedDialog() {
        needDialogShown = true
        val info = tagInfo
        val showNeed = info != null && info.removeMakeUp
        NeedDialog.NeedFactory.create(
            this, showNeed, WorkoutConfig.isInGroupE(workoutData!!.id),
            object : NeedDialog.NeedDismissListener {
                override fun onDismiss() {
                    this@CourseActivity.showTipOnStart = false
                }
            }).show()
        showTipOnStart = true
        uiHandler.postDelayed(NeedDialogShownRunnable(this, 2), 500L)
    }

    fun setDownloadVisible(visible: Boolean) {
        if (visible) {
            downloadMask?.visibility = View.VISIBLE
            // Follow-up work runs posted on the mask, after the visibility change has been queued.
            downloadMask?.post(DownloadMaskRunnable(this, 0))
        } else {
            downloadMask?.visibility = View.GONE
        }
    }

    /**
     * Needs a measured preview, so a width or height of 0 returns. scale = (width − inset) /
     * width; for example, (600 − 60) / 600 = 0.9, and a height of 300 gives 300 / 0.9 ≈ 333.3. The
     * animation runs from 0.9 to 1 and back to 0.9 over 500 ms at a linear pace.
     */
    fun startPreviewAnimation() {
        val preview = previewView ?: return
        if (preview.width == 0 || previewView!!.height == 0) {
            return
        }
        val width = previewView!!.width
        val scale = (previewView!!.width - resources.getDimensionPixelOffset(2131165857)) * 1.0f / width
        val height = previewView!!.height
        val scaledHeight = previewView!!.height / scale
        val running = this.scaleAnimator
        if (running != null && running.isRunning) {
            this.scaleAnimator!!.cancel()
        }
        this.scaleAnimator = ValueAnimator.ofFloat(scale, 1.0f, scale)
        this.scaleAnimator?.duration = 500L
        this.scaleAnimator?.interpolator = LinearInterpolator(this, null)
        this.scaleAnimator?.addUpdateListener(PreviewScaleListener(this, scaledHeight, height))
        this.scaleAnimator?.start()
    }

    /**
     * Logs the unlock event and its once-only variant, plus a core event once for coach-flagged
     * courses. It then runs the subscription dialog or the purchase helper, chosen by UnlockMode,
     * with a placement that depends on the discount. Both callbacks get the same track parameters.
     */
    fun showUnlock() {
        val trackParams = buildTrackParams(false)
        EventLogger.logEvent(this, StringDecoder.decode("", ""), trackParams)
        logOnce(StringDecoder.decode("", ""))
        val data = workoutData
        if (data != null) {
            data.id
            if (isKateCoach) {
                Preloader.sendCoreEventOnce(StringDecoder.decode("", ""))
            }
        }
        if (UnlockMode.useDialog(this)) {
            UnlockDialogHelper.purchaseSubscription(UnlockCallback(this, trackParams), this)
        } else {
            val callback = RewardCallback(this, trackParams)
            val placement = if (ProState.isDiscounted(this)) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            RewardAdHelper.purchase(this, callback, placement)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 with RESULT_OK, which is -1, opens the action screen; cancelling the
        // tip screen stays here.
        if (requestCode == 1000 && resultCode == -1) {
            openActionActivity()
        }
    }

    /**
     * Restores the workout, list data, recommendation and two flags from saved state, or on a
     * fresh start reads the list from the intent and asks RecommendManager for a pick, with any
     * exception giving null. super.onCreate runs after that, and the rest returns early if no
     * course was chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            this.workoutVo = savedInstanceState.getSerializable(StringDecoder.decode("", "")) as WorkoutVo?
            this.workoutListData =
                savedInstanceState.getSerializable(StringDecoder.decode("", "")) as WorkoutListData?
            this.pickForYou = savedInstanceState.getSerializable(StringDecoder.decode("", "")) as RecommendData.Item?
            this.showTipOnStart = savedInstanceState.getBoolean(StringDecoder.decode("", ""))
            this.skipDownload = savedInstanceState.getBoolean(StringDecoder.decode("", ""))
        } else {
            this.workoutListData =
                intent?.getSerializableExtra(StringDecoder.decode("", "")) as WorkoutListData?
            var pick: RecommendData.Item?
            try {
                pick = RecommendManager.instance.getPickForYou()
            } catch (e: Exception) {
                Logger.e("getPickForYou = $e")
                pick = null
            }
            this.pickForYou = pick
        }

        super.onCreate(savedInstanceState)
        if (workoutData == null) return

        if (!isLocalWorkout()) {
            // Flags 14 give bit1Set true, bit2Clear false, bit3Set true and bit4Clear true.
            logCourseEvent(this, StringDecoder.decode("", ""), 14)
        }
        FileLog.write("onCreate show isLocalWorkout=" + isLocalWorkout(), StringDecoder.decode("", ""))
        if (AdPolicy.canLoad(AppHolder.get())) {
            Preloader.sendCoreEventThrottled(AppHolder.get(), StringDecoder.decode("", ""))
        }
        val data = workoutData
        if (data != null) {
            // A locked premium course that is not purchased logs its locked show with the source
            // suffix.
            if (WorkoutConfig.isInPremiumGroup(data.id) && computeLocked() && !isPurchased) {
                CourseStats.logLockedShow(this, workoutData!!.id, getSourceSuffix())
                Preloader.sendCoreEventOnce(StringDecoder.decode("", ""))
            }
        }
        // Registered last, so an early return above leaves no receiver to unregister.
        networkReceiver = NetworkReceiver(this)
        val filter = IntentFilter(StringDecoder.decode("", ""))
        registerReceiver(networkReceiver, filter)
    }

    /**
     * Stops pending runnables first, then the download and loader callbacks, the dialogs and the
     * shine, so none of them reach views after destruction.
     */
    override fun onDestroy() {
        this.uiHandler.removeCallbacksAndMessages(null)
        this.downloadTask?.release()
        downloadTask2?.detach()
        if (this.coachDialog?.isShowing == true) {
            this.coachDialog?.dismiss()
        }
        this.coachDialog = null
        this.dismissDownloadDialog()
        this.progressAnimator?.cancel()
        super.onDestroy()
        try {
            unregisterReceiver(networkReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes through handleBack, so an open download mask closes before the screen does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clears the click lock so a start is possible again after returning. For local courses it
     * rebinds the button only when the stored progress has changed. It reloads the current music
     * cover, orders the two coach images by the coach flag, and shifts the visible need label by a
     * coach-dependent margin.
     */
    override fun onResume() {
        super.onResume()
        isClickLocked.set(false)
        val data = workoutData
        if (data != null) {
            val key = CourseStats.buildKey(workoutData!!.day, data.id, SourceNames.fromCode(sourceType))
            CourseStats.logPageShow(this, StringDecoder.decode("", ""), key)
        }
        if (isLocalWorkout()) {
            val button = startButton
            if (button != null) {
                val progress = getProgress()
                if (button.progress != progress) {
                    button.progress = progress
                    button.bindProgress()
                }
            }
        }
        val current: MusicData? = MusicRepository.find(this, MusicPlayer.instance.currentId())
        if (coverImage != null) {
            Glide.with(this).load(current?.coverPath).into(coverImage!!)
        }
        if (this.isKateCoach) {
            this.coachImage1?.setImageResource(2131231497)
            this.coachImage2?.setImageResource(2131231496)
        } else {
            this.coachImage1?.setImageResource(2131231496)
            this.coachImage2?.setImageResource(2131231497)
        }
        val label: TextView? = this.needLabel
        if (label != null && label.visibility == View.VISIBLE) {
            val params = this.needLabel?.layoutParams as? FrameLayout.LayoutParams
            if (params != null) {
                val dimension = this.resources.getDimension(2131165814)
                params.marginStart =
                    (if (!this.isKateCoach) this.resources.getDimension(2131165895) else dimension).toInt()
                this.needLabel?.layoutParams = params
            }
        }
    }

    /**
     * Saves the same five values that onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(StringDecoder.decode("", ""), workoutVo)
        outState.putSerializable(StringDecoder.decode("", ""), workoutListData)
        outState.putSerializable(StringDecoder.decode("", ""), pickForYou)
        outState.putBoolean(StringDecoder.decode("", ""), showTipOnStart)
        outState.putBoolean(StringDecoder.decode("", ""), skipDownload)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus restarts the shine while the lock overlay is visible;
        // startShineAnimation ignores the call if it is already running.
        if (hasFocus) {
            val container = lockContainer
            if (container != null && container.visibility == View.VISIBLE) {
                startShineAnimation()
            }
        }
    }

    /**
     * Local restarts log id, day + 1 and pro flag. Other local starts log plan group, id, day + 1,
     * pro flag and coach code, send two CourseReporter calls, and go through ReportHelper with its
     * suffix. Courses that are not local log id, source, course group and coach code. Nothing is
     * logged when the event name is empty.
     */
    fun logStartEvent(isRestart: Boolean) {
        if (workoutData == null) return
        val buffer = StringBuffer()
        val proFlag = if (ProState.isPro(AppHolder.get())) 1 else 0
        val coachType = if (isKateCoach) 1 else 2
        if (isLocalWorkout()) {
            if (isRestart) {
                val eventName = StringDecoder.decode("", "")
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(workoutData!!.day + 1)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(proFlag)
                if (!TextUtils.isEmpty(buffer.toString()) && eventName.isNotEmpty()) {
                    EventLogger.logEvent(AppHolder.get(), eventName, buffer.toString())
                }
            } else {
                val eventName = StringDecoder.decode("", "")
                buffer.append(LocalPlanConfig.getInstance().getGroup())
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                BufferAppends.appendPair("", "", buffer, "", "")
                buffer.append(workoutData!!.day + 1)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(proFlag)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(coachType)
                CourseReporter.reportEvent(workoutData, StringDecoder.decode("", ""))
                CourseReporter.reportDuration(workoutData, StringDecoder.decode("", ""))
                if (!TextUtils.isEmpty(buffer.toString()) && eventName.isNotEmpty()) {
                    val value = buffer.append(StringDecoder.decode("", "")).append(ReportHelper.suffix()).toString()
                    ReportHelper.log(eventName, value)
                }
            }
        } else {
            val eventName = StringDecoder.decode("", "")
            buffer.append(workoutData!!.id)
            buffer.append(StringDecoder.decode("", ""))
            buffer.append(getSourceSuffix())
            buffer.append(StringDecoder.decode("", ""))
            buffer.append(CourseConfig.getInstance().getGroup())
            buffer.append(StringDecoder.decode("", ""))
            buffer.append(coachType)
            if (AppConfig.get().enabled) {
                BufferAppends.appendPair("", "", buffer, "", "")
            } else {
                BufferAppends.appendPair("", "", buffer, "", "")
            }
            if (!TextUtils.isEmpty(buffer.toString()) && eventName.isNotEmpty()) {
                EventLogger.logEvent(AppHolder.get(), eventName, buffer.toString())
            }
        }
    }

    /**
     * Logs only for an unpurchased course that the last updateButton found locked and that belongs
     * to the premium group.
     */
    fun logLockShow() {
        if (isPurchased) return

        if (isLocked) {
            val data = workoutData
            if (data != null && WorkoutConfig.isInPremiumGroup(data.id)) {
                EventLogger.logEvent(this, StringDecoder.decode("", ""), buildTrackParams(false))
                logOnce(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Local courses log id, day + 1 and pro flag, with the event chosen by completion and plan;
     * the report suffix is added only when the local plan is on. Other courses log id and
     * progress. An empty event name logs nothing.
     */
    fun logDownloadEvent(progress: Int, completed: Boolean) {
        if (workoutData == null) return
        val buffer = StringBuffer()
        val proFlag = if (ProState.isPro(AppHolder.get())) 1 else 0
        if (isLocalWorkout()) {
            val eventName: String
            if (completed) {
                eventName = if (LocalPlanConfig.getInstance().isEnabled()) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(workoutData!!.day + 1)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(proFlag)
            } else {
                eventName = if (LocalPlanConfig.getInstance().isEnabled()) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(workoutData!!.day + 1)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(proFlag)
            }
            if (!TextUtils.isEmpty(buffer.toString()) && eventName.isNotEmpty()) {
                if (LocalPlanConfig.getInstance().isEnabled()) {
                    buffer.append(StringDecoder.decode("", ""))
                    buffer.append(ReportHelper.suffix())
                }
                EventLogger.logEvent(AppHolder.get(), eventName, buffer.toString())
            }
        } else {
            val eventName: String
            if (completed) {
                eventName = StringDecoder.decode("", "")
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(progress)
            } else {
                eventName = StringDecoder.decode("", "")
                buffer.append(workoutData!!.id)
                buffer.append(StringDecoder.decode("", ""))
                buffer.append(progress)
            }
            if (!TextUtils.isEmpty(buffer.toString()) && eventName.isNotEmpty()) {
                EventLogger.logEvent(AppHolder.get(), eventName, buffer.toString())
            }
        }
    }

    /**
     * Does nothing for unpurchased premium courses or while the button view has no parent. Code B
     * hides the list container, shows the player area, moves the first child of
     * actionListContainer into playerContainer, and then starts the preview pulse, posting it when
     * the preview is not yet measured. Code C moves that child back, shows the list and sets the
     * bottom padding. Code A hides both areas.
     */
    fun moveStartButton(requestCode: Int) {
        if (WorkoutConfig.isInPremiumGroup(workoutData!!.id) && !isPurchased) {
            return
        }
        val buttonView: View? = startButton?.buttonView
        val parent: ViewParent? = buttonView?.parent
        if (parent != null) {
            val container = actionListContainer
            if (container != null) {
                if (requestCode == requestCodeB) {
                    container.visibility = View.GONE
                    playerView?.visibility = View.VISIBLE
                    downloadMask?.visibility = View.GONE
                    // The move happens only when the button still sits in the source container, so
                    // a repeated call for the same code does not empty the target.
                    if (parent == actionListContainer) {
                        val child = actionListContainer?.getChildAt(0)
                        actionListContainer?.removeAllViews()
                        playerContainer?.removeAllViews()
                        playerContainer?.addView(child)
                    }
                    val preview = previewView
                    if (preview != null && preview.width == 0) {
                        previewView?.post(PreviewPulseRunnable(this, 1))
                    } else {
                        startPreviewAnimation()
                    }
                } else if (requestCode == requestCodeC) {
                    container.visibility = View.VISIBLE
                    playerView?.visibility = View.GONE
                    if (parent == playerContainer) {
                        val child = playerContainer?.getChildAt(0)
                        playerContainer?.removeAllViews()
                        actionListContainer?.removeAllViews()
                        actionListContainer?.addView(child)
                    }
                    val bottomPadding = resources.getDimension(2131165752)
                    contentContainer?.setPadding(0, 0, 0, bottomPadding.toInt())
                } else if (requestCode == requestCodeA) {
                    container.visibility = View.GONE
                    playerView?.visibility = View.GONE
                }
            }
        }
    }

    fun setGoods_include(view: View?) {
        includeView = view
    }

    fun setGoods_set_layout(view: View?) {
        layoutView = view
    }

    /**
     * Recomputes isLocked, then picks one branch. Locked premium courses show the lock overlay and
     * its shine. Other locked courses get state 4 in the player area. Courses needing the workout
     * download start it, or get state 1 without the coach flag. Courses needing videos start them,
     * or load the workout first, and get state 2. Everything else gets state 0 below the list.
     * refreshList rebinds the rows from workoutVo, and a failure there is caught.
     */
    fun updateButton(refreshList: Boolean) {
        isLocked = computeLocked()
        if (startButton != null) {
            val workoutId = workoutData?.id
            FileLog.write(
                "updateButton workout" + workoutId + ",isLock=" + isLocked + ",isDownload=" + isDownloaded +
                        ", needDownloadVideo=" + needDownloadVideo + ",coachIsKate=" + isKateCoach,
                StringDecoder.decode("", "")
            )
            if (isLocked) {
                workoutData!!.id
                // A locked, coach-flagged, unpurchased course still starts its workout download
                // when isDownloaded is set, before the lock branch runs.
                if (isKateCoach && !isPurchased && isDownloaded) {
                    startDownloadWorkout(false)
                }
                if (WorkoutConfig.isInPremiumGroup(workoutData!!.id) && !isPurchased) {
                    lockContainer?.visibility = View.VISIBLE
                    actionListContainer?.visibility = View.GONE
                    this.lockContainer?.post(ShineRunnable(this, 2))
                } else {
                    lockContainer?.visibility = View.GONE
                    actionListContainer?.visibility = View.VISIBLE
                    this.progressAnimator?.cancel()
                    startButton!!.setState(4)
                    moveStartButton(requestCodeB)
                }
            } else if (isDownloaded) {
                lockContainer?.visibility = View.GONE
                this.actionListContainer?.visibility = View.VISIBLE
                this.progressAnimator?.cancel()
                if (refreshList) {
                    try {
                        bindActionList(workoutVo!!.dataList, workoutVo!!.actionFramesMap, workoutVo!!.exerciseVoMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                workoutData!!.id
                if (isKateCoach) {
                    startDownloadWorkout(false)
                    moveStartButton(requestCodeC)
                } else {
                    this.startButton!!.setState(1)
                    moveStartButton(requestCodeC)
                }
            } else if (needDownloadVideo) {
                lockContainer?.visibility = View.GONE
                this.actionListContainer?.visibility = View.VISIBLE
                this.progressAnimator?.cancel()
                workoutData!!.id
                if (isKateCoach) {
                    if (workoutVo != null) {
                        downloadVideos(workoutVo!!, true, false)
                        if (refreshList) {
                            try {
                                bindActionList(
                                    workoutVo!!.dataList, workoutVo!!.actionFramesMap,
                                    workoutVo!!.exerciseVoMap
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        loadWorkout(false)
                    }
                    startButton!!.setState(2)
                    moveStartButton(requestCodeC)
                } else {
                    // Without the coach flag, local courses get state 0 and other courses state 1.
                    if (isLocalWorkout()) {
                        startButton!!.setState(0)
                    } else {
                        startButton!!.setState(1)
                    }
                    moveStartButton(requestCodeC)
                }
            } else {
                this.lockContainer?.visibility = View.GONE
                this.actionListContainer?.visibility = View.VISIBLE
                this.progressAnimator?.cancel()
                if (refreshList) {
                    try {
                        bindActionList(workoutVo!!.dataList, workoutVo!!.actionFramesMap, workoutVo!!.exerciseVoMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                this.startButton!!.setState(0)
                moveStartButton(requestCodeC)
            }
        }
    }

    /**
     * A saved workout sets isDownloaded to false, takes needDownloadVideo from the per-course
     * stored flag and loads the workout. Otherwise isDownloaded is true, and coach-flagged
     * unpurchased courses get needDownloadVideo plus four 50-second placeholder rows, which is
     * also the most rows bindActionList shows while locked. Other courses bind an empty list.
     */
    fun initWorkoutData() {
        WorkoutRepository2.getInstance()
        val workoutId = workoutData!!.id
        if (WorkoutRepository2.getInstance().isWorkoutSaved(this, workoutId)) {
            this.isDownloaded = false
            this.needDownloadVideo =
                !SpUtils.getBoolean(this, "key_guasha_video_download_" + workoutData!!.id, false)
            loadWorkout(false)
            return
        }
        this.isDownloaded = true

        val actionListVoList = ArrayList<ActionListVo>()
        workoutData!!.id
        if (this.isKateCoach && !this.isPurchased) {
            this.needDownloadVideo = true
            var i = 0
            while (i < 4) {
                val listVo = ActionListVo()
                listVo.time = 50
                listVo.unit = StringDecoder.decode("", "")
                actionListVoList.add(listVo)
                i++
            }
        }
        bindActionList(actionListVoList, null, null)
    }

    /** Opens a course; [launch] is the same as [start]. */
    object Launcher {
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, workoutListData: WorkoutListData, index: Int, sourceType: Int, fromWorkoutList: Boolean = false) =
            CourseActivity.start(activity, workoutListData, index, sourceType, fromWorkoutList)

        /**
         * Same as start, including the default for fromWorkoutList.
         */
        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, workoutListData: WorkoutListData, index: Int, sourceType: Int, fromWorkoutList: Boolean = false) =
            CourseActivity.start(activity, workoutListData, index, sourceType, fromWorkoutList)
    }

    companion object {
        @JvmField
        val companion = Launcher

        init {
            StringDecoder.decode("", "")
        }

        @JvmStatic
        fun logWithSource(activity: CourseActivity, eventName: String) {
            if (activity.workoutData != null) {
                val source = activity.getSourceSuffix()
                if (TextUtils.isEmpty(source)) {
                    EventLogger.logEvent(activity, eventName, activity.workoutData!!.id.toString())
                } else {
                    EventLogger.logEvent(activity, eventName, activity.workoutData!!.id.toString() + "_" + source)
                }
            }
        }

        @JvmStatic
        fun shouldLockCoach(activity: CourseActivity): Boolean {
            var result = false
            if (!activity.isPurchased) {
                val data = activity.workoutData
                if (data != null) {
                    if (WorkoutConfig.isInPremiumGroup(data.id) || !activity.isKateCoach || !activity.computeLocked()) {
                        return result
                    }
                }
                result = true
            }
            return result
        }

        @JvmStatic
        fun showCoachDialog(activity: CourseActivity) {
            val vo = activity.workoutVo
            if (vo != null) {
                val dialog = activity.coachDialog
                if (dialog == null || !dialog.isShowing) {
                    val data = activity.workoutData
                    val created = CoachDialog.create(
                        activity, vo, data?.day ?: 0, activity.isKateCoach, activity.isPurchased,
                        activity.getSourceSuffix(), activity.isBeyondFreeDays(),
                        CoachChangeCallback(activity, 0), CoachDismissCallback(activity)
                    )
                    activity.coachDialog = created
                    created.show()
                }
            }
        }

        @JvmStatic
        fun bindTips(activity: CourseActivity) {
            val info = activity.tagInfo
            if (info != null && !info.results.isEmpty()) {
                activity.tagContainer?.visibility = View.VISIBLE
                for (tip in activity.tagInfo!!.results) {
                    if (TextUtils.isEmpty(tip)) {
                        continue
                    }
                    val inflater = LayoutInflater.from(activity)
                    var tipView: TextView? = null
                    val item = inflater.inflate(2131558973, null)
                    if (item != null) {
                        tipView = item.findViewById(2131364556)
                    }
                    tipView?.text = tip
                    val params = LinearLayout.LayoutParams(-1, -2)
                    params.topMargin = activity.resources.getDimensionPixelOffset(2131165759)
                    item.layoutParams = params
                    activity.tagContainer?.addView(item)
                }
            } else {
                activity.tagContainer?.visibility = View.GONE
            }
        }

        @JvmStatic
        fun bindAreas(activity: CourseActivity) {
            val info = activity.tagInfo
            if (info == null || info.focusAreas == null) {
                return
            }
            val areas = info.focusAreas!!
            if (areas.isEmpty()) {
                return
            }
            val area0 = areas.contains(0)
            val area1 = areas.contains(1)
            val area6 = areas.contains(6)
            val area7 = areas.contains(7)
            val area2 = areas.contains(2)
            val area8 = areas.contains(8)
            val area9 = areas.contains(9)
            val area3 = areas.contains(3)
            val area10 = areas.contains(10)
            val area4 = areas.contains(4)
            val area5 = areas.contains(5)
            val area11 = areas.contains(11)
            // With every area selected no single badge is highlighted
            val all = area0 && area1 && area6 && area7 && area2 && area8 && area9 && area3 &&
                    area10 && area4 && area5 && area11
            val builder = StringBuilder()
            if (area0) {
                builder.append(activity.getString(2132017612))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area1) {
                builder.append(activity.getString(2132018275))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area6) {
                builder.append(activity.getString(2132018274))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area7) {
                builder.append(activity.getString(2132017539))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area2) {
                builder.append(activity.getString(2132018147))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area8) {
                builder.append(activity.getString(2132017332))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area9) {
                builder.append(activity.getString(2132018279))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area3) {
                builder.append(activity.getString(2132017914))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area10) {
                builder.append(activity.getString(2132017967))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area4) {
                builder.append(activity.getString(2132017333))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area5) {
                builder.append(activity.getString(2132018113))
                builder.append(StringDecoder.decode("", ""))
            }
            if (area11) {
                builder.append(activity.getString(2132017860))
                builder.append(StringDecoder.decode("", ""))
            }
            activity.ivBadge0?.visibility = if (!all && area0) View.VISIBLE else View.INVISIBLE
            activity.ivBadge1?.visibility = if (!all && area1) View.VISIBLE else View.INVISIBLE
            if (!all && area6) {
                activity.ivBadge4?.visibility = View.VISIBLE
                activity.ivBadge5?.visibility = View.VISIBLE
            } else {
                activity.ivBadge4?.visibility = View.INVISIBLE
                activity.ivBadge5?.visibility = View.INVISIBLE
            }
            if (!all && area7) {
                activity.ivBadge15?.visibility = View.VISIBLE
                activity.ivBadge16?.visibility = View.VISIBLE
            } else {
                activity.ivBadge15?.visibility = View.INVISIBLE
                activity.ivBadge16?.visibility = View.INVISIBLE
            }
            activity.ivBadge11?.visibility = if (!all && area2) View.VISIBLE else View.INVISIBLE
            if (!all && area8) {
                activity.ivBadge12?.visibility = View.VISIBLE
                activity.ivBadge13?.visibility = View.VISIBLE
            } else {
                activity.ivBadge12?.visibility = View.INVISIBLE
                activity.ivBadge13?.visibility = View.INVISIBLE
            }
            if (!all && area9) {
                activity.ivBadge3?.visibility = View.VISIBLE
                activity.ivBadge2?.visibility = View.VISIBLE
            } else {
                activity.ivBadge3?.visibility = View.INVISIBLE
                activity.ivBadge2?.visibility = View.INVISIBLE
            }
            activity.ivBadge17?.visibility = if (!all && area3) View.VISIBLE else View.INVISIBLE
            if (!all && area10) {
                activity.ivBadge6?.visibility = View.VISIBLE
                activity.ivBadge7?.visibility = View.VISIBLE
            } else {
                activity.ivBadge6?.visibility = View.INVISIBLE
                activity.ivBadge7?.visibility = View.INVISIBLE
            }
            activity.ivBadge14?.visibility = if (!all && area4) View.VISIBLE else View.INVISIBLE
            activity.ivBadge10?.visibility = if (!all && area5) View.VISIBLE else View.INVISIBLE
            if (!all && area11) {
                activity.ivBadge8?.visibility = View.VISIBLE
                activity.ivBadge9?.visibility = View.VISIBLE
            } else {
                activity.ivBadge8?.visibility = View.INVISIBLE
                activity.ivBadge9?.visibility = View.INVISIBLE
            }
            // The last two characters of the joined text are cut off; an empty result skips the
            // cut.
            var areaText = builder.toString()
            if (!areaText.isEmpty()) {
                // Drop the trailing separator
                areaText = areaText.substring(0, areaText.length - 2)
            }
            activity.tagAdvanced?.text = areaText
        }

        @JvmStatic
        fun bindNeedViews(activity: CourseActivity) {
            val info = activity.tagInfo
            if (info != null) {
                if (info.removeMakeUp) {
                    activity.bottomBarTop?.visibility = View.VISIBLE
                    activity.headerDivider?.visibility = View.VISIBLE
                } else {
                    activity.bottomBarTop?.visibility = View.GONE
                    activity.headerDivider?.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun logCourseEvent(activity: CourseActivity, eventName: String, flags: Int) {
            // Each flag bit selects one of the task's options
            val bit1Set = (flags and 2) != 0
            val bit2Clear = (flags and 4) == 0
            val bit3Set = (flags and 8) != 0
            val bit4Clear = (flags and 0x10) == 0
            thread(block = CourseEventTask(activity, bit1Set, bit2Clear, bit3Set, bit4Clear, eventName))
        }

        @JvmStatic
        fun updateProgress(activity: CourseActivity, progress: Int, done: Int, total: Int, flags: Int) {
            var value = progress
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
                val button = activity.startButton
                if (button != null) {
                    button.progressBar.setProgress(100)
                }
            } else {
                if (totalCount != 0) {
                    value += (doneCount * 1.0f / totalCount * 0.5 * 100).toInt()
                }
                if (activity.startButton != null) {
                    val shown = if (activity.isLowDevice) (Math.pow(value / 100.0, 3.0) * 100).toInt() else value
                    activity.startButton!!.progressBar.setProgress(shown)
                }
            }
        }

        /**
         * Four-argument form of start, with fromWorkoutList false.
         */
        fun launch(activity: Activity, workoutListData: WorkoutListData, index: Int, sourceType: Int) =
            start(activity, workoutListData, index, sourceType)

        fun start(
            activity: Activity,
            workoutListData: WorkoutListData,
            index: Int,
            sourceType: Int,
            fromWorkoutList: Boolean = false
        ) {
            // List launches go to VideoCourseActivity while CourseConfig is enabled, and every
            // other launch comes here; both get the same four extras and transition.
            val intent = if (fromWorkoutList && CourseConfig.getInstance().isEnabled()) {
                Intent(activity, VideoCourseActivity::class.java)
            } else {
                Intent(activity, CourseActivity::class.java)
            }
            intent.putExtra(StringDecoder.decode("", ""), workoutListData)
            intent.putExtra(StringDecoder.decode("", ""), index)
            intent.putExtra(StringDecoder.decode("", ""), sourceType)
            intent.putExtra(StringDecoder.decode("", ""), fromWorkoutList)
            activity.startActivity(intent)
            activity.overridePendingTransition(2130772033, 2130772036)
        }
    }
}
