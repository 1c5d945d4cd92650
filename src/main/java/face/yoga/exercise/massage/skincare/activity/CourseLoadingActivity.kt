/*
 * Shows a course's cover and intro card, then drives loading of its workout and hands off to
 * ActionActivity. onCreate reads the workout list from the intent or from saved state, builds the
 * view binding by hand, and fits the close and next buttons to the system bar insets. It then
 * registers a network receiver and checks on the IO dispatcher whether the workout exists, playing
 * the content enter animation when it is missing or when workoutVo is absent. Network changes and
 * the start button switch the screen to its loading state and call loadWorkout. The next button
 * goes through an optional tip screen (request 1000) before openActionAndFinish launches the
 * action screen or returns RESULT_OK.
 */
package face.yoga.exercise.massage.skincare.activity

import base.BaseActivity
import app.callbacks.LibraryInfoParser as AudioFileUtil
import app.callbacks.CourseLoadingCallback
import app.callbacks.JumpToActionCoroutine
import app.context.AppContextHolder
import app.core.CalendarAssets
import app.core.EventLogger
import app.core.GlideLoader
import app.core.ThrottledViewClick
import app.checks.InsetsChecks as InsetsLogger
import app.strings.StringDecoder
import face.yoga.exercise.massage.skincare.R
import app.locale.LanguageManager
import app.model2.WorkoutListEntry
import app.strings.NetUtils
import app.util4.NetworkChecker
import app.preload.WorkoutPreloader
import app.workout.repo.WorkoutRepository2
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.guide.WorkoutTracker
import app.binding.CourseLoadingBinding as CourseLoadingViews
import app.transfer.CourseViewModel
import app.transfer.HasWorkoutCoroutine
import app.transfer.WorkoutLoadCallback
import viewmodel.WorkoutLoader
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseLoadingActivity : BaseActivity(), NetworkChangeReceiver.NetworkStateListener {
    /**
     * Built manually in onCreate from the inflated layout; stays null before that, so every view
     * access goes through safe calls.
     */
    var binding: CourseLoadingViews? = null
    var workoutList: WorkoutListData? = null
    /**
     * The first entry of workoutList.workoutDataList; the loading and launch paths use its id and
     * day.
     */
    var currentWorkout: WorkoutData? = null
    var workoutVo: WorkoutVo? = null
    /**
     * Assigned in onCreate before either finish() path, so it is always initialized by the time
     * onDestroy unregisters it.
     */
    lateinit var receiver: NetworkChangeReceiver
    /**
     * Set only by the next button and passed as the last argument to ActionActivity.launch.
     */
    var startedByUser = false
    var sourceType = 0
    var workoutKey: String? = null
    /**
     * When true, loadWorkout returns at once and no download or load starts.
     */
    var skipLoading = false
    var resumeLoad = false
    /**
     * Holds the content enter animation. loadWorkout refuses to run until this is non-null, so
     * loading can only start after onCreate's coroutine or onResume has created it.
     */
    var enterAnimator: AnimatorSet? = null

    val vm: CourseViewModel by viewModels()
    /**
     * Read from the intent on every create, including restores. When true, this screen finishes
     * with a result instead of launching ActionActivity.
     */
    var finishWithResult = false
    val handler = Handler(Looper.getMainLooper())
    override fun getLayoutId(): Int {
        return R.layout.activity_course_loading
    }

    override fun initViews() {}

    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    /**
     * Switches to the loading look: hides the content card, shows the close button and loading
     * view, and shows the next button only for day 1.
     */
    fun showLoadingState() {
        binding?.backgroundView?.setBackgroundColor(getColor(R.color.loading_background))
        binding?.contentView?.visibility = View.GONE
        binding?.closeImage?.visibility = View.VISIBLE
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.nextButton?.visibility = if (dayNumber == 1) View.VISIBLE else View.GONE
    }

    /**
     * One-based day: a first entry with day 0 gives dayNumber 1, which is the only value that
     * shows the next button.
     */
    var dayNumber = -1
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        // On restore, only workoutVo and workoutList come back; skipLoading and sourceType keep
        // their defaults of false and 0.
        if (savedInstanceState != null) {
            val savedWorkoutVo =
                savedInstanceState.getSerializable(StringDecoder.decodeString("", "")) as WorkoutVo?
            workoutVo = savedWorkoutVo
            workoutList =
                savedInstanceState.getSerializable(StringDecoder.decodeString("", "")) as WorkoutListData?
        } else {
            skipLoading = intent?.getBooleanExtra(
                StringDecoder.decodeString("", ""),
                false
            ) ?: false
            sourceType = intent?.getIntExtra(StringDecoder.decodeString("", ""), 0) ?: 0
            workoutList = intent?.getSerializableExtra(
                StringDecoder.decodeString("", "")
            ) as WorkoutListData?
        }


        val day = workoutList?.workoutDataList?.firstOrNull()?.day ?: 0
        val workoutId = workoutList?.workoutDataList?.firstOrNull()?.id ?: 0L

        // The cover path uses the one-based day, so day 0 and id 7 give dayCardPath(1, 7). With no
        // list, both values fall back to 0.
        workoutKey = CalendarAssets.dayCardPath(day + 1, workoutId)

        finishWithResult = intent.getBooleanExtra(StringDecoder.decodeString("", ""), false)
        super.onCreate(savedInstanceState)

        // Inflated with no parent; each required child is then looked up, and a missing one throws
        // before any binding is created.
        val rootView = layoutInflater.inflate(R.layout.activity_course_loading, null, false)

        // 必需的子 View 缺失时抛出的异常
        fun missingView(id: Int): NullPointerException {
            val resourceName = rootView.resources.getResourceName(id)
            // The resource name is appended so the message identifies which id was missing.
            return NullPointerException(StringDecoder.decodeString("", "") + resourceName)
        }

        val backgroundView = ViewBindings.findChildViewById<View>(rootView, R.id.backgroundView)
            ?: throw missingView(R.id.backgroundView)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar)
            ?: throw missingView(R.id.progressBar)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.loadingImage)
            ?: throw missingView(R.id.loadingImage)
        val coverImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.coverImage)
            ?: throw missingView(R.id.coverImage)
        val closeImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.closeImage)
            ?: throw missingView(R.id.closeImage)
        val rootLayout = rootView as ConstraintLayout
        val loadingView = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.loadingView)
            ?: throw missingView(R.id.loadingView)
        val contentView = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.contentView)
            ?: throw missingView(R.id.contentView)
        val bottomView = ViewBindings.findChildViewById<View>(rootView, R.id.bottomView)
            ?: throw missingView(R.id.bottomView)
        val tvBack = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvBack)
            ?: throw missingView(R.id.tvBack)
        val loadingTip = ViewBindings.findChildViewById<TextView>(rootView, R.id.loadingTip)
            ?: throw missingView(R.id.loadingTip)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.loadingText)
            ?: throw missingView(R.id.loadingText)
        val startButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.startButton)
            ?: throw missingView(R.id.startButton)
        val nextButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.nextButton)
            ?: throw missingView(R.id.nextButton)
        binding = CourseLoadingViews(
            rootLayout,
            backgroundView,
            progressBar,
            coverImage,
            closeImage,
            rootLayout,
            loadingView,
            contentView,
            bottomView,
            tvBack,
            loadingTip,
            startButton,
            nextButton
        )
        setContentView(rootLayout)
        // In right-to-left languages the next button text is forced to white.
        if (LanguageManager.isRtlLanguage(this)) {
            binding?.nextButton?.setTextColor(Color.WHITE)
        }
        binding?.coverImage?.let {
            GlideLoader.loadImage(AppContextHolder.get(), workoutKey).into(it)
        }
        val day2 = workoutList?.workoutDataList?.firstOrNull()?.day ?: 0
        dayNumber = day2 + 1
        binding?.nextButton?.visibility = if (dayNumber == 1) View.VISIBLE else View.GONE
        binding?.nextButton?.let { nextButtonView ->
            ViewCompat.setOnApplyWindowInsetsListener(nextButtonView, object : OnApplyWindowInsetsListener {
                // Places the next button above the bottom system bar or cutout. For example, a 48
                // px bottom inset and a ds_16 of 16 px give a 64 px bottom margin.
                override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    AudioFileUtil.checkView("", "", v, "", "")
                    // From API 30 the currently visible insets are read; older versions read the
                    // insets as if the bars were shown.
                    val systemBarsInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )
                    } else {
                        insets.getInsetsIgnoringVisibility(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )
                    }
                    InsetsLogger.check(systemBarsInsets, "", "", v)
                    val layoutParams = nextButtonView.layoutParams
                            as ConstraintLayout.LayoutParams
                    // The margin is not changed once the activity is finishing or destroyed, but
                    // the params are still reassigned below.
                    if (!isFinishing && !isDestroyed) {
                        val baseMargin =
                            resources.getDimensionPixelOffset(R.dimen.ds_16)
                        layoutParams.bottomMargin = systemBarsInsets.bottom + baseMargin
                    }

                    nextButtonView.layoutParams = layoutParams
                    // The insets are returned unconsumed, so other views still receive them.
                    return insets
                }
            })
            // Asks for an insets pass right away, so the margin is applied on first layout rather
            // than waiting for the next change.
            ViewCompat.requestApplyInsets(nextButtonView)
        }
        binding?.closeImage?.let { closeImageView ->
            ViewCompat.setOnApplyWindowInsetsListener(closeImageView, object : OnApplyWindowInsetsListener {
                // Same scheme as the next button, but it offsets the close button's top margin by
                // the top inset plus ds_22.
                override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                    AudioFileUtil.checkView("", "", v, "", "")
                    val systemBarsInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )
                    } else {
                        insets.getInsetsIgnoringVisibility(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )
                    }
                    InsetsLogger.check(systemBarsInsets, "", "", v)
                    val layoutParams2 = closeImageView.layoutParams
                            as ConstraintLayout.LayoutParams
                    if (!isFinishing && !isDestroyed) {
                        val baseMargin =
                            resources.getDimensionPixelOffset(R.dimen.ds_22)
                        layoutParams2.topMargin = systemBarsInsets.top + baseMargin
                    }

                    closeImageView.layoutParams = layoutParams2
                    return insets
                }
            })
            ViewCompat.requestApplyInsets(closeImageView)
        }
        EventLogger.logEvent("onCreate day=$dayNumber", StringDecoder.decodeString("", ""))
        receiver = NetworkChangeReceiver(this)
        val filter = IntentFilter(
            StringDecoder.decodeString("", "")
        )
        // Paired with unregisterReceiver in onDestroy. The filter action string is decoded at
        // runtime.
        registerReceiver(receiver, filter)
        val workoutListData = workoutList
        // With no list, or no first entry, or a first entry with an empty name, the activity
        // finishes. Setup below still runs, so the coroutine has to check isFinishing.
        if (workoutListData == null) {
            finish()
        } else {
            val firstWorkoutData = workoutListData.workoutDataList?.firstOrNull()
            currentWorkout = firstWorkoutData
            if (firstWorkoutData == null || TextUtils.isEmpty(firstWorkoutData.name)) {
                finish()
            }
        }

        lifecycleScope.launch {
            // This guard keeps currentWorkout!! from running after one of the finish() calls
            // above, because finish() makes isFinishing true.
            if (isFinishing || isDestroyed) return@launch
            val viewModel = vm
            val workout = currentWorkout!!
            // The existence check runs on the IO dispatcher, and its Pair result is read back on
            // the main thread.
            val result = withContext(Dispatchers.IO) {
                HasWorkoutCoroutine(
                    viewModel, this@CourseLoadingActivity,
                    workout.id, workout.day, true
                )()
            }
            if (!isFinishing && !isDestroyed) {
                val hasWorkout = result.first as Boolean
                // The card animates in when the workout is not available or workoutVo has not been
                // set. Otherwise enterAnimator stays null and loadWorkout will not start.
                if (!hasWorkout || workoutVo == null) {
                    // Posting waits for layout to finish. The delay expression 0 * 180L evaluates
                    // to 0 ms.
                    binding?.rootLayout?.post {
                        val animatedView = binding?.contentView
                        if (!isFinishing && !isDestroyed && animatedView != null) {
                            val anim = playEnterAnimation(animatedView, PathInterpolator(0.33f, 0.0f, 0.0f, 1.0f), 0 * 180L)
                            enterAnimator = anim
                            anim.start()
                        }
                    }
                }
            }
        }
        binding?.startButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                // The click does nothing while offline. When online, it shows the loading state
                // and starts the same load that a network change triggers.
                if (NetworkChecker.isNetworkAvailable(AppContextHolder.get().applicationContext)) {
                    showLoadingState()
                    loadWorkout()
                }
            }
        })
        binding?.closeImage?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                // Callers that expect a result get RESULT_CANCELED when the user closes; tvBack
                // below behaves the same way.
                if (finishWithResult) {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        })
        binding?.nextButton?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                startedByUser = true
                checkTipThenProceed()
            }
        })
        binding?.tvBack?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                if (finishWithResult) {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        })
    }

    /**
     * Logs which of two labels applies, depending on ExerciseLists.shouldShowExercise. It then
     * shows TipActivity when the setting (default true) is on, or goes straight to
     * openActionAndFinish.
     */
    fun checkTipThenProceed() {
        if (isFinishing || isDestroyed) return
        val workoutId = currentWorkout!!.id
        val day = currentWorkout!!.day
        val hasViewed = if (!ExerciseLists.shouldShowExercise(day, workoutId)) {
            StringDecoder.decodeString("", "")
        } else {
            StringDecoder.decodeString("", "")
        }
        WorkoutTracker.trackWorkout(
            currentWorkout,
            StringDecoder.decodeString("", ""),
            hasViewed
        )
        if (SettingsPrefs.getBooleanPref(
                this,
                StringDecoder.decodeString("", ""), true
            )
        ) {
            val fourToFive = ExerciseLists.isInGroupE(currentWorkout!!.id)
            val intent = Intent(this, TipActivity::class.java)
            intent.putExtra(StringDecoder.decodeString("", ""), true)
            intent.putExtra(StringDecoder.decodeString("", ""), fourToFive)

            // The result comes back in onActivityResult under the same request code, 1000.
            startActivityForResult(intent, 1000)

            // On API 35 and above, the transition animation is suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
        } else {
            openActionAndFinish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // Only RESULT_OK from the tip screen continues to the workout. Any other result,
            // including a back press, also closes this activity.
            if (resultCode == RESULT_OK) {
                openActionAndFinish()
            } else {
                finish()
            }
        }
    }

    /**
     * In result mode, this reports RESULT_OK and finishes without launching anything. Otherwise it
     * needs both workoutVo and currentWorkout, and returns silently, leaving the screen open, if
     * either is null.
     */
    fun openActionAndFinish() {
        if (finishWithResult) {
            setResult(RESULT_OK)
            finish()
            return
        }

        val workout = workoutVo ?: return
        val workoutData = currentWorkout ?: return
        val workoutId = workoutData.id

        // Packs sourceType as position, the workout day as count, and the workout id as timestamp
        // for ActionActivity.
        val workoutListEntry = WorkoutListEntry()
        workoutListEntry.position = sourceType
        workoutListEntry.workoutList = workoutList
        workoutListEntry.count = workoutData.day
        workoutListEntry.timestamp = workoutData.id

        if (ExerciseLists.isPurchased(workoutId)) {
            TimestampTracker.touch(StringDecoder.decodeString("", ""))
        }

        // Runs in lifecycleScope on the IO dispatcher, so its work is tied to this activity's
        // lifetime, which ends with the finish() below.
        lifecycleScope.launch(Dispatchers.IO) {
            JumpToActionCoroutine(this@CourseLoadingActivity, null).invokeSuspend(Unit)
        }

        ActionActivity.launch(
            this,
            workout,
            workoutListEntry,
            -1,
            false,
            startedByUser
        )
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs only when resumeLoad is set and both workout objects exist. The flag is cleared
        // first so the fill and animation happen once per request.
        val shouldResume = resumeLoad && workoutVo != null && currentWorkout != null
        if (shouldResume) {
            resumeLoad = false
            StringDecoder.decodeString("", "")
            // Fills the progress bar to 100 before the card is animated in.
            binding?.progressBar?.progress = 100
            binding?.progressBar?.post {
                val animatedView = binding?.contentView
                if (!isFinishing && animatedView != null) {
                    val enterAnimatorSet = playEnterAnimation(animatedView, PathInterpolator(0.33f, 0.0f, 0.0f, 1.0f), 0 * 180L)
                    enterAnimator = enterAnimatorSet // 保存动画引用
                    enterAnimatorSet.start()
                }
            }
        }
    }

    override fun onDestroy() {
        // 取消入场动画
        enterAnimator?.cancel()

        // 清理 handler 中的回调
        handler.removeCallbacksAndMessages(null)

        // 注销网络监听
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * A restored connection starts loading, and a lost one shows the content card again.
     */
    override fun onNetworkChanged(isAvailable: Boolean) {
        if (isAvailable) {
            showLoadingState()
            loadWorkout()
        } else {
            showContentState()
        }
    }

    fun loadWorkout() {
        if (skipLoading) return
        val anim = enterAnimator
        // Both an enter animator and a current workout are required; without either, the call does
        // nothing.
        if (anim == null || currentWorkout == null) {
            anim?.isRunning
            currentWorkout.toString()
            return
        }

        val viewModel = vm
        val workoutData = currentWorkout!!
        val workoutId = workoutData.id
        val day = workoutData.day
        val loadingCallback = CourseLoadingCallback(this)
        val value = viewModel.loading.get()
        val isLoading = StringBuilder()
        isLoading.append("loadWorkout isLoading=").append(value)
        EventLogger.logEvent(isLoading.toString(), StringDecoder.decodeString("", ""))

        // compareAndSet makes sure only one load is in flight. A second trigger, such as a network
        // change together with the start button, is dropped while the flag is true.
        if (viewModel.loading.compareAndSet(false, true)) {
            val isSaved = WorkoutRepository2.getInstance().isWorkoutSaved(
                this,
                workoutId
            )
            // A workout that is already saved is loaded from the repository. Its listener hub is
            // kept in the view model and results go to WorkoutLoadCallback with 0.
            if (isSaved) {
                WorkoutRepository2.getInstance().loadWorkoutAsync(
                    this,
                    workoutId,
                    day
                )
                    .also { viewModel.workoutListenerHub = it }
                    .then(
                        WorkoutLoadCallback(loadingCallback, viewModel, 0)
                    )
            } else {
                // Otherwise the callback is reset and the workout is downloaded through the lazily
                // created shared WorkoutPreloader, with progress reported to WorkoutLoader.
                loadingCallback.reset()
                WorkoutRepository2.getInstance()
                if (WorkoutPreloader.instance == null) {
                    WorkoutPreloader.instance = WorkoutPreloader()
                }
                WorkoutPreloader.instance!!.download(
                    this,
                    workoutId,
                    -1,
                    false
                )
                    .also { viewModel.callbackHub = it }
                    .addListener(
                        WorkoutLoader(viewModel, this, workoutId, day, loadingCallback)
                    )
            }
        }
    }

    /**
     * Shows the card and hides the loading controls. If Glide has not yet put a drawable into the
     * cover, the background falls back to the title_primary color.
     */
    fun showContentState() {
        val drawable = binding?.coverImage?.drawable

        if (drawable == null) {
            binding?.backgroundView?.setBackgroundColor(getColor(R.color.title_primary))
        }

        binding?.contentView?.visibility = View.VISIBLE
        binding?.loadingView?.visibility = View.GONE
        binding?.nextButton?.visibility = View.GONE
        binding?.closeImage?.visibility = View.GONE
    }

    /**
     * Saves the two values that onCreate reads back from savedInstanceState: workoutVo and
     * workoutList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(StringDecoder.decodeString("", ""), workoutVo)
        outState.putSerializable(
            StringDecoder.decodeString("", ""),
            workoutList
        )
    }

    companion object {
        const val HAS_WORKOUT2 = 0

        @JvmStatic
        fun playEnterAnimation(
            contentView: View,
            interpolator: PathInterpolator?,
            startDelay: Long
        ): AnimatorSet {
            val animatorSet = AnimatorSet()
            val translationY =
                ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0f)
            val alpha = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f)
            animatorSet.playTogether(translationY, alpha)
            animatorSet.setDuration(720L)
            animatorSet.setInterpolator(interpolator)
            animatorSet.setStartDelay(startDelay)
            return animatorSet
        }
    }
}
