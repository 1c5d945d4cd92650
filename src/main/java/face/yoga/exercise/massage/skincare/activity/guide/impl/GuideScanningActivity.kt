/*
 * Runs the face-scan guide screen. It fits the tips, guide image and action button around a face
 * oval drawn over a live camera preview, gets camera permission, and binds CameraX preview,
 * capture and analysis use cases. `initViews` measures the screen and sets the layout and
 * listeners, then calls `checkCameraPermission`. That path or the permission callbacks lead to
 * `bindCameraUseCases`, which observes the camera provider and posts `MSG_INIT_CAMERA` to
 * `mainHandler`. `onResume` rebinds through `startCamera` and restarts `faceAnalyzer`, and
 * `onPause` stops it. `contentOffset` and `overlayOffset` are worked out once in `initViews`,
 * handed to the overlay, and copied into `ConfigLoader.config` by `onPageHidden`.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.config.HandlerFactory
import app.format.StringFormatter
import app.text.AutoSizeHelper
import analyzers.ImageAnalysisCallback
import tasks.UiThreadTask
import app.callbacks.ActivityClickListener
import app.callbacks.ActionClickListener3
import app.callbacks.ClickDispatcher2
import app.callbacks.ClickDispatcher5
import app.callbacks.ClickRouter
import app.callbacks.CloseClickListener
import com.google.mlkit.common.MlKitException as CameraException
import scancallbacks.CameraProviderCallback
import app.ui4.MeasurementGuard
import app.ui4.ScanFrameCallback
import app.ui4.ScanLayoutRunnable
import app.ui4.ScanStatusHandler
import app.ui4.ScanTipListener
import app.ui4.ImageSaveCallback
import app.logging.CrashLogger
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.EmulatorDetector
import app.core.FlagCache
import app.core.ModuleInstaller
import app.analytics.AdConfig2
import app.analytics.ConfigLoader
import app.scan.FaceScanAnalyzer
import app.strings.NetUtils
import app.log.Logger2
import app.log2.SettingsPrefs
import app.context.AppContextHolder
import app.core.EventLogger
import app.locale.LanguageManager
import app.dialog.AlertBuilder
import app.tutorial.GuideDrawableHelper
import app.ui5.CameraProviderViewModel
import app.ui.exercise.GuideBaseActivity
import app.analytics.util.safeLog as logEvent
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ConfirmSkipDialog3
import face.yoga.exercise.massage.skincare.dialog.PermissionDialog
import face.yoga.exercise.massage.skincare.dialog.ScanTipsDialog2
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay
import face.yoga.exercise.massage.skincare.views.ScanningShowTipView
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.FunctionAdapter
import org.json.JSONObject

/**
 * Screen that guides the user before a face scan. Its lifecycle callbacks keep the camera
 * bindings, the analyzer, dialogs and handlers in step with the activity state.
 */
class GuideScanningActivity : GuideBaseActivity() {

    /**
     * `TAG` is the tag that `startCamera` and `takePicture` pass to `Logger2`.
     */
    companion object {
        @JvmField
        val TAG: String = NetUtils.decodeString("", "")

        @JvmStatic
        fun isNearlyEqual(x: Int, y: Int): Boolean {
            val threshold = 35 // 设定一个阈值，差值小于35时认为近似
            val difference = kotlin.math.abs(x - y)
            return difference < threshold
        }
    }

    @JvmField var tipView: ScanningShowTipView? = null
    var backButton: ImageView? = null
    @JvmField var capturedBitmap: Bitmap? = null
    /**
     * Set when the user leaves for the permission settings from the denial dialog. `onResume`
     * clears it once and checks the permission again.
     */
    var awaitingSettingsReturn = false
    /**
     * Makes sure the error-code-14 report in `handleCameraError` is sent only once between
     * resumes. `onResume` resets it to false.
     */
    var errorReported = false
    var skipDialog: ConfirmSkipDialog3? = null
    @JvmField var tipsDialog: ScanTipsDialog2? = null

    var isTipShown = false

    var skipButton: TextView? = null
    var loadingText: TextView? = null
    var progressBar: ProgressBar? = null

    /**
     * Re-entry guard for `takePicture`. While it is true, further calls return at once without
     * starting another capture.
     */
    var isCapturing = false
    val scanTimeoutMs = 6000L
    val tipIntervalMs = 120L
    /**
     * Step index read by `refreshTipStyle`. Steps 1 and 2 get the regular tip background, and any
     * other value gets the hint background.
     */
    @JvmField
    var currentStep = 1
    @JvmField
    var cachedWidth2 = 0
    @JvmField
    var cachedHeight2 = 0
    /**
     * Message code that `bindCameraUseCases` sends to `mainHandler`. `ScanStatusHandler` handles
     * it.
     */
    @JvmField
    val MSG_INIT_CAMERA = 1111
    @JvmField
    val MSG_TIMEOUT = 1112

