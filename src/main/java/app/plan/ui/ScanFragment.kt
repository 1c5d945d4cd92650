/*
 * Runs a camera-based face-scanning screen. onViewReady binds the views and sizes the toolbar,
 * text, thumbnail and overlay to the screen and language. It chooses the front or back lens from a
 * stored preference and then checks camera permission. With permission, initCamera builds a
 * CameraSelector, observes a camera-provider LiveData and posts MSG_INIT_CAMERA to a main-looper
 * handler. startCamera then rebinds preview, capture and analysis use cases, feeding frames to a
 * FaceScanProcessor. Lifecycle callbacks restart or release the camera only while needsPermission
 * is true, and the guide dialog's showing state survives recreation through pendingGuide.
 */
package app.plan.ui

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AdConfig2
import app.context.AppContextHolder
import app.callbacks.ClickActionHandler
import app.callbacks.ClickDispatcher6
import app.callbacks.ClickHandler2
import app.callbacks.DelayedActionRunnable3
import app.callbacks.DialogClickListener
import app.callbacks.SettingsClickHandler
import app.callbacks.BrandResultCallback
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.EmulatorDetector
import app.core.FlagCache
import app.core.ModuleInstaller
import app.dialog.AlertBuilder
import app.dialog.GuideDialog
import com.google.mlkit.common.MlKitException as CameraException
import app.locale.LanguageManager
import app.log.Logger2
import app.log2.SettingsPrefs
import app.model2.ScanSettings
import app.pool.Preconditions2
import app.scan.FaceScanProcessor
import app.strings.NetUtils
import app.task.TaskRunner
import app.ui5.CameraProviderViewModel
import app.ui8.ScanCallback
import com.google.android.insight.ui.detail.QuestionMarkClickListener
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay
import java.util.Locale
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The layout, camera and dialog steps all live in this fragment and share its mutable fields.
 * Those fields are read across lifecycle callbacks, so the order onCreate, onViewReady, onResume
 * matters.
 */
class ScanFragment : BaseGuideFragment() {

    companion object {
        /**
         * Logging tag passed to Logger2 when startCamera resolves the preview size.
         */
        @JvmField val TAG = NetUtils.decode("", "")
        /**
         * The what-code that initCamera sends to messageHandler once the provider observer is
         * registered. The handler's callback receives it.
         */
        const val MSG_INIT_CAMERA = 1111
        const val MSG_INIT_RETRY_CAMERA = 1112

        /**
         * Strict test on the absolute difference, so it is symmetric. isNear(100, 134) is true (34
         * < 35), while isNear(100, 135) and isNear(135, 100) are false.
         */
        fun isNear(a: Int, b: Int): Boolean {
            return Math.abs(a - b) < 35
        }
    }

    var isPaused: Boolean = false
    var topTextView: TextView? = null
    var subtitleView: TextView? = null
    var bottomTextView: TextView? = null
    var thumbImageView: ImageView? = null
    var faceOverlay: GraphicOverlay? = null
    var permissionView: View? = null
    var previewView: PreviewView? = null
    var leftTextView: TextView? = null
    var rightTextView: TextView? = null
    var cameraSwitchView: ImageView? = null
    var backButton: ImageView? = null
    var toolbarView: View? = null
    var guideView: View? = null

    /**
     * Makes the error event in handleCameraError log at most once between resumes. onResume clears
     * it.
     */
    var errorReported: Boolean = false

    /**
     * Overwritten in onViewReady from the arguments, defaulting to 2 there. onResume logs an empty
     * label for 1 and stepIndex - 1 otherwise.
     */
    var stepIndex: Int = 1
    /**
     * Pixel height of the top area computed in onViewReady. It is handed to the overlay and copied
     * into ScanSettings.quality.
     */
    var bottomPanelHeight: Int = 0
    /**
     * Stays at the -1 sentinel unless the tightest shrink tier computes a real value. It is passed
     * to the overlay and to ScanSettings.scale.
     */
    var overlayOffset: Float = -1f
    /**
     * True once the permission check found nothing to request or initCamera ran. onPause and
     * onResume act on the camera only when it is set.
     */
    var needsPermission: Boolean = false

