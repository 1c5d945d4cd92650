/*
 * Runs the app's splash screen: onCreate sets up system bars, Amplify, storage and update checks,
 * preferences, remote config, reminders, Firebase tokens, voice choice, background asset work and
 * consent restore, then leaves the rest to queued work. Two signals post FINISH_CODE to the
 * main-thread handler: the end of the progress animation and, on devices matched by isSpecialOem,
 * a countdown that starts only once the window has focus. The handler itself is a
 * SplashMessageHandler. splashCallback routes SplashTask results to finishSplash, which clears all
 * pending handler work and holds the screen until finishTime milliseconds have passed since
 * startTime. goToMain either starts MainActivity or resets an existing instance to its first tab.
 */
package face.yoga.exercise.massage.skincare.activity

import app.ads.ActivityTaskRunnable
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.appcompat.app.DelegateWrapper
import app.subscription.SubscriptionChecker
import app.config.BuildConfigInfo
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import config.ConfigLoadTask
import app.billing.RemoteConfigManager
import consent.ConsentHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.coupon.CouponManager
import app.coupon.OnboardingListener
import app.util4.DefaultSettingsInitializer
import dialogs.DismissListener
import app.support.StoreRedirectListener
import app.discount.DiscountDownloadTask
import app.logging.CrashLogger as ErrorTracker
import app.explore.ExploreData
import face.yoga.exercise.massage.skincare.R
import gdpr.GdprSetup
import app.analytics.ScanSyncManager
import app.analytics.ToastHelper
import app.systembars.BottomMarginInsetsListener
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ConfigListener
import app.locale.LanguageManager
import app.log.Logger2
import ltd.sd.common.core.service.DownloadService
import ltd.sd.decode.Decoder
import org.json.JSONObject
import app.prefs.AppPrefs
import app.splash.ProgressListener
import app.workout.export.ReminderNotifier
import attrs.ErrorLoggerHolder
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import app.callbacks.AdvertisingIdCoroutine
import app.callbacks.ExitOnDialogClickListener
import app.callbacks.FcmTokenListener
import app.callbacks.GaIdTokenListener
import app.callbacks.ProgressAnimatorListener
import app.callbacks.SplashInitCoroutine
import app.callbacks.SplashInitCoroutine2
import app.callbacks.SplashMessageHandler
import app.callbacks.TaggedRunnable
import startup.SplashTask
import storage.AssetCheck
import app.task.TaskRunner
import app.strings.StringDecoder
import update.UpdateDialogs
import app.core.ActivityStack
import app.core.AppCoreEventUtils
import utils.AssetInstaller
import app.core.DecryptFilesTask
import app.core.EncryptData
import utils.InstallTask
import app.core.ReminderScheduler
import app.core.RetentionTracker
import app.core.SystemUiHelper
import app.core.TextUtils2
import app.core.VoiceTypeUtils
import app.tasks2.ViewTaskRunnable
import app.coroutines.CoroutineLauncher
import android.widget.TextView
import java.util.Locale
import java.util.Stack

