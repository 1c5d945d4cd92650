/*
 * Runs a full-screen CameraX scanning screen: a preview, a graphic overlay with a face oval, and a
 * looping Lottie scan line sized to that oval. initViews binds the views, adjusts margins on small
 * screens, wires the click listeners, and either starts the camera or waits for the outcome of the
 * camera permission request, which uses code 10002. startCamera builds a lens selector and
 * observes the provider LiveData from CameraProviderViewModel through CameraProviderObserver. Scan
 * outcomes come back through showResult and reach the UI thread only while scanDialog is showing.
 * startFrom and barCode survive recreation through the saved-state bundle.
 */
package face.yoga.exercise.massage.skincare.activity

import analysis.persistence.ScanResult
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.util.Preconditions
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CameraProviderObserver
import app.callbacks.DispatchRunnable
import app.callbacks.FaceOvalLayoutListener
import app.callbacks.MainHandlerProvider
import app.callbacks.MultiActionClickHandler
import app.callbacks.PhotoAndNavigationClickListener
import app.callbacks.ScanCosmeticDismissListener
import app.callbacks.ScanErrorRunnable
import app.callbacks.TaskRunnable2
import app.callbacks.ToggleClickListener
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.EmulatorDetector
import app.core.FlagCache
import app.core.ModuleInstaller
import app.dialog.AlertBuilder
import app.dialog.DialogActionHandler
import app.dialog.PermissionDialogCallback
import app.dialog.ScanBottomSheetDialog
import app.log.Logger2
import app.log2.SettingsPrefs
import app.format.StringFormatter
import app.text.TextFormatter
import app.ui5.CameraProviderViewModel
import barcode.BarcodeProcessor
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ScanCosmeticDialog
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlayBarcode
import java.util.Calendar
import org.json.JSONObject

class ScanCosmeticActivity : BaseActivity() {
    /**
     * Set to true by the permission bottom sheet's callback after a denial. onResume consumes it
     * once, resetting it before it checks the permission again.
     */
    var requestCamera = false
    var hasRunCamera = false
    /**
     * Latch that limits recordError to one report for each activity instance.
     */
    var reported = false
    /**
     * showResult forwards results only while this dialog is showing, and onDestroy dismisses it
     * and drops the reference.
     */
    var scanDialog: ScanCosmeticDialog? = null
    var imgBack: ImageView? = null
    var imgHelp: ImageView? = null
    var cameraView: PreviewView? = null
    var tvHint: TextView? = null
    var tvTitle1: TextView? = null
    var tvTitle2: TextView? = null
    var tvScan: View? = null
    var overlay: GraphicOverlayBarcode? = null
    var Lotti: LottieAnimationView? = null
    var provider: ProcessCameraProvider? = null
    var lifecycleCamera: LifecycleCamera? = null
    var cameraConfig: androidx.camera.core.CameraControl? = null
    var preview: androidx.camera.core.Preview? = null
    var analysis: androidx.camera.core.ImageAnalysis? = null
    var processor: BarcodeProcessor? = null
    var isScanning = false
    var cameraStarted = false
    /**
     * Holds the inverse of the permission helper's result. When true, onPause unbinds every use
     * case from the provider and onResume posts DispatchRunnable to the preview view.
     */
    var needBindCamera = false
    /**
     * Replaced from saved state in onCreate, with DEFAULT_BAR_CODE as the fallback, and written
     * back in onSaveInstanceState.
     */
    var barCode: String? = app.strings.NetUtils.decodeString("", "")
    var cameraSelector: CameraSelector? = null
    /**
     * Starts true and is cleared in initViews when the installer reports that it is unavailable.
     * After that, only stateListener changes it.
     */
    var isCameraProductOpen = true

    /**
     * Lazy, so reading value in onDestroy creates the handler if nothing used it earlier, and then
     * clears every pending callback and message on it.
     */
    val mHandler = lazy(MainHandlerProvider())
    /**
     * Ignores changes once the activity is finishing or destroyed. The same object is added in
     * initViews and removed in onDestroy, so the removal matches the registration.
     */
    val stateListener = object : ModuleInstaller.InstallStateListener {
        override fun onAvailabilityChanged(available: Boolean) {
            if (!isFinishing && !isDestroyed) {
                isCameraProductOpen = available
            }
        }
    }