    /**
     * Replaced in onViewReady from a preference. initCamera's checkState fails if it is ever -1.
     */
    var lensFacing: Int = androidx.camera.core.CameraSelector.LENS_FACING_BACK

    /**
     * Holds nothing until something assigns it, and startCamera does nothing while it is null.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var cameraSelector: CameraSelector? = null
    var previewUseCase: Preview? = null
    /**
     * Despite its name this is an ImageCapture use case, bound together with the preview.
     */
    var analysisConfig: ImageCapture? = null
    var imageAnalysis: ImageAnalysis? = null
    var faceAnalyzer: FaceScanProcessor? = null
    var isAnalyzing: Boolean = false
    /**
     * Resolved target size for preview and capture. A zero width or height makes capture skip the
     * target resolution.
     */
    var previewSize: Size? = null

    /**
     * Kept so onSaveInstanceState can record whether it is showing and onDestroy can dismiss it.
     */
    var permissionDialog: GuideDialog? = null
    /**
     * Restored in onCreate. onViewReady reopens the guide from it and clears it, but only when the
     * installer reports available.
     */
    var pendingGuide: Boolean = false

    var statusIconHelper: StatusIconHelper? = null

    /**
     * Runs on the main thread through UpdateHandlerCallback. onDestroy clears all pending
     * messages.
     */
    val messageHandler = Handler(Looper.getMainLooper(), UpdateHandlerCallback(this))
    val handler: Handler get() = messageHandler
    val messageStart: Int get() = MSG_INIT_CAMERA
    @JvmField var menuPopup: PopupWindow? = null
    /**
     * Chooses the drawable from statusIconHelper and the background. Values 1 and 2 share one
     * background, and every other value uses the second.
     */
    var iconState: Int = 1
    var scanState: Int = 0
    var retryCount: Int = 0

    override fun getLayoutId(): Int = 2131558746