    /**
     * Set to true on every path that leaves for plan generation or skips: skip confirm, skip, and
     * permission-dialog cancel.
     */
    @JvmField
    var isLeaving: Boolean = true

    /**
     * Vertical space above the oval, in pixels, computed in `initViews`. It is passed to the
     * overlay and saved into `ConfigLoader.config.quality` by `onPageHidden`.
     */
    var contentOffset = 0
    val defaultMode = 1

    /**
     * Target resolution for the preview and capture, rebuilt on each `startCamera` from the
     * preview view size or from screen fallbacks.
     */
    var previewSize: Size? = null

    // 辅助方框位置偏移量
    var overlayOffset = -1f

    /**
     * Main-looper handler whose messages are processed by `ScanStatusHandler` for this activity.
     * `onDestroy` removes all its pending messages.
     */
    @JvmField
    val mainHandler = Handler(
        Looper.getMainLooper(),
        ScanStatusHandler(this)
    )

    /**
     * Built lazily from `HandlerFactory(1)`. Reading `.value` in `onDestroy` creates it if nothing
     * used it before.
     */
    val delayedHandler: Lazy<Handler> = lazy { HandlerFactory(1).invoke() as Handler }

    var cameraProvider: ProcessCameraProvider? = null
    var faceAnalyzer: FaceScanAnalyzer? = null
    /**
     * Read-only alias of `faceAnalyzer`, so it changes whenever `startCamera` replaces the
     * analyzer.
     */
    val orientationDetector: FaceScanAnalyzer? get() = faceAnalyzer
    var imageCapture: ImageCapture? = null

    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    var cameraSelector: CameraSelector? = null
    /**
     * Overwritten in `initViews` from a stored preference, so the back-camera default here only
     * matters before that.
     */
    var lensFacing: Int = CameraSelector.LENS_FACING_BACK // 默认为后置
    var analysisBound = false
    var guideDrawableHelper: GuideDrawableHelper? = null
    /**
     * Gates the camera work in `onResume` and `onPause`. `checkCameraPermission` sets it, and
     * `bindCameraUseCases` forces it true.
     */
    var hasCameraPermission = false
    /**
     * Restored in `onCreate` from the saved state. `initViews` reopens the skip dialog and clears
     * the flag when the installer is available.
     */
    var shouldRestoreDialog = false