    /**
     * Defaults to 1 when neither the intent nor the saved state supplies it, and is sent as the
     * value of the open event at the end of initViews.
     */
    var startFrom = 1

    override fun getLayoutId(): Int = R.layout.scan_cosmetic_activity

    override fun initViews() {


        imgHelp  = findViewById(R.id.img_camera_help)
        imgBack  = findViewById(R.id.img_back)
        cameraView  = findViewById(R.id.preview_view)
        tvHint  = findViewById(R.id.tv_camera_tip)
        tvTitle1 = findViewById(R.id.tv_camera_title)
        tvTitle2  = findViewById(R.id.tv_camera_sub_title)
        tvScan  = findViewById(R.id.bt_use_face_shape)
        overlay  = findViewById(R.id.graphic_overlay)
        Lotti  = findViewById(R.id.scan_line)
        // All of the remaining setup runs inside this block. The tip view is made visible only
        // when FlagCache.isEnabled is true, and otherwise keeps its layout visibility.
        findViewById<TextView>(R.id.tv_barcode_tip).let { barTip->
            if (FlagCache.isEnabled(this)){
                barTip.isVisible =true
            }
            resources.getDimension(R.dimen.scan_tip_offset)

            Lotti?.apply {
                // Loops forever once it plays, but playback starts only after the view has been
                // sized to the face oval.
                setAnimation(app.strings.NetUtils.decodeString("", ""))
                repeatCount = LottieDrawable.INFINITE
            }
            overlay?.setFrame(-1f, 0)
            overlay?.needDrawFaceOval = true
            overlay?.let {
                // If the overlay has never been laid out or has a layout pending, sizing is left
                // to a FaceOvalLayoutListener that reacts to layout changes. Otherwise it runs
                // immediately in the branch below.
                if (!it.isLaidOut || it.isLayoutRequested) {
                    it.addOnLayoutChangeListener(FaceOvalLayoutListener(this))
                } else if (!isFinishing && !isDestroyed) {
                    // Fit the scan animation to the face oval once the overlay has its size
                    overlay?.faceOvalRect?.let { faceOvalRect ->
                        val lottiParams = Lotti?.layoutParams as? ConstraintLayout.LayoutParams
                        // Example: an oval 600 px wide and 800 px high with its top at 300 px
                        // gives the animation 600 by 800 px and a top margin of 300 px, so it
                        // covers the oval. toInt truncates any fractions.
                        lottiParams?.width = faceOvalRect.width().toInt()
                        lottiParams?.height = faceOvalRect.height().toInt()
                        lottiParams?.topMargin = faceOvalRect.top.toInt()
                        Lotti?.layoutParams = lottiParams
                        Lotti?.playAnimation()
                    }
                }
            }
            overlay?.post(TaskRunnable2(this, 1))

            tvHint?.let {
                val hintText = resources.getString(R.string.txt_real_time)
                TextFormatter.applyFormattedText("", "", hintText, hintText, it)
            }
            tvTitle1?.let {
                val titleText = resources.getString(R.string.scan_cam_title)
                TextFormatter.applyFormattedText("", "", titleText, titleText, it)
            }

            barTip.setOnClickListener(ScanCosmeticTipClickListener(this))
            // On any of the three small-screen checks, the title's top margin becomes d_50 and the
            // scan button's bottom margin becomes d_72.
            if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this) || DisplayUtils.isExactly480x800(this)) {
                val topHeight = resources.getDimension(R.dimen.d_50).toInt()
                val params = tvTitle1?.layoutParams as? ConstraintLayout.LayoutParams
                params?.topMargin = topHeight
                tvTitle1?.layoutParams = params
                val bottomHeight = resources.getDimension(R.dimen.d_72).toInt()
                val bpParams = tvScan?.layoutParams as? ConstraintLayout.LayoutParams
                bpParams?.bottomMargin = bottomHeight
                tvScan?.layoutParams = bpParams
            }