    override fun onViewReady() {
        super.onViewReady()

        // Missing arguments and a missing key both yield 2.
        stepIndex = arguments?.getInt(NetUtils.decode("", ""), 2) ?: 2

        topTextView = findView(2131364998) as TextView?
        subtitleView = findView(2131364832) as TextView?
        bottomTextView = findView(2131364037) as TextView?
        thumbImageView = findView(2131362186) as ImageView?
        faceOverlay = findView(2131364157) as GraphicOverlay?
        permissionView = findView(2131364552)
        previewView = findView(2131364160) as PreviewView?
        leftTextView = findView(2131364997) as TextView?
        rightTextView = findView(2131364999) as TextView?
        backButton = findView(2131363277) as ImageView?
        cameraSwitchView = findView(2131363276) as ImageView?
        toolbarView = findView(2131362217)
        guideView = findView(2131363273)

        // The cast to non-null LayoutParams requires toolbarView to exist in the layout. The top
        // margin clears the status bar when its height is known, and a fixed offset is used
        // otherwise.
        val statusBarHeight: Int = AppUtils.getStatusBarHeight(context)
        val toolbarParams: ConstraintLayout.LayoutParams =
            toolbarView?.layoutParams as ConstraintLayout.LayoutParams
        toolbarParams.topMargin = if (statusBarHeight > 0) {
            statusBarHeight + resources.getDimensionPixelOffset(2131165777)
        } else {
            resources.getDimensionPixelOffset(2131165914)
        }
        toolbarView?.layoutParams = toolbarParams

        // The preference defaults to true, so the front lens is used until the preference is set
        // false.
        lensFacing = if (SettingsPrefs.getBooleanPref(
                activity,
                NetUtils.decode("", ""),
                true
            )
        ) androidx.camera.core.CameraSelector.LENS_FACING_FRONT else androidx.camera.core.CameraSelector.LENS_FACING_BACK

        topTextView?.let {
            // The top area is the toolbar margin, plus three rows of line height and spacing, plus
            // one extra dimension. For example, 100 + (40 + 10) × 3 + 20 = 270 px.
            bottomPanelHeight = toolbarParams.topMargin + (it.lineHeight + resources.getDimensionPixelSize(
                2131165771
            )) * 3 + resources.getDimensionPixelSize(2131165832)
        }

        // The preview takes a fixed 341:257 height-to-width ratio of the real screen width.
        // Multiplying before the integer division keeps precision: width 1080 gives 368280 / 257 =
        // 1432.
        val previewHeight: Int =
            341 * DisplayUtils.getRealWidthPx(context) / 257
        val subtitleLineHeight: Int = subtitleView?.lineHeight ?: 0
        resources.getDimension(2131165845)
        val screenHeight: Int = DisplayUtils.getRealHeightPx(context)

        // The status bar is subtracted only when AdConfig2 reports ads disabled.
        val availableHeight: Int = if (AdConfig2.isAdEnabled()) {
            screenHeight
        } else {
            screenHeight - DisplayUtils.getStatusBarHeight(context)
        }
        val navBarHeight: Int = DisplayUtils.getNavigationBarHeight(context)
        // This is the height left for the bottom controls. For example, 2400 − 270 − 1432 − 50 −
        // 100 = 548 px; a negative result means the fixed parts already overflow the screen.
        val available: Int = availableHeight - bottomPanelHeight - previewHeight - subtitleLineHeight - navBarHeight

        val minSubtitleHeight: Float = resources.getDimension(2131165732)
        // The number of pixels by which the leftover space misses the minimum. The tier tests
        // below use it only when available is under that minimum.
        val shrink: Float = minSubtitleHeight - available.toFloat()

        val shrinkParams: ConstraintLayout.LayoutParams? =
            bottomTextView?.layoutParams as ConstraintLayout.LayoutParams?
        val thumbParams: ConstraintLayout.LayoutParams? =
            thumbImageView?.layoutParams as ConstraintLayout.LayoutParams?

        // Read by the runnable posted to the overlay, after the adjustments below
        val overlayHeight = Ref.IntRef()
        // The default overlay height, kept unless a tighter tier below replaces it.
        overlayHeight.element = resources.getDimension(2131165753).toInt()

        // Shrink the bottom controls when the screen is too short for them
        if (available < minSubtitleHeight) {
            // The tiers are tested in order and the first match wins. Each one keeps the previous
            // tier's changes and adds more. The first sets the bottom margin. The second also
            // fixes the height. The third also shrinks the overlay and sets a 66 dp thumbnail. The
            // last uses a different margin and a 60 dp thumbnail, and computes overlayOffset.
            if (shrink < resources.getDimension(2131165784)) {
                shrinkParams?.bottomMargin =
                    resources.getDimension(2131165845).toInt()
                bottomTextView?.layoutParams = shrinkParams
            } else if (shrink < resources.getDimension(2131165845)) {
                shrinkParams?.bottomMargin =
                    resources.getDimension(2131165845).toInt()
                shrinkParams?.height = resources.getDimension(2131165895).toInt()
                bottomTextView?.layoutParams = shrinkParams
            } else if (shrink < resources.getDimension(2131165866)) {
                shrinkParams?.bottomMargin =
                    resources.getDimension(2131165845).toInt()
                shrinkParams?.height = resources.getDimension(2131165895).toInt()
                bottomTextView?.layoutParams = shrinkParams
                overlayHeight.element = resources.getDimension(2131165723).toInt()
                thumbParams?.width = DisplayUtils.dpToPx(context, 66f)
                thumbParams?.height = DisplayUtils.dpToPx(context, 66f)
                thumbImageView?.layoutParams = thumbParams
            } else {
                shrinkParams?.bottomMargin =
                    resources.getDimension(2131165814).toInt()
                shrinkParams?.height = resources.getDimension(2131165895).toInt()
                bottomTextView?.layoutParams = shrinkParams

                thumbParams?.width = DisplayUtils.dpToPx(context, 60f)
                thumbParams?.height = DisplayUtils.dpToPx(context, 60f)
                thumbImageView?.layoutParams = thumbParams

                overlayHeight.element = resources.getDimension(2131165723).toInt()
                val realH2: Int = DisplayUtils.getRealHeightPx(context)
                val availableBeforeShrink: Int = if (AdConfig2.isAdEnabled()) {
                    realH2
                } else {
                    realH2 - DisplayUtils.getStatusBarHeight(context)
                }
                val fixedTop: Int = bottomPanelHeight + subtitleLineHeight
                // Recomputes the screen height minus the top area, the subtitle line and the
                // minimum control height, then adds a fixed dimension. For example, 2000 − (270 +
                // 50) − 300 = 1380, and adding 40 gives overlayOffset 1420.
                val remaining: Float = (availableBeforeShrink - fixedTop).toFloat() - minSubtitleHeight
                overlayOffset = remaining + resources.getDimension(2131165866)
            }
        }

        // The overlay receives the offset before the post below, so it sees the -1 sentinel unless
        // the last tier ran.
        faceOverlay?.updatePreviewRect(overlayOffset, bottomPanelHeight)
        faceOverlay?.setNeedDrawFaceOval(true)
        faceOverlay?.let {
            // Posting defers the runnable until after the current main-thread work. It receives
            // the IntRef, so it sees whatever overlay height the tiers chose.
            it.post(DelayedActionRunnable3(2, this, overlayHeight))
        }

        bottomTextView?.setOnClickListener(ClickActionHandler(this, 3))
        thumbImageView?.setOnClickListener(ClickHandler2(this, 3))

        // FlagCache alone decides whether the permission view is shown. The click listener is
        // attached either way.
        if (FlagCache.isEnabled(context)) {
            permissionView?.visibility = View.VISIBLE
        } else {
            permissionView?.visibility = View.GONE
        }

        permissionView?.setOnClickListener(ClickDispatcher6(this, 2))

        // The host activity decides which toolbar buttons appear. Any other host keeps the
        // layout's default visibility.
        if (activity is ScanActivity) {
            backButton?.visibility = View.GONE
            guideView?.visibility = View.GONE
            cameraSwitchView?.visibility = View.VISIBLE
        } else if (activity is GuideActivity) {
            backButton?.visibility = View.VISIBLE
            guideView?.visibility = View.VISIBLE
            cameraSwitchView?.visibility = View.GONE
        }

        cameraSwitchView?.setOnClickListener(SettingsClickHandler(this, 3))
        cameraSwitchView?.setOnClickListener(DialogClickListener(this, 2))
        guideView?.setOnClickListener(QuestionMarkClickListener(this, 1))
        backButton?.setOnClickListener(app.dialog.DialogClickListener(this, 2))

        // The 720×1208, small-phone and 480×800 classes get a smaller text size and tighter
        // padding on the three top labels.
        if (DisplayUtils.isDevice720x1208(context) ||
            DisplayUtils.isSmallPhone(context) ||
            DisplayUtils.isExactly480x800(context)
        ) {
            val smallTextSize: Float = resources.getDimension(2131167221)
            topTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            rightTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            leftTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)

            val padV: Int = resources.getDimension(2131165886).toInt()
            val padH: Int = resources.getDimension(2131165953).toInt()
            val padR: Int = resources.getDimension(2131165735).toInt()
            topTextView?.setPadding(padH, padV, padR, padV)
            rightTextView?.setPadding(padH, padV, padR, padV)
            leftTextView?.setPadding(padH, padV, padR, padV)
        }