    var bottomPanel: LinearLayout? = null
    /** The tip shown below the face oval, and the panel kept above it. */
    val bottomTipView: View? get() = tipView
    val topTipView: View? get() = bottomPanel
    var countdownText: TextView? = null
    var titleText: TextView? = null
    var titleIcon: ImageView? = null
    var firstTipText: TextView? = null
    var secondTipText: TextView? = null
    var thirdTipText: TextView? = null
    var actionButton: TextView? = null
    var guideImage: ImageView? = null
    var faceOverlay: GraphicOverlay? = null
    var animationView: LottieAnimationView? = null
    var settingsButton: View? = null
    var closeButton: ImageView? = null
    var previewView: PreviewView? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_scanning
    }

    /**
     * Finds the views, then resizes spacing, text and images to fit the screen height, density and
     * locale. It wires the click handlers, picks the lens, and starts the permission and installer
     * checks. The layout math must run before the overlay offsets are set and before the
     * `ScanLayoutRunnable` is posted.
     */
    override fun initViews() {
        super.initViews()

        setSubtitleVisible(false)

        firstTipText = findViewById(R.id.firstTipText)
        bottomPanel = findViewById(R.id.bottomPanel)
        titleText = findViewById(R.id.titleText)
        titleIcon = findViewById(R.id.titleIcon)
        countdownText = findViewById(R.id.countdownText)
        actionButton = findViewById(R.id.actionButton)
        guideImage = findViewById(R.id.guideImage)
        faceOverlay = findViewById(R.id.faceOverlay)
        animationView = findViewById(R.id.animationView)

        settingsButton = findViewById(R.id.button)
        previewView = findViewById(R.id.previewView)
        secondTipText = findViewById(R.id.secondTipText)
        thirdTipText = findViewById(R.id.thirdTipText)

        closeButton = findViewById(R.id.closeButton)
        skipButton = findViewById(R.id.skipButton)
        loadingText = findViewById(R.id.loadingTextView)

        tipView = findViewById(R.id.tvShowScanTips)
        backButton = findViewById(R.id.backButton)
        progressBar = findViewById(R.id.progressIndicator)

        // The back button's top margin becomes status bar height plus 10dp, or a flat 16dp when no
        // status bar height is reported. For example, a 72px bar at 3x density gives 72 + 30 =
        // 102px.
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        // The cast is non-null, so the layout must hold `backButton` inside a `ConstraintLayout`,
        // or this line throws.
        val layoutParams = backButton?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin =
            if (statusBarHeight > 0) resources.getDimensionPixelOffset(R.dimen.size_10dp) + statusBarHeight
            else resources.getDimensionPixelOffset(R.dimen.size_16dp)
        backButton?.layoutParams = layoutParams

        // 默认前置摄像头
        lensFacing =
            if (SettingsPrefs.getBooleanPref(this, NetUtils.decodeString("", ""), true)) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }

        firstTipText?.let {
            // The space above the oval is the back button margin, plus three tip rows (line height
            // + 12dp each), plus 28dp. With a 102px margin, a 60px line height and 3x density: 102
            // + (60 + 36) × 3 + 84 = 474px.
            contentOffset = layoutParams.topMargin + (it.lineHeight +
                    resources.getDimensionPixelSize(R.dimen.size_12dp)) * 3 +
                    resources.getDimensionPixelSize(R.dimen.size_28dp)
        }

        // The camera area height follows a fixed 341:257 ratio of the real screen width, using
        // integer division. A 1080px width gives 1080 × 341 / 257 = 1432.
        val contentHeight =
            DisplayUtils.getRealWidthPx(this) * 341 / 257

        val titleHeight = titleText?.lineHeight ?: 0

        val bottomTextSize = resources.getDimension(R.dimen.size_93dp)

        // Height left for the bottom block after the status bar (counted only when ads are off),
        // `contentOffset`, the camera area and the navigation bar. For example, 2400 − 72 − 474 −
        // 1432 − 126 = 296px.
        val pageRemainHeight = (DisplayUtils.getRealHeightPx(this) - if (AdConfig2.isAdEnabled()) 0 else
            DisplayUtils.getStatusBarHeight(this)) - contentOffset - contentHeight - DisplayUtils.getNavigationBarHeight(this)

        val topDistanceHeight = resources.getDimension(R.dimen.scan_bottom_min_space)

        var bottomDistance = resources.getDimension(R.dimen.scan_bottom_distance).toInt()

        // 剩余高度不足时逐级压缩底部区域
        if (pageRemainHeight < topDistanceHeight) {
            val missingHeight = topDistanceHeight - pageRemainHeight
            if (missingHeight < resources.getDimension(R.dimen.size_18dp)) {
                actionButton?.layoutParams = (actionButton?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.size_68dp).toInt()
                }
            } else if (missingHeight < resources.getDimension(R.dimen.size_42dp)) {
                actionButton?.layoutParams = (actionButton?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.size_68dp).toInt()
                }
            } else if (missingHeight < resources.getDimension(R.dimen.size_93dp)) {
                actionButton?.layoutParams = (actionButton?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.size_93dp).toInt()
                    height = resources.getDimension(R.dimen.size_73dp).toInt()
                }
            } else if (missingHeight < resources.getDimension(R.dimen.size_114dp)) {
                actionButton?.layoutParams = (actionButton?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.size_93dp).toInt()
                    height = resources.getDimension(R.dimen.size_73dp).toInt()
                }
                bottomDistance = resources.getDimension(R.dimen.size_18dp).toInt()
                guideImage?.layoutParams = (guideImage?.layoutParams as LinearLayout.LayoutParams?)?.apply {
                    width = DisplayUtils.dpToPx(this@GuideScanningActivity, 60f)
                    height = DisplayUtils.dpToPx(this@GuideScanningActivity, 60f)
                }
            } else if (pageRemainHeight <= 0) {
                titleText?.maxLines = 1
                actionButton?.layoutParams = (actionButton?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomMargin = resources.getDimension(R.dimen.size_169dp).toInt()
                    height = resources.getDimension(R.dimen.size_73dp).toInt()
                }
                titleText?.layoutParams = (titleText?.layoutParams as LinearLayout.LayoutParams?)?.apply {
                    topMargin = 0
                }
                titleIcon?.layoutParams = (titleIcon?.layoutParams as LinearLayout.LayoutParams?)?.apply {
                    topMargin = 0
                }
                guideImage?.layoutParams = (guideImage?.layoutParams as LinearLayout.LayoutParams?)?.apply {
                    val guideImageSize = resources.getDimension(R.dimen.size_117dp)
                    if (DisplayUtils.isScreenRatioBelow1Point5(this@GuideScanningActivity)) {
                        val size = resources.getDimension(R.dimen.size_114dp).toInt()
                        width = size
                        height = size
                    } else {
                        width = guideImageSize.toInt()
                        height = guideImageSize.toInt()
                    }
                }

                bottomDistance = resources.getDimension(R.dimen.scan_bottom_distance_compact).toInt()

                // Recomputes the remainder without the camera area, subtracting the title line
                // height and the minimum bottom space instead. Adding 114dp to that gives the oval
                // offset passed to the overlay.
                val realRemainHeight = (DisplayUtils.getRealHeightPx(this) - if (AdConfig2.isAdEnabled()) 0 else
                    DisplayUtils.getStatusBarHeight(this)) - contentOffset - titleHeight - topDistanceHeight
                overlayOffset = realRemainHeight + resources.getDimension(R.dimen.size_114dp)
            } else {
                bottomPanel?.layoutParams = (bottomPanel?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    bottomToBottom = 0
                    bottomMargin = resources.getDimension(R.dimen.scan_bottom_distance).toInt()
                }
            }
        }

        // The Lottie animation loops with no end. `setScanUiVisible` only toggles whether it is
        // visible.
        animationView?.let {
            it.setAnimation(NetUtils.decodeString("", ""))
            it.repeatCount = LottieDrawable.INFINITE
        }

        // Must follow the height cascade above so the overlay receives the final `overlayOffset`,
        // which is -1 unless the compact branch ran.
        faceOverlay?.setOvalOffsets(overlayOffset, contentOffset)
        faceOverlay?.setNeedDrawFaceOval(true)

        // Posted rather than run directly, so it runs later on the UI thread with the
        // `bottomDistance` chosen above.
        faceOverlay?.post(ScanLayoutRunnable(0, this, bottomDistance))

        backButton?.setOnClickListener(ClickRouter(this, 2))

        // The settings button is shown only while `FlagCache` reports enabled. Its click listener
        // is attached either way.
        if (FlagCache.isEnabled(this))
            settingsButton?.visibility = View.VISIBLE
        else
            settingsButton?.visibility = View.GONE
        settingsButton?.setOnClickListener(ClickDispatcher2(this, 1))

        // The close button is shown and the skip button hidden here. The skip button still gets a
        // listener in case something makes it visible later.
        closeButton?.visibility = View.VISIBLE
        skipButton?.visibility = View.GONE
        closeButton?.setOnClickListener(CloseClickListener(this, 2))

        tipView?.setOnTipClickListener(ScanTipListener(this))

        skipButton?.setOnClickListener(ClickDispatcher5(this, 2))

        // Very small or specific screen sizes get smaller tip text and tighter padding on all
        // three tip rows.
        if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this) || DisplayUtils.isExactly480x800(
                this
            )
        ) {
            val tipTextSize = resources.getDimension(R.dimen.tip_text_size_small)
            firstTipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize)
            thirdTipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize)
            secondTipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize)

            val topBottom = resources.getDimension(R.dimen.size_6dp)
            val start = resources.getDimension(R.dimen.size_13dp)
            val end = resources.getDimension(R.dimen.size_3dp)
            firstTipText?.setPadding(start.toInt(), topBottom.toInt(), end.toInt(), topBottom.toInt())
            thirdTipText?.setPadding(start.toInt(), topBottom.toInt(), end.toInt(), topBottom.toInt())
            secondTipText?.setPadding(start.toInt(), topBottom.toInt(), end.toInt(), topBottom.toInt())
        }

        // The title size is chosen in this order: small phone, then screen ratio below 1.5, then
        // the listed locales. Inside the locale branch the 26dp case can only be reached on the
        // 720x1208 device, because small phones were already caught by the first check.
        var titleTextSize = resources.getDimension(R.dimen.size_20dp)

        if (DisplayUtils.isSmallPhone(this)) {
            titleTextSize = resources.getDimension(R.dimen.title_text_size_small_phone)
        } else if (DisplayUtils.isScreenRatioBelow1Point5(this)) {
            titleTextSize = resources.getDimension(R.dimen.title_text_size_tall)
        } else if ((LanguageManager.currentLocale.language == NetUtils.decodeString("", "") || LanguageManager.currentLocale.language == NetUtils.decodeString(
                "",
                ""
            ) || LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
                    )
        ) {
            if (!DisplayUtils.isDevice720x1208(this) && !DisplayUtils.isSmallPhone(this)) {
                titleTextSize = resources.getDimension(R.dimen.size_24dp)
            } else {
                titleTextSize = resources.getDimension(R.dimen.size_26dp)
            }

        }

        titleText?.let {
            AutoSizeHelper.setUniformAutoSize(it, 1, titleTextSize.toInt())
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        }
        // For the listed locales or small screens, the action button gets a smaller text size and
        // wide side padding. The guide image is reset to 117dp on every path through this block.
        if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this) || DisplayUtils.isExactly480x800(this)
        ) {
            var textSize = resources.getDimension(R.dimen.action_text_size)
            var guideImageSize = resources.getDimension(R.dimen.size_117dp)
            if (DisplayUtils.isDevice720x1208(this) && (LanguageManager.currentLocale.language == NetUtils.decodeString(
                    "",
                    ""
                ) || LanguageManager.currentLocale.language == NetUtils.decodeString("", ""))
            ) {
                textSize = resources.getDimension(R.dimen.size_26dp)
                guideImageSize = resources.getDimension(R.dimen.size_117dp)
            }
            actionButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val padding = resources.getDimension(R.dimen.size_93dp)
            actionButton?.setPadding(padding.toInt(), 0, padding.toInt(), 0)
            val guideLayoutParams = guideImage?.layoutParams as LinearLayout.LayoutParams?
            if (guideLayoutParams != null) {
                guideLayoutParams.height = guideImageSize.toInt()
                guideLayoutParams.width = guideImageSize.toInt()
                guideImage?.layoutParams = guideLayoutParams
            }
        }
        // Runs after all views are found, because both outcomes change `previewView` visibility.
        checkCameraPermission()

        // `available` has three states. True restores a pending skip dialog. False shows a
        // blocking alert. Null registers `cameraStateListener` to wait for a change, and
        // `onDestroy` removes it again.
        val installer = ModuleInstaller.instance ?: ModuleInstaller().also { ModuleInstaller.instance = it }
        if (installer.available == true) {
            if (shouldRestoreDialog) {
                showConfirmSkipDialog()
                shouldRestoreDialog = false
            }
        } else {
            if (installer.available == false) {
                try {
                    AlertBuilder(this)
                        .setMessage(getString(R.string.a019))
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(false)
                        .create()
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                installer.listeners.add(cameraStateListener)
            }
        }

        EventLogger.log(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))

    }

    override fun setupListeners() {
        super.setupListeners()
        actionButton?.setOnClickListener(ActivityClickListener(this, 4))
        guideImage?.setOnClickListener(ActionClickListener3(this, 3))
    }

    /**
     * Ignores availability changes after the activity starts finishing. Otherwise it only
     * reapplies the step tip style.
     */
    val cameraStateListener = object : ModuleInstaller.InstallStateListener {
        override fun onAvailabilityChanged(isAvailable: Boolean) {
            if (isFinishing || isDestroyed) {
                return
            }
            refreshTipStyle()
        }
    }


    /**
     * Asks for the permission with request code 10002, which `onRequestPermissionsResult` matches.
     * A true result is treated as still missing, so the preview is hidden until the callback
     * grants it. A false result binds the camera at once.
     */
    fun checkCameraPermission() {
        val missingPermission = AppUtils.requestPermissionIfNeeded(
            this,
            NetUtils.decodeString("", ""),
            10002
        )
        this@GuideScanningActivity.hasCameraPermission = !missingPermission
        if (missingPermission) {
            EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), "")
            previewView?.visibility = View.GONE
        } else {
            bindCameraUseCases()
        }
    }

    /**
     * Can be reached from `checkCameraPermission`, the permission callback, or `onResume` after
     * settings. It builds the selector from the current `lensFacing`, observes the shared provider
     * LiveData through `ScanObserverAdapter`, and creates a new `GuideDrawableHelper` before
     * posting `MSG_INIT_CAMERA`.
     */
    fun bindCameraUseCases() {
        this@GuideScanningActivity.hasCameraPermission = true
        previewView?.visibility = View.VISIBLE
        this@GuideScanningActivity.cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        val providerData = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(CameraProviderViewModel::class.java)
            .getCameraProviderLiveData()
        providerData.observe(this, ScanObserverAdapter(CameraProviderCallback(this)))
        guideDrawableHelper = GuideDrawableHelper(this)
        mainHandler.sendEmptyMessage(MSG_INIT_CAMERA)
    }

    /**
     * Does nothing until `cameraProvider` is set. It unbinds everything, then binds preview and
     * capture together and the analysis use case in a second call. The `cameraSelector!!` uses
     * need `bindCameraUseCases` to have run first.
     */
    fun startCamera() {
        val provider = cameraProvider
        if (provider != null) {
            provider.unbindAll()
            val currentProvider = cameraProvider
            if (currentProvider != null) {
                preview?.let { currentProvider.unbind(it) }
                val currentView = previewView
                if (currentView != null) {
                    // Rotation falls back to 0 when the preview view is not attached to a display.
                    val rotation = if (currentView.display != null) currentView.display.rotation else 0

                    // Before layout the view reports 0 sizes. In that case width falls back to the
                    // screen width and height to the screen height plus the navigation bar. For
                    // example, 1080 × (2274 + 126) gives 1080 × 2400.
                    var width = currentView.width
                    if (width == 0) {
                        width = resources.displayMetrics.widthPixels
                    }
                    Logger2.logWithTag("getValidWidth width:$width", TAG)

                    var height = currentView.height
                    if (height == 0) {
                        height = resources.displayMetrics.heightPixels + DisplayUtils.getNavigationBarHeight(this)
                    }
                    Logger2.logWithTag("getValidHeight height:$height", TAG)

                    previewSize = Size(width, height)
                    val newPreview = Preview.Builder()
                        .setTargetRotation(rotation)
                        .setTargetResolution(previewSize!!)
                        .build()
                    preview = newPreview
                    val size = previewSize
                    // Capture uses the preview size as its target resolution only when both sides
                    // are non-zero. Otherwise it keeps the builder default.
                    val capture = if (size != null && size.width != 0 && size.height != 0) {
                        val builder = ImageCapture.Builder()
                        builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        builder.setTargetResolution(size)
                        builder.build()
                    } else {
                        val builder = ImageCapture.Builder()
                        builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        builder.build()
                    }
                    imageCapture = capture
                    if (currentView.display != null) {
                        imageCapture?.targetRotation = currentView.display.rotation
                    }
                    try {
                        // A failed bind is reported without hiding the preview, and the analysis
                        // binding below is still attempted.
                        cameraProvider?.bindToLifecycle(this, cameraSelector!!, newPreview, capture)
                        preview?.setSurfaceProvider(previewView?.surfaceProvider)
                    } catch (e: Exception) {
                        handleCameraError(e, false)
                    }
                }
            }
            val analysisProvider = cameraProvider
            if (analysisProvider != null) {
                imageAnalysis?.let { analysisProvider.unbind(it) }
                // The old analyzer is stopped before being replaced, so only the newest
                // `FaceScanAnalyzer` receives frames.
                faceAnalyzer?.stop()
                try {
                    val analyzer = FaceScanAnalyzer(this)
                    faceAnalyzer = analyzer
                    analyzer.scanCallback = MeasurementGuard(this)
                } catch (e: Exception) {
                    handleCameraError(e, true)
                    return
                }
                val analysis = ImageAnalysis.Builder().build()
                imageAnalysis = analysis
                analysisBound = true
                // Frames are analyzed on the main executor. `analysisBound` is set before binding,
                // so it stays true even if the bind below fails.
                analysis.setAnalyzer(ContextCompat.getMainExecutor(this), ImageAnalysisCallback(this))
                try {
                    cameraProvider?.bindToLifecycle(this, cameraSelector!!, analysis)
                } catch (e: Exception) {
                    handleCameraError(e, false)
                }
            }
        }
    }

    /**
     * Ignored once the activity is finishing. Only a `CameraException` with error code 14 is
     * logged, and only once until `onResume` clears `errorReported`. When `hideCamera` is true,
     * the overlay is disabled and the preview hidden for any error.
     */
    fun handleCameraError(e: Exception, hideCamera: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (e is CameraException && e.errorCode == 14 && !errorReported) {
            errorReported = true
            val info = JSONObject()
            try {
                info.put(NetUtils.decodeString("", ""), Build.BRAND + "_" + Build.MODEL)
                info.put(NetUtils.decodeString("", ""), if (EmulatorDetector.isEmulator(this)) 1 else 0)
                info.put(NetUtils.decodeString("", ""), e.localizedMessage)
            } catch (ignored: Exception) {
            }
            val infoText = info.toString()
            EventLogger.log(this, StringFormatter.combine("", "", infoText, "", ""), infoText)
            Logger2.log(infoText)
        }
        if (hideCamera) {
            faceOverlay?.isEnabled = false
            previewView?.visibility = View.GONE
        }
    }

    /**
     * Runs a `UiThreadTask` on the UI thread. `takePicture` calls it when starting a capture
     * throws.
     */
    fun scheduleRetry() {
        runOnUiThread(UiThreadTask(4, this, this))
    }

    /**
     * Saves one photo to a cache file on a new single-thread executor. The save callback receives
     * the crop info the analyzer built from the overlay, whether the front lens is active, and a
     * `ScanFrameCallback`. A throw from `takePicture` schedules a retry and records the exception.
     */
    fun takePicture() {
        if (isCapturing) return
        isCapturing = true
        val executor = ScanFrameCallback(this)
        val callbackExecutor = Executors.newSingleThreadExecutor()
        val outputFile = File(cacheDir, NetUtils.decodeString("", ""))
        val isFrontCamera = lensFacing == CameraSelector.LENS_FACING_FRONT
        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()
        val result = faceAnalyzer?.buildResult(faceOverlay)
        try {
            imageCapture?.takePicture(
                outputOptions,
                callbackExecutor,
                ImageSaveCallback(this, isFrontCamera, executor, kotlin.jvm.internal.Ref.ObjectRef<app.model2.CropInfo>().also { it.element = result })
            )
        } catch (e: Exception) {
            scheduleRetry()
            CrashLogger.getInstance().record(e)
            Logger2.logWithTag("takePicture Exception:" + e.message, TAG)
        }

    }

    /**
     * Switches between scanning mode, with countdown, loading, progress and animation shown and
     * close disabled, and guide mode, with tips, image, panel and title shown. Leaving scanning
     * mode does not bring `tipView` back.
     */
    fun setScanUiVisible(isScanning: Boolean) {
        if (isScanning) {
            closeButton?.setEnabled(false)
            if (tipView?.visibility == View.VISIBLE) {
                // 设置 tipView 不可见
                tipView?.visibility = View.INVISIBLE
            }
            // The end state is `tipView` gone and its inner container invisible, whatever the
            // check above did.
            tipView?.let {
                it.tipContainer?.visibility = View.INVISIBLE
                it.visibility = View.GONE
            }
            firstTipText?.visibility = View.INVISIBLE
            secondTipText?.visibility = View.INVISIBLE
            thirdTipText?.visibility = View.INVISIBLE
            guideImage?.visibility = View.INVISIBLE
            bottomPanel?.visibility = View.INVISIBLE
            titleText?.visibility = View.INVISIBLE
            countdownText?.visibility = View.VISIBLE
            loadingText?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            animationView?.visibility = View.VISIBLE
        } else {
            closeButton?.setEnabled(true)
            firstTipText?.visibility = View.VISIBLE
            secondTipText?.visibility = View.VISIBLE
            thirdTipText?.visibility = View.VISIBLE
            guideImage?.visibility = View.VISIBLE
            bottomPanel?.visibility = View.VISIBLE
            titleText?.visibility = View.VISIBLE
            countdownText?.visibility = View.INVISIBLE
            loadingText?.visibility = View.INVISIBLE
            progressBar?.visibility = View.INVISIBLE
            animationView?.visibility = View.INVISIBLE
        }
    }

    /**
     * A null `guideDrawableHelper` passes a null drawable, which clears the first tip's start
     * drawable. The background depends only on `currentStep`.
     */
    fun refreshTipStyle() {
        firstTipText?.setCompoundDrawables(guideDrawableHelper?.getStepDrawable(currentStep), null, null, null)
        firstTipText?.setBackgroundResource(if (currentStep == 1 || currentStep == 2) R.drawable.bg_step_tip else R.drawable.bg_step_tip_hint)
    }

    override fun isAnalysisReportScreen(): Boolean = true

    // 是否需要标准标题
    override fun hasStandardTitle(): Boolean = false

    override fun onNextClicked() {
        navigateForward(false)
    }

    /**
     * Copies the layout offsets into the shared config only while the activity is alive and
     * `initViews` has found the title.
     */
    override fun onPageHidden() {
        if (!isFinishing && !isDestroyed && titleText != null) {
            ConfigLoader.config.quality = contentOffset
            ConfigLoader.config.scale = overlayOffset
        }
    }

    /**
     * 显示跳过确认对话框
     */
    fun showConfirmSkipDialog() {
        SettingsPrefs.putBooleanAndNotify(AppContextHolder.get(), NetUtils.decodeString("", ""), true)
        skipDialog = ConfirmSkipDialog3.ConfirmSkipDialogFactory.create(this, object : ConfirmSkipDialog3.ConfirmSkipListener {
            override fun onConfirm() {
                if (isFinishing || isDestroyed) return
                logEvent(
                    Pair(NetUtils.decodeString("", ""), NetUtils.decodeString("", "")),
                    Pair(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                )
                isLeaving = true
                GuideBaseActivity.launchPlanGenerating(this@GuideScanningActivity, defaultMode, 14)
            }

            override fun onSkip() {
                isLeaving = true
            }
        }).also { it.show() }
    }

    /**
     * The saved dialog flag is read before `super.onCreate`, so it is already set when `initViews`
     * checks it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            shouldRestoreDialog =
                savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Dismisses a showing skip dialog, detaches the installer listener, releases the drawable
     * helper, drops queued messages on both handlers, and stops the analyzer.
     */
    override fun onDestroy() {
        super.onDestroy()
        skipDialog?.let { if (it.isShowing) it.dismiss() }
        animationView?.clearAnimation()

        val installer = ModuleInstaller.instance ?: ModuleInstaller().also { ModuleInstaller.instance = it }
        installer.listeners.remove(cameraStateListener)

        guideDrawableHelper?.release()
        mainHandler.removeCallbacksAndMessages(null)
        delayedHandler.value.removeCallbacksAndMessages(null)
        faceAnalyzer?.stop()
    }

    /**
     * Only after permission was granted: stops analysis and releases drawables. On non-emulator
     * devices it also unregisters the analyzer's light sensor listener. If that throws, it sets
     * `lightLevel` to 400.
     */
    override fun onPause() {
        super.onPause()
        if (hasCameraPermission) {
            faceAnalyzer?.stop()
            guideDrawableHelper?.release()
            // 停止传感器监听
            faceAnalyzer?.let { analyzer ->
                try {
                    if (!EmulatorDetector.isEmulator(analyzer.activity)) {
                        analyzer.sensorManager?.unregisterListener(analyzer.lightListener)
                    }
                } catch (e: Exception) {
                    analyzer.lightLevel = 400f
                }
            }
        }
    }

    /**
     * Handles only code 10002. An empty result array, as when the request is interrupted, is
     * ignored. A grant binds the camera. A denial shows a dialog whose confirm opens the
     * permission settings and sets `awaitingSettingsReturn`, and whose cancel moves on to plan
     * generation.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            10002 -> {
                if (grantResults.isNotEmpty()) {
                    val granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    if (granted) {
                        bindCameraUseCases()
                        EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    } else {
                        EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                        PermissionDialog.PermissionDialogFactory.`createDefault$default`(PermissionDialog.PermissionDialogFactory(), this, object : PermissionDialog.PermissionDialogListener {
                            override fun onConfirm() {
                                awaitingSettingsReturn = true
                                utils.Permission.toPermission(this@GuideScanningActivity)
                            }

                            override fun onCancel() {
                                isLeaving = true
                                GuideBaseActivity.launchPlanGenerating(
                                    this@GuideScanningActivity,
                                    defaultMode,
                                    14
                                )
                            }
                        }).show()
                    }
                }
            }
        }
    }

    /**
     * After a settings round trip it rebinds or asks again. It resets `errorReported`, then
     * rebuilds the camera. `faceAnalyzer.start()` must follow `startCamera`, which replaces the
     * analyzer with a new instance.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false
            val granted = (ContextCompat.checkSelfPermission(
                this,
                NetUtils.decodeString("", "")
            ) == PackageManager.PERMISSION_GRANTED)
            if (granted) bindCameraUseCases() else checkCameraPermission()
        }
        errorReported = false
        if (hasCameraPermission) {
            startCamera()
            faceAnalyzer?.start()
        }
    }

    /**
     * Saves whether the skip dialog is showing, so `onCreate` can restore it through
     * `shouldRestoreDialog`.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val isShowingDialog = (skipDialog != null && skipDialog!!.isShowing)
        outState.putBoolean(NetUtils.decodeString("", ""), isShowingDialog)
    }



    /**
     * `LiveData` observer that forwards each value to the wrapped function. Equality and hash
     * follow that function, so two adapters around equal callbacks count as the same observer.
     */
    class ScanObserverAdapter(private val callback: Function1<Any?, Unit>) : Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?) {
            callback.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && callback == other.functionDelegate
        }

        override fun hashCode(): Int {
            return callback.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return callback
        }
    }
}