            imgHelp ?.setOnClickListener(PhotoAndNavigationClickListener(this, 1))
            tvScan ?.setOnClickListener(ScanCosmeticDemoClickListener(this))

            imgBack?.setOnClickListener(ToggleClickListener(this, 1))

            // A false result starts the camera here. A true result leaves it to
            // onRequestPermissionsResult, which handles the same code 10002.
            val requested  = AppUtils.requestPermissionIfNeeded(
                this,
                app.strings.NetUtils.decodeString("", ""),
                10002
            )
            needBindCamera  = !requested
            if (!requested) {
                startCamera()
            }

            // Creates the shared installer on first use. The same guard is repeated before each
            // later access to the instance.
            if (ModuleInstaller.instance == null) {
                ModuleInstaller.instance = ModuleInstaller()
            }
            val installer = ModuleInstaller.instance!!
            // Only an explicit false takes this branch and shows a non-cancelable alert with just
            // an OK button. Any other value registers stateListener instead.
            if (installer.available == false) {
                isCameraProductOpen  = false
                // Exceptions from building or showing the alert are printed and swallowed, so
                // setup continues.
                try {
                    AlertBuilder(this).apply {
                        setMessage(getString(R.string.dialog_button_update_later))
                        setPositiveButton(android.R.string.ok, null)
                        setCancelable(false)
                    }.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (ModuleInstaller.instance == null) {
                    ModuleInstaller.instance = ModuleInstaller()
                }
                ModuleInstaller.instance!!.listeners.add(stateListener)
            }

            EventLogger.logEvent(this, app.strings.NetUtils.decodeString("", ""), startFrom.toString())
        }
    }


    override fun isNotActionInfoPage(): Boolean = false


    /**
     * Reports only ML Kit exceptions with error code 14 while the activity is alive, and at most
     * once. The JSON holds brand and model joined by an underscore, an emulator flag of 1 or 0,
     * and the message. A failing put is swallowed, so the fields added before it are still logged.
     */
    fun recordError(exception: Exception?) {
        if (!isFinishing && !isDestroyed && exception is com.google.mlkit.common.MlKitException) {
            if (exception.errorCode == 14) {
                if (!reported) {
                    reported = true
                    val json = JSONObject()
                    try {
                        json.put(app.strings.NetUtils.decodeString("", ""), Build.BRAND + "_" + Build.MODEL)
                        json.put(app.strings.NetUtils.decodeString("", ""), if (EmulatorDetector.isEmulator(this)) 1 else 0)
                        json.put(app.strings.NetUtils.decodeString("", ""), exception.localizedMessage as Any?)
                    } catch (e: Exception) {
                    }
                    val jsonMessage: String = json.toString()
                    EventLogger.logEvent(this, StringFormatter.format("", "", jsonMessage, "", ""), jsonMessage)
                    app.strings.NetUtils.decodeString("", "")
                    Logger2.log(jsonMessage)
                }
            }
        }
    }

    /**
     * Preconditions.checkArgument throws IllegalArgumentException if lensFacing is -1. The
     * provider LiveData is observed with this activity as the lifecycle owner, so delivery stops
     * when the activity is destroyed.
     */
    fun startCamera() {
        if (!isDestroyed && !isFinishing) {
            val facing = lensFacing
            Preconditions.checkArgument(facing != -1, "The specified lens facing is invalid.")
            cameraSelector  = CameraSelector.Builder().requireLensFacing(facing).build()

            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[CameraProviderViewModel::class.java].cameraProviderLiveData!!.observe(
                this,
                CameraProviderObserver(this)
            )
        }
    }

    /**
     * Sends a one-time event while a boolean preference is still true, then clears it. It also
     * keeps a per-day usage counter and sends an event chosen by its bucket.
     */
    fun updateDailyUsage() {
        if (SettingsPrefs.getBooleanPref(this, app.strings.NetUtils.decodeString("", ""), true)) {
            AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, this, app.strings.NetUtils.decodeString("", ""))
            SettingsPrefs.putBooleanAndNotify(this, app.strings.NetUtils.decodeString("", ""), false)
        }
        val calendar = Calendar.getInstance()
        // Calendar fields 1, 2 and 5 are year, zero-based month and day of month, so month index 2
        // is written as 3 with no zero padding.
        val str2 = calendar.get(1).toString() + "-" + (calendar.get(2) + 1) + "-" + calendar.get(5)
        // The usage counter restarts each day
        if (SettingsPrefs.getStringPref(this, app.strings.NetUtils.decodeString("", ""), "") != str2) {
            SettingsPrefs.putIntAndCommit(this, 1, app.strings.NetUtils.decodeString("", ""))
            SettingsPrefs.putStringPref(this, app.strings.NetUtils.decodeString("", ""), str2)
        }
        // Trace: on the first call of a new day the counter is reset to 1, the else bucket is
        // chosen and 2 is stored. On the next call, 2 selects the "2 or more" bucket. A counter of
        // 7 falls in the 6 to 9 bucket and 8 is stored.
        val everyDayTimes = SettingsPrefs.getIntOr(this, 1, app.strings.NetUtils.decodeString("", ""))
        val eventKey =
            when {
                everyDayTimes >= 10 -> app.strings.NetUtils.decodeString("", "")
                everyDayTimes >= 6 -> app.strings.NetUtils.decodeString("", "")
                everyDayTimes >= 2 -> app.strings.NetUtils.decodeString("", "")
                else -> app.strings.NetUtils.decodeString("", "")
            }
        AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, this, eventKey)
        SettingsPrefs.putIntAndCommit(this, everyDayTimes + 1, app.strings.NetUtils.decodeString("", ""))
        EventLogger.logEvent(this, app.strings.NetUtils.decodeString("", ""), "")
        AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, this, app.strings.NetUtils.decodeString("", ""))
    }

    /**
     * Synchronized on the activity, so it can be called from a background thread. Results are
     * dropped when the activity is finishing or destroyed, or when no dialog is showing. Otherwise
     * all three arguments go to ScanErrorRunnable on the UI thread.
     */
    @Synchronized
    fun showResult(success : Boolean, result: ScanResult?, throwable: Exception?) {
        if (isFinishing || isDestroyed ) return
        scanDialog?.takeIf { it.isShowing }?.let {
            runOnUiThread(ScanErrorRunnable(success,result,this,throwable))
        }
    }

    /**
     * Clears the one-time flag through the application context after super.finish, and only if the
     * flag is still true.
     */
    override fun finish() {
        super.finish()
        if (SettingsPrefs.getBooleanPref(AppContextHolder.getContext(),
                app.strings.NetUtils.decodeString("", ""),
                true)) {
            SettingsPrefs.putBooleanAndNotify(AppContextHolder.getContext(),
                app.strings.NetUtils.decodeString("", ""), false)
        }
    }

    /**
     * Saved state takes precedence over the intent extra for startFrom, and barCode is restored
     * only from saved state. Both are read before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            startFrom  = it.getInt(START_FROM_KEY,1)
            barCode  = it.getString(BAR_CODE_KEY,DEFAULT_BAR_CODE)
        } ?: run {
            startFrom = intent.getIntExtra(START_FROM_KEY,1)
        }
        super.onCreate(savedInstanceState)
        val currentWindow = window
        val decorView = window.decorView
        val insets = androidx.core.view.WindowCompat.getInsetsController(currentWindow, decorView)
        app.strings.NetUtils.decodeString("", "")
        // Turning off the light status bar appearance makes the status bar icons light over the
        // camera screen.
        if (insets.isAppearanceLightStatusBars) {
            insets.isAppearanceLightStatusBars = false
        }
    }

    /**
     * Detaches stateListener from the shared installer, cancels the handler's queue and the
     * animation, then dismisses the dialog and releases the processor, nulling the references so
     * later calls through them do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        provider = null
        preview = null

        if (ModuleInstaller.instance == null) {
            ModuleInstaller.instance = ModuleInstaller()
        }
        ModuleInstaller.instance!!.listeners.remove(stateListener)

        (mHandler.value as Handler).removeCallbacksAndMessages(null)
        Lotti?.cancelAnimation()
        scanDialog?.dismiss()
        scanDialog= null
        processor?.release()
        processor = null
    }

    /**
     * The processor is released on every pause but keeps its reference, unlike in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        if (needBindCamera) {
            provider?.unbindAll()
        }
        processor?.release()
    }

    override fun onRequestPermissionsResult(requestCode : Int, permissions : Array<out String>, grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, for example after an interrupted request, does nothing.
        if (requestCode == 10002 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
                return
            }

            // The callback only sets requestCamera, so the retry happens in the next onResume
            // rather than right away.
            PermissionDialogCallback {
                requestCamera = true
            }.let {
                app.strings.NetUtils.decodeString("", "")
                app.strings.NetUtils.decodeString("", "")
                // The bottom sheet cannot be dismissed by touching outside it. On 720x1208
                // devices, both texts are set to d_38 pixels.
                ScanBottomSheetDialog(this, R.style.DialogTheme).apply {
                    callback = it
                    dismissed = false
                    setContentView(R.layout.dialog_scan_customize_permission)
                    titleText = findViewById(R.id.title_text)
                    subText = findViewById(R.id.sub_text)
                    titleText?.setOnClickListener(MultiActionClickHandler(this,2))
                    subText?.setOnClickListener(DialogActionHandler(this,1))
                    setCanceledOnTouchOutside(false)
                    if (DisplayUtils.isDevice720x1208(context)) {
                        val horizontalPadding =
                            context.resources.getDimensionPixelSize(R.dimen.d_50)
                        val titleTopMargin = context.resources.getDimensionPixelSize(R.dimen.d_32)
                        val centerTextHeight =
                            context.resources.getDimensionPixelSize(R.dimen.custom_permission_img_height)
                        val textFontSize = context.resources.getDimensionPixelSize(R.dimen.d_38)
                        this.titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize.toFloat())
                        this.subText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize.toFloat())
                    }
                    setOnDismissListener(ScanCosmeticDismissListener(this,this@ScanCosmeticActivity))
                }.show()
            }
        }
    }

    /**
     * A pending retry either starts the camera, when the permission is now held, or asks again
     * with code 10002. Without a retry, an activity that needs rebinding posts DispatchRunnable to
     * the preview view.
     */
    override fun onResume() {
        super.onResume()
        if (requestCamera) {
            requestCamera = false
            if (androidx.core.content.ContextCompat.checkSelfPermission(this,app.strings.NetUtils.decodeString("", "")) == 0) {
                startCamera()
            } else {
                val requested = AppUtils.requestPermissionIfNeeded(this,app.strings.NetUtils.decodeString("", ""),10002)
                needBindCamera = !requested
                if (!requested) {
                    startCamera()
                }
            }
        } else if (needBindCamera){
            cameraView?.post(DispatchRunnable(this,0))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BAR_CODE_KEY,barCode)
        outState.putInt(START_FROM_KEY,startFrom)
    }

    /**
     * 1 is CameraX's back-facing lens constant, so the precondition in startCamera passes.
     */
    val lensFacing  = 1

    /**
     * Holds the keys for the intent extra and the saved state, and the launcher.
     */
    companion object Launcher {
        @JvmField
        val BAR_CODE_KEY: String = app.strings.NetUtils.decodeString("", "")

        @JvmField
        val DEFAULT_BAR_CODE: String = app.strings.NetUtils.decodeString("", "")

        @JvmField
        val START_FROM_KEY: String = app.strings.NetUtils.decodeString("", "")

        @JvmField
        val EXTRA_KEY: String = app.strings.NetUtils.decodeString("", "")

        /**
         * Passes startFrom as an int extra. On SDK 35 and above, the transition animation is
         * suppressed with zero enter and exit resources.
         */
        fun start(activity: Activity, startFrom: Int) {
            val intent = Intent(activity, ScanCosmeticActivity::class.java)
            intent.putExtra(app.strings.NetUtils.decodeString("", ""), startFrom)
            activity.startActivity(intent)
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0,0)
            }
        }
    }

}