        // Starts from the default subtitle size. Three languages switch to a device-dependent
        // size, and the later single-language small-phone check overrides any earlier choice.
        var subtitleSize: Float = resources.getDimension(2131167257)
        val lang: Locale = LanguageManager.currentLocale
        if (lang.getLanguage() == NetUtils.decode("", "") ||
            lang.getLanguage() == NetUtils.decode("", "") ||
            lang.getLanguage() == NetUtils.decode("", "")
        ) {
            subtitleSize = if (DisplayUtils.isDevice720x1208(context) ||
                DisplayUtils.isSmallPhone(context)
            ) {
                resources.getDimension(2131167233)
            } else {
                resources.getDimension(2131167239)
            }
        }
        if (lang.getLanguage() == NetUtils.decode("", "") && DisplayUtils.isSmallPhone(context)) {
            subtitleSize = resources.getDimension(2131167227)
        }
        subtitleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize)

        val lang2: Locale = LanguageManager.currentLocale
        // The bottom text and thumbnail are resized for three languages or the small device
        // classes. The inner check picks a different text size only on 720×1208 with two of those
        // languages.
        if (lang2.getLanguage() == NetUtils.decode("", "") ||
            lang2.getLanguage() == NetUtils.decode("", "") ||
            lang2.getLanguage() == NetUtils.decode("", "") ||
            DisplayUtils.isDevice720x1208(context) ||
            DisplayUtils.isSmallPhone(context) ||
            DisplayUtils.isExactly480x800(context)
        ) {
            var textSize: Float = resources.getDimension(2131167269)
            var thumbSize: Float = resources.getDimension(2131165908)
            if (DisplayUtils.isDevice720x1208(context) &&
                (lang2.getLanguage() == NetUtils.decode("", "") ||
                        lang2.getLanguage() == NetUtils.decode("", ""))
            ) {
                textSize = resources.getDimension(2131167257)
                thumbSize = resources.getDimension(2131165908)
            }
            bottomTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val pad: Int = resources.getDimension(2131165845).toInt()
            bottomTextView?.setPadding(pad, 0, pad, 0)

            // Runs after the shrink tiers, so here it overrides their thumbnail size. The height
            // copies the width to keep the thumbnail square.
            thumbParams?.let {
                it.width = thumbSize.toInt()
                it.height = it.width
                thumbImageView?.layoutParams = it
            }
        }

        // Either goes straight to initCamera or hides the preview while a permission request is
        // pending.
        checkCameraPermission()

        // The installer singleton is created lazily. Its availability acts as three states: true
        // reopens a pending guide, false shows a non-cancelable alert, and any other value
        // registers stateListener to refresh icons later.
        if (ModuleInstaller.instance == null) {
            ModuleInstaller.instance = ModuleInstaller()
        }
        if (ModuleInstaller.instance!!.available == true) {
            if (pendingGuide) {
                showGuideDialog()
                pendingGuide = false
            }
        } else {
            if (ModuleInstaller.instance == null) {
                ModuleInstaller.instance = ModuleInstaller()
            }
            if (ModuleInstaller.instance!!.available == false) {
                try {
                    // Alert failures are only printed, so the view setup is not interrupted.
                    val builder = AlertBuilder(context)
                    builder.setTitle(getString(2132017722))
                    builder.setPositiveButton(android.R.string.ok, null)
                    builder.setCancelable(false)
                    builder.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (ModuleInstaller.instance == null) {
                    ModuleInstaller.instance = ModuleInstaller()
                }
                // Registered here and removed in onDestroy.
                ModuleInstaller.instance!!.listeners.add(stateListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores whether the guide dialog was showing, for onViewReady to reopen it.
            pendingGuide = savedInstanceState.getBoolean(NetUtils.decode("", ""))
        }
    }

    /**
     * Besides dismissing the dialog and unregistering the listener, it clears the handler so a
     * queued MSG_INIT_CAMERA cannot run after destruction, then releases the analyzer.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (permissionDialog?.isShowing == true) {
            permissionDialog!!.dismiss()
        }
        if (ModuleInstaller.instance == null) {
            ModuleInstaller.instance = ModuleInstaller()
        }
        ModuleInstaller.instance!!.listeners.remove(stateListener)
        statusIconHelper?.release()
        messageHandler.removeCallbacksAndMessages(null)
        faceAnalyzer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Only tears down the analyzer and sensor when the camera was set up.
        if (needsPermission) {
            faceAnalyzer?.release()
            statusIconHelper?.release()
            faceAnalyzer?.stopSensor()
        }
    }

    override fun onResume() {
        super.onResume()
        // Allows handleCameraError to log a new event after every resume.
        errorReported = false
        if (needsPermission) {
            // Rebinding on every resume restores the use cases after onPause released the
            // analyzer.
            startCamera()
            faceAnalyzer?.startSensor()
        }
        if (stepIndex == 1) {
            app.core.EventLogger.log(
                context,
                NetUtils.decode("", ""),
                ""
            )
        } else {
            // For example, stepIndex 3 logs the label "2".
            app.core.EventLogger.log(
                context,
                NetUtils.decode("", ""),
                (stepIndex - 1).toString()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val showing: Boolean = permissionDialog?.isShowing == true
        // Saved under the same key onCreate reads, so a dialog open at recreation reappears.
        outState.putBoolean(NetUtils.decode("", ""), showing)
    }

    override fun onStateChanged(settings: ScanSettings) {
        // Writes the layout metrics only while the fragment is attached and its views were bound.
        // Otherwise the settings are left unchanged.
        if (isAdded && !isRemoving && !isDetached && subtitleView != null) {
            settings.quality = bottomPanelHeight
            settings.scale = overlayOffset
        }
    }

    /**
     * The icon goes on the end side in right-to-left layouts and on the start side otherwise. The
     * early return lets context be dereferenced.
     */
    fun updateButtonIcons() {
        if (isDetachedOrFinishing()) {
            return
        }
        if (LanguageManager.isRtl(context!!)) {
            topTextView?.setCompoundDrawables(null, null, statusIconHelper?.getDrawable(iconState), null)
        } else {
            topTextView?.setCompoundDrawables(statusIconHelper?.getDrawable(iconState), null, null, null)
        }
        topTextView?.setBackgroundResource(
            if (iconState == 1 || iconState == 2) 2131230993 else 2131230994
        )
    }

    fun startCamera() {
        // Unbinding everything first prevents duplicate use cases on repeated resumes. A null
        // provider skips the whole method.
        if (cameraProvider != null) {
            cameraProvider!!.unbindAll()
            if (cameraProvider != null) {
                if (previewUseCase != null) {
                    cameraProvider!!.unbind(previewUseCase!!)
                }
                previewView?.let { pv ->
                    val rotation: Int = if (pv.display != null) {
                        // An unattached display falls back to rotation 0.
                        pv.display.rotation
                    } else {
                        0
                    }
                    val validWidth: Int = pv.width.let {
                        if (it == 0 && context == null) {
                            0
                        } else {
                            // An unmeasured view (width 0) falls back to the display width. If
                            // there is also no context, the width stays 0.
                            val w: Int = if (it == 0) {
                                context!!.resources.displayMetrics.widthPixels
                            } else {
                                it
                            }
                            Logger2.logWithTag("getValidWidth width:$w", TAG)
                            w
                        }
                    }
                    val validHeight: Int = pv.height.let {
                        if (it == 0 && context == null) {
                            0
                        } else {
                            // An unmeasured height falls back to the display height plus the
                            // navigation bar. For example, 2200 + 120 gives 2320.
                            val h: Int = if (it == 0) {
                                context!!.resources.displayMetrics.heightPixels +
                                        DisplayUtils.getNavigationBarHeight(context)
                            } else {
                                it
                            }
                            Logger2.logWithTag("getValidHeight height:$h", TAG)
                            h
                        }
                    }
                    previewSize = Size(validWidth, validHeight)

                    val previewBuilder: Preview.Builder = Preview.Builder()
                    previewBuilder.setTargetRotation(rotation)
                    previewBuilder.setTargetResolution(previewSize!!)
                    previewUseCase = previewBuilder.build()

                    val previewSizeRef: Size? = previewSize
                    // The target resolution is applied to capture only when both sides are
                    // non-zero. Otherwise capture uses its default size.
                    analysisConfig = if (previewSizeRef != null &&
                        previewSizeRef.width != 0 &&
                        previewSizeRef.height != 0
                    ) {
                        val b: ImageCapture.Builder = ImageCapture.Builder()
                        b.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        b.setTargetResolution(previewSizeRef)
                        b.build()
                    } else {
                        val b: ImageCapture.Builder = ImageCapture.Builder()
                        b.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        b.build()
                    }

                    if (previewView?.display != null) {
                        analysisConfig?.setTargetRotation(previewView!!.display!!.rotation)
                    }

                    // Bind failures are passed with reportError false, so they are logged but the
                    // preview stays visible.
                    try {
                        cameraProvider?.bindToLifecycle(
                            this,
                            cameraSelector!!,
                            previewUseCase,
                            analysisConfig
                        )
                        previewUseCase?.setSurfaceProvider(previewView?.surfaceProvider)
                    } catch (e: Exception) {
                        handleCameraError(e, false)
                    }
                }
            }

            if (cameraProvider != null) {
                if (imageAnalysis != null) {
                    cameraProvider!!.unbind(imageAnalysis!!)
                }

                // Any previous analyzer is released before a new one is built, so only one is
                // active at a time.
                faceAnalyzer?.release()
                try {
                    faceAnalyzer = FaceScanProcessor(context)
                    faceAnalyzer!!.listener = ArticleCardHolder(this)
                } catch (e: Exception) {
                    // A construction failure hides the preview, disables the overlay and skips
                    // binding analysis.
                    handleCameraError(e, true)
                    return
                }

                val imageAnalysisBuilder: ImageAnalysis.Builder = ImageAnalysis.Builder()
                imageAnalysis = imageAnalysisBuilder.build()
                isAnalyzing = true

                // Frames are delivered on the main executor, so GeneViewBinder runs on the UI
                // thread.
                imageAnalysis!!.setAnalyzer(
                    ContextCompat.getMainExecutor(context!!),
                    GeneViewBinder(this)
                )

                // Analysis is bound in a second call, separate from the preview and capture.
                try {
                    if (cameraProvider != null) {
                        cameraProvider!!.bindToLifecycle(
                            this,
                            cameraSelector!!,
                            imageAnalysis
                        )
                    }
                } catch (e: Exception) {
                    handleCameraError(e, false)
                }
            }
        }
    }

    fun checkCameraPermission() {
        activity?.let {
            // A true result is treated as a pending request: the event is logged and the preview
            // is hidden. False goes straight to initCamera. 10002 is the request code.
            val requested: Boolean = AppUtils.requestPermissionIfNeeded(
                it,
                NetUtils.decode("", ""),
                10002
            )
            needsPermission = !requested
            if (!requested) {
                initCamera()
            } else {
                app.core.EventLogger.log(
                    AppContextHolder.getAppContext(),
                    NetUtils.decode("", ""),
                    ""
                )
                previewView?.visibility = View.GONE
            }
        }
    }

    fun handleCameraError(exception: Exception, reportError: Boolean) {
        // Ignored once the fragment is no longer attached.
        if (!isAdded || isRemoving || isDetached || context == null) {
            return
        }

        // Only an MlKitException with error code 14 is reported, and only once between resumes.
        if (exception is CameraException && exception.errorCode == 14 && !errorReported) {
            errorReported = true
            val json: JSONObject = JSONObject()
            try {
                json.put(
                    NetUtils.decode("", ""),
                    Build.BRAND + "_" + Build.MODEL
                )
                json.put(
                    NetUtils.decode("", ""),
                    if (EmulatorDetector.isEmulator(context)) 1 else 0
                )
                json.put(NetUtils.decode("", ""), exception.localizedMessage)
            } catch (ignored: Exception) {
            }
            val jsonStr: String = json.toString()
            app.core.EventLogger.log(
                context,
                NetUtils.decode("", ""),
                jsonStr
            )
            Logger2.logMessage(jsonStr)
        }

        // When true, the preview is hidden and the overlay disabled, instead of only logging.
        if (reportError) {
            faceOverlay?.isEnabled = false
            previewView?.visibility = View.GONE
        }
    }

    val stateListener: ModuleInstaller.InstallStateListener = object : ModuleInstaller.InstallStateListener {
        // The availability value is ignored, and any change only refreshes the icons.
        override fun onAvailabilityChanged(available: Boolean) {
            if (isDetachedOrFinishing()) {
                return
            }
            updateButtonIcons()
        }
    }

    fun onNextClicked() {
        if (activity is ScanActivity) {
            (activity as ScanActivity).closeScreen()
        } else if (activity is GuideActivity) {
            app.core.EventLogger.log(
                activity,
                NetUtils.decode("", ""),
                NetUtils.decode("", "")
            )
            // showGuideDialog sets skipIntro, so after the first dialog a later click starts the
            // activity directly instead.
            if ((activity as GuideActivity).skipIntro) {
                GuideActivity.startWithDefaults(
                    activity as GuideActivity,
                    1,
                    null,
                    30
                )
            } else {
                showGuideDialog()
            }
        }
    }

    fun showGuideDialog() {
        if (activity is GuideActivity) {
            (activity as GuideActivity).skipIntro = true
        }
        context?.let {
            // Stored so its showing state can be saved and dismissed later.
            permissionDialog = GuideDialog.Factory.create(it, 2, GuideDialogCallback(this))
            permissionDialog!!.show()
        }
    }

    fun requestPermission() {
        context?.let {
            // Posts the callback's invoke to the main thread. Nothing happens without a context.
            TaskRunner.runOnMainThread(it, BrandResultCallback(it, 2)::invoke)
        }
    }

    fun initCamera() {
        // Set before the isAdded check, so pause and resume act on the camera even if setup
        // returns early here.
        needsPermission = true

        if (!isAdded) {
            return
        }

        previewView?.visibility = View.VISIBLE

        val facingSet: LinkedHashSet<LensFacingCameraFilter> = LinkedHashSet()
        // Fails when lensFacing is -1, before any selector is built.
        Preconditions2.checkState(
            "The specified lens facing is invalid.",
            lensFacing != -1
        )
        facingSet.add(LensFacingCameraFilter(lensFacing))
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val application: Application = requireActivity().application
        // The view model is scoped to this fragment, but the observer below uses the activity as
        // its lifecycle owner.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        val providerLiveData = ViewModelProvider(this, factory)
            .get(CameraProviderViewModel::class.java)
            .getCameraProviderLiveData()
        providerLiveData.observe(
            requireActivity(),
            FunctionObserver(ScanCallback(this, 1))
        )

        statusIconHelper = StatusIconHelper(context)
        // Queued after the observer is registered, so the handler runs it on a later main-thread
        // pass.
        messageHandler.sendEmptyMessage(MSG_INIT_CAMERA)
    }

    /**
     * Adapts a ScanCallback to LiveData's Observer. Equality and hash come from the wrapped
     * callback, so two wrappers around the same callback are equal, which LiveData uses when
     * matching observers.
     */
    class FunctionObserver<T>(val function: ScanCallback) :
        Observer<T>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(t: T) {
            function.invoke(t)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