/**
 * Splash screen that registers itself in the shared ActivityStack while alive and ignores the back
 * button.
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Holds the current progress animator so a new run can cancel the previous one and onDestroy
     * can cancel whatever is still running.
     */
    var valueAnimator: ValueAnimator? = null
    /**
     * Start value for the progress animation; the setter is exposed to the JVM under the name
     * setProgressValue.
     */
    @set:JvmName("setProgressValue")
    var progress = 0
    /**
     * Baseline for finishSplash's elapsed-time check; with the default 0 the elapsed time is far
     * above finishTime, so the immediate branch is taken.
     */
    var startTime: Long = 0
    /**
     * Created only in onWindowFocusChanged on special-OEM devices; each focus gain cancels the old
     * timer before building a new one.
     */
    var countdownTimer: SplashCountdownTimer? = null
    /**
     * Set to true only when the progress animation ends.
     */
    var animationDone = false
    var progressBar: ProgressBar? = null
    var imageView: ImageView? = null
    var tvProgress: TextView? = null
    /**
     * Alias for valueAnimator; reading or writing either name touches the same field.
     */
    var animator: ValueAnimator?
        get() = valueAnimator
        set(value) {
            valueAnimator = value
        }
    /**
     * Cache for the wrapper built on the first getDelegate call, so every later call returns the
     * same DelegateWrapper.
     */
    var wrappedDelegate: DelegateWrapper? = null
    val activityStack = ActivityStack.getInstance()
    /**
     * Minimum time, in milliseconds, that finishSplash keeps the splash visible, counted from
     * startTime.
     */
    val finishTime = 4000L
    /**
     * Message code sent by both the countdown timer and the animation end; each sender removes any
     * queued copy first, so at most one is pending.
     */
    val FINISH_CODE = 1111
    val messageWhat get() = FINISH_CODE
    /**
     * Main-looper handler whose messages go to SplashMessageHandler; the runnables posted here are
     * dropped by finishSplash and onDestroy, both of which clear the whole queue.
     */
    val handler = Handler(Looper.getMainLooper(), SplashMessageHandler(this))
    val listener = app.callbacks.SplashAdListener(this)
    /**
     * Starts true on ordinary devices and false on special-OEM devices, where only
     * onWindowFocusChanged sets it true.
     */
    var hasWindowFocus = !isSpecialOem()

    // Both the finished and the failed callback continue the splash flow
    val splashCallback = object : SplashTask.Callback {
        override fun onProgress(flag: Boolean) {}

        override fun onStarted() {}

        override fun onFinished() {
            finishSplash()
        }

        override fun onFailed(flag: Boolean) {
            finishSplash()
        }
    }

    /**
     * Builds the DelegateWrapper around the platform delegate on first use and reuses it
     * afterwards.
     */
    override fun getDelegate(): AppCompatDelegate =
        wrappedDelegate ?: DelegateWrapper(super.getDelegate()).also { wrappedDelegate = it }

    /**
     * Empty override, so the back button cannot close the splash.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Used as the dark-mode scrim of the navigation bar: dark gray below API 26, transparent
        // from API 26 on.
        val statusColor = if (Build.VERSION.SDK_INT < 26) Color.DKGRAY else Color.TRANSPARENT
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, statusColor),
        )
        // Called after enableEdgeToEdge, so the bar styles are already in place when the base
        // activity is created.
        super.onCreate(savedInstanceState)
        val context = AppContextHolder.get()
        // A failure to configure Amplify is only logged, and start-up goes on without it.
        try {
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin())
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.storage.s3.AWSS3StoragePlugin())
            com.amplifyframework.core.Amplify.configure(context)
        } catch (error: com.amplifyframework.AmplifyException) {
            android.util.Log.e("MyAmplifyApp", "Could not initialize Amplify", error)
        }
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Turns light-status-bar mode off when it is on, so the status bar icons are drawn light.
        if (windowInsetsController.isAppearanceLightStatusBars) {
            windowInsetsController.isAppearanceLightStatusBars = false
        }

        // Creates the shared stack the first time it is needed, then registers this activity;
        // onDestroy removes it again.
        if (ActivityStack.activities == null) {
            ActivityStack.activities = Stack()
        }
        ActivityStack.activities!!.add(this)

        // When this flag is true the full start-up below runs and the method returns before the
        // dialog at its end; when it is false only that dialog is shown.
        if (Decoder.a) {
            // Warn and stop when 10 MB or less of internal storage is free
            var freeSize = 0f
            try {
                // Converts free bytes to megabytes: 10,485,760 bytes gives 10.0 and triggers the
                // warning. If StatFs throws, freeSize stays 0 and the warning is shown as well.
                freeSize = StatFs(Environment.getDataDirectory().path).availableBytes / 1024f / 1024f
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }

            if (freeSize <= 10) {
                try {
                    // Sets the layout first so the splash stays behind the non-cancelable dialog.
                    // The return skips all further work, while an exception while building the
                    // dialog falls through to normal start-up.
                    setContentView(R.layout.splash_view)
                    val builder = AlertDialog.Builder(this, R.style.VersionDialog)
                    builder.setMessage(getString(R.string.loss_memory, TextUtils2.formatTwoDecimals(freeSize)))
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        R.string.ok,
                        ExitOnDialogClickListener(this)
                    )
                    builder.show()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Leaving this block early skips the start-up work but not the steps after it
            run init@{
                // Reminder notifications carry extras that record whether the user set a reminder
                // and under which text; each tap logs one of two events.
                if (intent != null) {
                    val intent: Intent? = intent
                    val from_notification = intent!!.getBooleanExtra("from_notification", false)
                    if (from_notification && intent.hasExtra("userSetReminder")) {
                        val isSet = intent.getBooleanExtra("userSetReminder", false)

                        // Stays empty when the notification carries no analyticsText extra.
                        var channel = ""
                        if (intent.hasExtra("analyticsText")) {
                            channel = intent.getStringExtra("analyticsText")!!
                        }
                        if (isSet) {
                            EventLogger.logEvent(this, "reminder_set_text_click", channel)
                        } else {
                            EventLogger.logEvent(this, "reminder_unset_text_click", channel)
                        }
                    }
                    val from_notification_cosmetic =
                        intent.getBooleanExtra("from_notification_cosmetic", false)
                    // When another activity already sits below this one, a tap on a notification
                    // without an action cancels the reminder notifications and closes the splash;
                    // a cosmetic-notification launch just closes it.
                    if (!isTaskRoot) {
                        if (from_notification && TextUtils.isEmpty(intent.action)) {
                            val reminderNotifier = ReminderNotifier(this)
                            reminderNotifier.cancelNotifications()
                            finish()
                            return@init
                        } else if (from_notification_cosmetic) {
                            finish()
                            return@init
                        }
                    }
                }

                setContentView(R.layout.splash_view)
                // When consumeFlag is true the user counts as new at once; otherwise the age is
                // loaded with 30 as the default, and the user is new only while has_show_guide is
                // still false.
                val consumeFlag = SettingsPrefs.consumeFlag(this)
                if (consumeFlag) {
                    AlarmSettings.get().isNewUser = true
                    EventLogger.logEventParams(this, "NewUser", arrayOf<String>(), arrayOf<String>())
                } else {
                    AlarmSettings.get()
                        .setAge(
                            SettingsPrefs.getIntOr(
                                AppContextHolder.get(),
                                30,
                                "age"
                            )
                        )
                    AlarmSettings.get().isNewUser =
                        !SettingsPrefs.getBooleanPref(this, "has_show_guide", false)


                    if (AlarmSettings.get().isNewUser) {
                        EventLogger.logEventParams(this, "NewUser", arrayOf<String>(), arrayOf<String>())
                    }
                    AlarmSettings.get().isNewUser
                }

                progressBar = findViewById(R.id.progress)
                imageView = findViewById(R.id.splash_logo)
                RetentionTracker.trackDayRetention("retain_app")
                RetentionTracker.trackDayRetention("retain_app_start")
                RetentionTracker.trackDayRetention("retain_app_finish")
                // Runs SplashInitCoroutine2's load on the main dispatcher in a fresh scope that is
                // not tied to this activity.
                CoroutineScope(Dispatchers.Main).launch { SplashInitCoroutine2(this@SplashActivity).load() }
                val pkName = findViewById<View>(R.id.text)
                // Posting through the view delays ProgressListener until the text view is attached
                // and laid out.
                pkName?.post(ProgressListener(2, this, pkName))


                // Registers the inset listener and then asks for insets right away, so the bottom
                // margin is applied without waiting for the next inset change.
                progressBar?.let {
                    ViewCompat.setOnApplyWindowInsetsListener(it, BottomMarginInsetsListener(false))
                    ViewCompat.requestApplyInsets(it)
                }

                val context2 = applicationContext
                try {
                    // Defaults run only while server_url has never been written; since the next
                    // lines always write it, this happens on the first launch only.
                    if (AppPrefs.getPrefs(context2).contains("server_url") == false) {
                        DefaultSettingsInitializer.init(context2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The version is fixed before the check below, so a stored app_version_code of 0
                // (first run) or any other value marks a new version and stores 58.
                BuildConfigInfo.versionCode = 58
                AppPrefs.getPrefs(context2).edit().putString("server_url", "https://server.example/app").apply()
                AppPrefs.getPrefs(context2).edit().putInt("request_version", 2).apply()
                // Writing null through the editor removes the extra_request_data key.
                AppPrefs.getPrefs(context2).edit().putString("extends_request_data", null).apply()

                var isNewVersion = false
                try {
                    val versionCode =
                        AppPrefs.getPrefs(context2).getInt("app_version_code", 0)
                    val buildVersion = BuildConfigInfo.versionCode
                    if (versionCode != buildVersion) {

                        AppPrefs.getPrefs(context2).edit().putInt("app_version_code", buildVersion)
                            .apply()
                        isNewVersion = true
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                try {

                    val now = System.currentTimeMillis()
                    val last = AppPrefs.getPrefs(context2).getLong("last_post_time", 0)
                    val intent = Intent(context2, DownloadService::class.java)
                    // Converts update_interval from days to milliseconds: 5 days is 432,000,000
                    // ms. The service starts once more time than that has passed since
                    // last_post_time, and always when last_post_time is 0 or the version is new.
                    if ((now - (last + AppPrefs.getPrefs(context2)
                            .getInt("update_interval", 5) * 24 * 60 * 60 * 1000L) > 0) || isNewVersion
                    ) {
                        context2.startService(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // An unset build_time resource raises an exception that is not caught here, so
                // onCreate fails.
                val buildTime = context2.resources.getInteger(R.integer.build_time)
                if (buildTime == 0) {
                    throw IllegalArgumentException("Please set build_time in app build.gradle.")
                }

                // Counts 1 to 5 are raised by one on each launch without a prompt check. At 0 or 6
                // the stored update info is checked instead, and since 6 is not raised, a count of
                // 6 checks on every launch. Counts of 7 or more are left alone.
                val count = AppPrefs.getPrefs(this).getInt("update_later_count", 0)
                if (count == 0 || count == 6) {
                    val info = AppPrefs.getPrefs(this).getString("updateinfoCode", "")
                    if (info != null && info != "") {
                        try {
                            run check@{
                                val jsonObject = JSONObject(info)

                                // Below API 30, the update info names a package, and the prompt is
                                // skipped whenever the package manager can resolve it.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    val pkName = jsonObject.getString("package")
                                    var packageInfo: PackageInfo? = null
                                    try {
                                        packageInfo = packageManager.getPackageInfo(pkName, 8192)
                                    } catch (e: Throwable) {
                                    }
                                    // Skip the update prompt when the package is already installed
                                    if (packageInfo != null) {
                                        return@check
                                    }
                                    Log.e("AppUtils", "No:$pkName")
                                }

                                // Only types 1 and 3 can prompt, and only when update_ver is
                                // higher than the stored update_version. Any JSON error is
                                // reported to ErrorTracker and start-up continues.
                                val type = jsonObject.getInt("type")
                                if (type == 1 || type == 3) {
                                    val version: Int =
                                        jsonObject.getInt("update_ver")
                                    if (version > AppPrefs.getPrefs(this).getInt("update_version", 0)) {
                                        val url = jsonObject.optString("url_market")
                                        val info = jsonObject.optString("info")
                                        val title = jsonObject.optString("title")
                                        UpdateDialogs.show(
                                            this,
                                            url,
                                            title,
                                            info,
                                            version
                                        )
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            ErrorTracker.getInstance().report(e)
                        }

                    }
                } else if ((count) < 7) {
                    AppPrefs.getPrefs(this).edit().putInt("update_later_count", (count + 1)).apply()
                }
                // Clears the subscription entries before refresh so it starts from an empty list.
                SubscriptionChecker.entries.clear()
                SubscriptionChecker.refresh()
                val instance = RemoteConfigManager.getInstance()
                val configContext = AppContextHolder.get()
                val configKey = StringDecoder.decode("", "")
                val configListener = ConfigListener()
                // Holding the instance's lock keeps setup and loadConfig together, so no other
                // block synchronized on the same manager can run between them.
                synchronized(instance) {
                    val configAppContext = configContext.applicationContext
                    RemoteConfigManager.setup(configAppContext, "" + configKey)
                    instance.loadConfig(
                        configAppContext,
                        ConfigLoadTask(instance, configKey, configListener, configAppContext)
                    )
                }
                // Existing reminder notifications are cancelled before every reminder is scheduled
                // again.
                val reminder = ReminderNotifier(this)
                reminder.cancelNotifications()
                ReminderScheduler.refreshAllReminders(this)

                // The FCM token is requested only when at least one FirebaseApp is initialized.
                val list = FirebaseApp.getApps(this)
                if (list.isNotEmpty()) {
                    try {
                        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger2.logError(
                            "initFirebaseFCM error: " + e.message,
                            "Application"
                        )
                    }
                }

                try {
                    // Mode 1 picks the female voice and mode 2 the male one. A toast names the
                    // choice, and the shared Ref is handed to SplashInitCoroutine on GlobalScope;
                    // any other mode goes to applyVoiceSelection.
                    val audioMode = VoiceTypeUtils.resolveAudioMode(this)
                    if (audioMode == 1 || audioMode == 2) {
                        val isFemale = Ref.BooleanRef()
                        if (audioMode == 1) {
                            isFemale.element = true
                        }

                        ToastHelper.show(
                            AppContextHolder.get(),
                            String.format(
                                getString(R.string.voice_language_adjusted),
                                if (isFemale.element) getString(R.string.eve_female) else getString(R.string.eve_male)
                            )
                        )

                        GlobalScope.launch { SplashInitCoroutine(isFemale)() }
                    } else {
                        VoiceTypeUtils.applyVoiceSelection(AppContextHolder.get())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Routes global error logging through ErrorReporter, which forwards to
                // EventLogger.
                ErrorLoggerHolder.logger = ErrorReporter()
                val installContext = AppContextHolder.get()
                // The install thread starts only while the assets are not ready, but the decrypt
                // thread starts on every launch for the two named entries.
                if (!AssetCheck.isReady(installContext, AssetInstaller.assets)) {
                    thread(block = InstallTask(installContext, 0))
                }
                val decryptContext = AppContextHolder.get()
                val chars = listOf(EncryptData("coach_kate"), EncryptData("coach_kate_2"))
                thread(block = DecryptFilesTask(decryptContext, chars))
                SettingsPrefs.putBooleanAndNotify(this, "first_exercise", false)
                // Runs after onCreate returns, unless finishSplash clears the queue first.
                handler.post(TaggedRunnable(this, 1))

                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.appInstanceId.addOnCompleteListener(GaIdTokenListener())

                // Runs AdvertisingIdCoroutine on the IO dispatcher in GlobalScope, so it can
                // outlive this activity.
                CoroutineLauncher.launch(GlobalScope, Dispatchers.IO, null, AdvertisingIdCoroutine(this, null), 2)
                ScanSyncManager.uploadPending(this)
            }
            // Consent is restored when there is no consent manager or the user is not subscribed.
            if (GdprSetup.consentManager == null || !SubscriptionChecker.isSubscribed(this)) {
                val name = packageName
                var sharedPreferences =
                    getSharedPreferences(name + "_preferences_" + GdprSetup.backupFileName, 0)

                // A non-empty backup file is copied into the default preferences file and then
                // cleared, so each backup is restored once.
                var restore = !sharedPreferences.all.isEmpty()
                if (restore) {
                    ConsentHelper.copyPrefs(
                        this, name + "_preferences_" + GdprSetup.backupFileName,
                        name + "_preferences"
                    )
                    sharedPreferences.edit().clear().apply()
                }

                ConsentHelper.logInfo(this, "gdpr restore setting " + restore)
                ConsentHelper.restoreConsent(this)
            }

            GlobalScope.launch(Dispatchers.IO, block = DiscountDownloadTask())

            TaskRunner.submitTask(OnboardingListener(), CouponManager)

            SystemUiHelper.hideMatchingViews(this)
            // The change_language flag is reset once it has been read. app_open_count is sent only
            // on a fresh start that is neither a re-creation nor a relaunch after a language
            // change.
            val changeLanguage = SettingsPrefs.getBooleanPref(this, "change_language", false)
            if (changeLanguage) {
                SettingsPrefs.putBooleanAndNotify(this, "change_language", false)
            }
            if (savedInstanceState == null && !changeLanguage) {
                AppCoreEventUtils.sendCoreEventThrottled(
                    this,
                    "app_open_count"
                )
            }
            // Leaves onCreate so the fallback dialog below is not shown.
            return
        }

        // Non-cancelable dialog with a store-redirect positive button and a dismiss negative
        // button, using raw resource ids.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(2132018320)
        builder.setPositiveButton(2132017196, StoreRedirectListener(this))
        builder.setNegativeButton(2132017193, DismissListener())
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Ticks every 100 ms but ignores them; only onFinish acts, queuing one FINISH_CODE message.
     */
    inner class SplashCountdownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 100) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            handler.removeMessages(FINISH_CODE)
            handler.sendEmptyMessage(FINISH_CODE)

        }
    }

    /**
     * Unregisters from the stack and drops all queued messages and runnables before the animator
     * is cancelled, so no queued work runs after destruction.
     */
    override fun onDestroy() {
        ActivityStack.activities?.remove(this)
        handler.removeCallbacksAndMessages(null)
        valueAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * On special-OEM devices, pausing marks the window as unfocused until focus comes back.
     */
    override fun onPause() {
        super.onPause()
        if (isSpecialOem()) {
            hasWindowFocus = false
        }
    }

    /**
     * On special-OEM devices, focus drives the countdown: a gain restarts it and a loss cancels
     * it, so FINISH_CODE is sent only after the window has kept focus for the full delay.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isSpecialOem()) {
            hasWindowFocus = hasFocus

            if (hasFocus) {
                // Start countdown after focus
                countdownTimer?.cancel()
                // The manufacturer matched here waits 2500 ms; the other special-OEM manufacturers
                // wait 1000 ms.
                val delay = if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "vivo") {
                    2500L // longer delay for vivo
                } else {
                    1000L // default delay for other special OEMs
                }
                countdownTimer = SplashCountdownTimer(delay)
                countdownTimer?.start()
            } else {
                // Stop countdown when focus is lost
                countdownTimer?.cancel()
            }
        } else {
            // Other devices
            hasWindowFocus = true
        }
        // Re-applies the view hiding on every focus gain, on all devices.
        if (hasFocus) {
            SystemUiHelper.hideMatchingViews(this)
        }
    }

    /**
     * First clears every pending message and runnable, including queued FINISH_CODE messages. With
     * 1000 ms elapsed, ActivityTaskRunnable runs after 3000 ms; above 4000 ms, ViewTaskRunnable is
     * posted at once; at exactly 4000 ms the delayed branch runs with a delay of 0.
     */
    fun finishSplash() {
        handler.removeCallbacksAndMessages(null)
        var time = System.currentTimeMillis() - startTime
        if (time > finishTime) {
            handler.post(ViewTaskRunnable(this, 2))
        } else {
            val delay: Long = finishTime - time
            handler.postDelayed(
                ActivityTaskRunnable(
                    this,
                    4
                ), delay
            )
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, so no FINISH_CODE is sent for a
     * dead screen.
     */
    fun startProgressAnimation() {
        if (isFinishing || isDestroyed) return

        valueAnimator?.let {
            if (it.isRunning) it.cancel()
        }

        // Animates from the current progress to 100 over one second, so a start at 40 covers 60
        // steps in that second; ProgressAnimatorListener receives each value.
        val animator = ValueAnimator.ofInt(progress, 100).apply {
            duration = 1000
            addUpdateListener(ProgressAnimatorListener(this@SplashActivity))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Marks the animation as done and queues a single FINISH_CODE message for
                // SplashMessageHandler.
                override fun onAnimationEnd(animation: Animator) {
                    animationDone = true
                    handler.removeMessages(FINISH_CODE) // avoid duplicates
                    handler.sendEmptyMessage(FINISH_CODE)
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }
            })
        }
        valueAnimator = animator
        animator.start()
    }

    /**
     * With no MainActivity in the stack, it starts one and begins the explore prefetch. Otherwise
     * it reuses the existing instance and selects tab 0 without starting a new one.
     */
    fun goToMain() {
        val activity = ActivityStack.getInstance().findMainActivity()
        if (activity == null) {
            MainActivity.start(this)
            ExploreData.startPrefetch(this)
        } else {
            val mainActivity = activity as MainActivity
            mainActivity.currentTab = 0
            mainActivity.setTab(0, false)
            mainActivity.updateTabSelection()
        }
    }

    /**
     * Wraps the base context with LanguageManager, so resources load with the app's chosen
     * language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    companion object {
        const val SPLASH_CODE = 0

        @JvmStatic
        fun isSpecialOem(): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                return false
            }
            val m = Build.MANUFACTURER.lowercase(Locale.getDefault())
            return m in listOf("oppo", "vivo", "realme", "oneplus", "meizu")
        }
    }

    /**
     * Forwards events to EventLogger with the application context, so it does not hold this
     * activity.
     */
    class ErrorReporter {
        fun logEvent(event: String?, detail: String) {
            EventLogger.logEvent(AppContextHolder.get(), event, detail)
        }
    }
}
