/*
 * Sets up a face-scanning camera screen. It finds its views, sizes the hint text and close button
 * for the locale and screen, and then either starts the camera or asks for camera permission.
 * startCamera picks the lens from lensFacing, observes a ProcessCameraProvider from
 * CameraProviderViewModel, and sends MSG_START_CAMERA to the main-thread handler, whose
 * ButtonStateHandler callback carries on from there. The lifecycle methods are tied to
 * hasCameraPermission: onResume reposts a camera start task and starts the analyzer's sensor, and
 * onPause releases the analyzer and orientation helper and stops the sensor. checkDestroyed guards
 * callbacks that may arrive after the fragment is gone.
 */
package app.ui8

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.impl.LensFacingCameraFilter
import androidx.core.util.Preconditions
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ClickDispatcher3
import app.callbacks.CoachVoiceClickListener
import app.callbacks.TaskRunnable
import com.google.mlkit.common.MlKitException as CameraException
import app.core.DisplayUtils
import app.core.EmulatorDetector
import app.core.ModuleInstaller
import app.dialog.AlertBuilder
import app.dialog.DialogActionClickListener2
import app.dialog.PermissionBottomSheetDialog
import app.locale.LanguageManager
import app.log.Logger2
import app.log2.SettingsPrefs
import app.runner.CameraStartTask
import app.scan.FaceScanProcessor
import app.strings.NetUtils
import app.tasks.ViewActionTask
import app.tutorial.GuideDrawableHelper
import app.ui.exercise.DispatchingClickListener
import app.ui.exercise.TakePhotoClickListener
import app.ui.overlay.DeferredAction
import app.ui4.SelectionListener
import app.ui5.CameraProviderViewModel
import app.context.AppContextHolder
import app.core.EventLogger
import base.BaseFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay2
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FaceScanFragment : BaseFragment() {

    /**
     * Guards the report in onCameraError; onResume sets it back to false.
     */
    var errorReported = false
    /**
     * Message what-values for handler; startCamera sends MSG_START_CAMERA with sendEmptyMessage.
     */
    val MSG_START_CAMERA = 0x457
    val MSG_RETRY = 0x458
    /**
     * Passed as the first argument of graphicOverlay.updateRatio in setupViews.
     */
    val button_ = -1f
    var cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider? = null
    var faceAnalyzer: FaceScanProcessor? = null
    var blindSetting = false
    var imageAnalysis: androidx.camera.core.Preview? = null
    var cameraSelector: CameraSelector? = null
    var captureButton: AppCompatImageView? = null
    var switchCameraButton: AppCompatImageView? = null
    var skipView: View? = null
    var closeButton: AppCompatImageView? = null
    var hintText: TextView? = null
    var previewView: PreviewView? = null
    var graphicOverlay: GraphicOverlay2? = null
    /**
     * Becomes true when the permission check passes or when startCamera runs; onPause and onResume
     * touch the analyzer and camera only while it is set.
     */
    var hasCameraPermission = false
    /**
     * setupViews overwrites this from a boolean preference: true (the default) gives 0 and false
     * gives 1, which are CameraX's front and back lens constants. startCamera builds its
     * CameraSelector from it.
     */
    var lensFacing = 0x1
    var previousState = 0x1
    var counter = 0
    var cameraState = 0
    var useCaseGroup: androidx.camera.core.ImageAnalysis? = null
    var previewUseCase: androidx.camera.core.ImageCapture? = null
    var capturing = false
    var previewSize: Size? = null
    var orientationListener: GuideDrawableHelper? = null
    /**
     * Built on the main looper, so messages run on the UI thread through the ButtonStateHandler
     * callback; onDestroy removes every pending message.
     */
    val handler = Handler(Looper.getMainLooper(), ButtonStateHandler(this))

    override fun setupViews() {
        // findView results are cast to nullable types, so each view is null-checked before it is
        // used below.
        previewView = findView(2131364160) as PreviewView?
        captureButton = findView(2131363133) as AppCompatImageView?
        val titleView = findView(2131364744) as AppCompatTextView?
        switchCameraButton = findView(2131363296) as AppCompatImageView?
        closeButton = findView(2131363137) as AppCompatImageView?
        hintText = findView(2131364832) as TextView?
        graphicOverlay = findView(2131364157) as GraphicOverlay2?
        skipView = findView(2131364552)
        if (previewView != null) {
            // View.post queues the task on the UI thread, so it runs after this setup pass returns
            // instead of during it.
            previewView!!.post(TaskRunnable(this, 5))
        }
        lensFacing = if (!SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true)) 1 else 0
        // overlay height derived from the screen width at a 341:257 ratio
        val overlayHeight = DisplayUtils.getScreenWidth(context) * 341 / 257
        val lineHeight = if (hintText == null) 0 else hintText!!.lineHeight
        resources.getDimension(2131165845)
        // Height left below the overlay and one hint line. For example, a 1080-wide screen gives
        // an overlay of about 1432, so a 2340-high screen with a 60-pixel line height leaves about
        // 848.
        val remainingHeight = DisplayUtils.getScreenHeight(context) - overlayHeight - lineHeight
        val minHeight = resources.getDimension(2131165732)
        // Kept in an IntRef so the DeferredAction posted below receives a mutable box rather than
        // a plain int.
        val topMargin = Ref.IntRef()
        topMargin.element = resources.getDimension(2131165753).toInt()
        val remaining = remainingHeight.toFloat()
        if (remaining < minHeight && !(minHeight - remaining < resources.getDimension(2131165784))) {
            resources.getDimension(2131165845)
        }
        if (graphicOverlay != null) {
            graphicOverlay!!.updateRatio(button_, 0)
        }
        if (graphicOverlay != null) {
            graphicOverlay!!.setNeedDrawFaceOval(true)
        }
        if (graphicOverlay != null) {
            // Posting delays the action until the overlay's queued layout work has run; it
            // receives this fragment and topMargin.
            graphicOverlay!!.post(DeferredAction(4, this, topMargin))
        }
        if (switchCameraButton != null) {
            switchCameraButton!!.setOnClickListener(DispatchingClickListener(this, 1))
        }
        if (closeButton != null) {
            closeButton!!.setOnClickListener(TakePhotoClickListener(this, 1))
        }
        if (skipView != null) {
            skipView!!.visibility = View.GONE
        }
        if (skipView != null) {
            // The hidden skipView still gets the same ClickDispatcher3 argument as captureButton.
            skipView!!.setOnClickListener(ClickDispatcher3(this, 2))
        }
        if (captureButton != null) {
            captureButton!!.setOnClickListener(ClickDispatcher3(this, 2))
        }
        if (!DisplayUtils.isDevice720x1208(context) && !DisplayUtils.isSmallDevice(context)) {
            DisplayUtils.isShortScreen(context)
        }
        // Default hint size; for three locales it is replaced by one of two other dimensions,
        // chosen by whether the screen is small.
        var textSize = resources.getDimension(2131167257)
        if (LanguageManager.locale.language == NetUtils.decodeString("", "")
            || LanguageManager.locale.language == NetUtils.decodeString("", "")
            || LanguageManager.locale.language == NetUtils.decodeString("", "")
        ) {
            textSize = if (!DisplayUtils.isDevice720x1208(context) && !DisplayUtils.isSmallDevice(context))
                resources.getDimension(2131167239)
            else
                resources.getDimension(2131167233)
        }
        if (hintText != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            hintText!!.setTextSize(0, textSize)
        }
        // For the same three locales or any small or short screen, the close button is shrunk to a
        // fixed size.
        if (LanguageManager.locale.language == NetUtils.decodeString("", "")
            || LanguageManager.locale.language == NetUtils.decodeString("", "")
            || LanguageManager.locale.language == NetUtils.decodeString("", "")
            || DisplayUtils.isDevice720x1208(context)
            || DisplayUtils.isSmallDevice(context) || DisplayUtils.isShortScreen(context)
        ) {
            val buttonSize = resources.getDimension(2131165920)
            val params: ViewGroup.MarginLayoutParams? =
                (if (closeButton != null) closeButton!!.layoutParams else null) as ConstraintLayout.LayoutParams?
            if (params != null) {
                params.width = buttonSize.toInt()
                // Height copies width, so the button stays square.
                params.height = params.width
                if (closeButton != null) {
                    closeButton!!.layoutParams = params
                }
            }
        }

        if (activity != null) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            val isPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(activity!!, NetUtils.decodeString("", "")) == 0
            hasCameraPermission = isPermissionGranted
            if (!isPermissionGranted) {
                val askedBefore = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                if (graphicOverlay != null) {
                    graphicOverlay!!.setHasPermission(false)
                }
                // When the system would show no rationale but the preference says the user was
                // asked before, the permission is requested again directly with request code
                // 10002. Otherwise the preference is set and an explanatory bottom sheet is shown
                // first.
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity!!, NetUtils.decodeString("", "")) && askedBefore) {
                    EventLogger.log(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    androidx.core.app.ActivityCompat.requestPermissions(activity!!, arrayOf(NetUtils.decodeString("", "")), 10002)
                } else {
                    SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), true)
                    val dialogMode = PermissionBottomSheetDialog.mode
                    val hostActivity = activity!!
                    val selectionListener = SelectionListener(this, 3)
                    NetUtils.decodeString("", "")
                    NetUtils.decodeString("", "")
                    // The sheet is built by hand here: content view, then title and message views,
                    // then their click handlers.
                    val dialog = PermissionBottomSheetDialog(hostActivity, 2132082988)
                    dialog.actionListener = selectionListener
                    dialog.actionTaken = false
                    dialog.setContentView(2131558582)
                    dialog.tvTitle = dialog.findViewById<TextView>(2131364805)
                    dialog.tvMsg = dialog.findViewById<TextView>(2131364806)
                    if (dialog.tvTitle != null) {
                        dialog.tvTitle!!.setOnClickListener(DialogActionClickListener2(dialog, 0))
                    }
                    if (dialog.tvMsg != null) {
                        dialog.tvMsg!!.setOnClickListener(CoachVoiceClickListener(dialog, 3))
                    }
                    // Taps outside do not close the sheet; when it is dismissed,
                    // PermissionDialogDismissListener receives both the dialog and this fragment.
                    dialog.setCanceledOnTouchOutside(false)
                    // On 720x1208 devices both texts use the txt_msg13 pixel size.
                    if (DisplayUtils.isDevice720x1208(dialog.getContext())) {
                        dialog.getContext().getResources().getDimensionPixelSize(R.dimen.content_h)
                        dialog.getContext().getResources().getDimensionPixelSize(R.dimen.mutl5)
                        dialog.getContext().getResources().getDimensionPixelSize(R.dimen.btv_h)
                        val tSize = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.txt_msg13)
                        if (dialog.tvTitle != null) {
                            dialog.tvTitle!!.setTextSize(0, tSize.toFloat())
                        }
                        if (dialog.tvMsg != null) {
                            dialog.tvMsg!!.setTextSize(0, tSize.toFloat())
                        }
                    }
                    dialog.setOnDismissListener(PermissionDialogDismissListener(dialog, this))
                    dialog.show()
                }
            }
            // Here hasCameraPermission is true only if the permission was already granted. While a
            // request or dialog is pending, the preview stays hidden until startCamera makes it
            // visible.
            if (hasCameraPermission) {
                startCamera()
            } else if (previewView != null) {
                previewView!!.setVisibility(View.GONE)
            }
        }

        // Lazily creates the shared ModuleInstaller instance on first use.
        if (ModuleInstaller.instance == null) {
            ModuleInstaller.instance = ModuleInstaller()
        }
        val moduleInstaller = ModuleInstaller.instance
        // The alert is shown only when available is exactly false; any exception from building or
        // showing it is caught and printed.
        if (moduleInstaller!!.available == false) {
            try {
                val builder: AlertDialog.Builder = AlertBuilder(context)
                builder.setMessage(getString(2132017722))
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setCancelable(false)
                builder.create().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewReady() {
    }

    /**
     * Returns at once if the fragment is gone. Otherwise it may send one error report, and when
     * disablePreview is true it disables the overlay and hides the preview.
     */
    fun onCameraError(exception: Exception, message: String, disablePreview: Boolean) {
        if (checkDestroyed()) {
            return
        }
        // report the camera error code 14 only once per resume
        if (exception is CameraException && exception.errorCode == 14 && !errorReported) {
            errorReported = true
            val json = JSONObject()
            // JSONObject.put can throw; the catch keeps whatever fields were already added, and
            // that partial object is still reported.
            try {
                json.put(NetUtils.decodeString("", ""), Build.BRAND + "_" + Build.MODEL)
                json.put(NetUtils.decodeString("", ""), if (EmulatorDetector.isEmulator(AppContextHolder.get())) 1 else 0)
                json.put(NetUtils.decodeString("", ""), exception.localizedMessage)
            } catch (e: Exception) {
            }
            // The same JSON string goes both to EventLogger and to Logger2.
            val report = json.toString()
            EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), report)
            NetUtils.decodeString("", "")
            Logger2.log(report)
        }
        if (disablePreview) {
            if (graphicOverlay != null) {
                graphicOverlay!!.isEnabled = false
            }
            if (previewView != null) {
                previewView!!.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (orientationListener != null) {
            orientationListener!!.release()
        }
        // A null token removes every pending callback and message, so ButtonStateHandler cannot
        // run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        if (faceAnalyzer != null) {
            faceAnalyzer!!.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Teardown happens only when permission was held; startSensor in onResume is the
        // counterpart of stopSensor here.
        if (hasCameraPermission) {
            if (faceAnalyzer != null) {
                faceAnalyzer!!.release()
            }
            if (orientationListener != null) {
                orientationListener!!.release()
            }
            if (faceAnalyzer != null) {
                faceAnalyzer!!.stopSensor()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_image_scanner
    }

    override fun onResume() {
        super.onResume()
        errorReported = false

        if (hasCameraPermission) {
            if (previewView != null) {
                // Restarting the camera is posted to the preview view, so it runs on the UI thread
                // after onResume returns.
                previewView!!.post(CameraStartTask(this, 8))
            }
            if (faceAnalyzer != null) {
                faceAnalyzer!!.startSensor()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /** The third readiness value of the capture controls, with cameraState and counter. */
    val stateA: Int get() = previousState

    /** Set while a capture is being taken; cleared when it fails so the button works again. */
    var isRequestingPermission: Boolean
        get() = capturing
        set(value) {
            // Backing field is capturing.
            capturing = value
        }

    fun isFragmentActive(): Boolean = checkDestroyed()

    /** The camera permission was granted: the camera starts. */
    fun onPermissionGranted() = startCamera()

    /**
     * Returns false only when the fragment is added, not removing, not detached and has a live
     * activity that is neither finishing nor destroyed; every other case counts as destroyed.
     */
    fun checkDestroyed(): Boolean {
        if (isAdded && !isRemoving && !isDetached && activity != null) {
            if (!activity!!.isFinishing) {
                if (!activity!!.isDestroyed) {
                    return false
                }
            }
        }
        return true
    }

    fun postToUi() {
        if (checkDestroyed()) {
            return
        }
        // Runs ViewActionTask on the UI thread; activity?. skips it if the activity is null.
        activity?.runOnUiThread(ViewActionTask(this, 6))
    }

    /**
     * 打开相机
     */
    fun startCamera() {
        // These updates happen before the destroyed check, so the flag and overlay state change
        // even when the camera is then not started.
        hasCameraPermission = true
        if (graphicOverlay != null) {
            graphicOverlay!!.setHasPermission(true)
        }
        if (checkDestroyed()) {
            return
        }
        if (previewView != null) {
            previewView!!.setVisibility(View.VISIBLE)
        }
        val cameraSelectorBuilder = LinkedHashSet<LensFacingCameraFilter>()
        val facing = lensFacing
        // Throws IllegalArgumentException if facing is -1; the values 0 and 1 set in setupViews
        // pass.
        Preconditions.checkArgument(facing != -1, "The specified lens facing is invalid.")
        cameraSelectorBuilder.add(LensFacingCameraFilter(facing))
        cameraSelector = CameraSelector.Builder().requireLensFacing(facing).build()
        val application = requireActivity().application
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so repeated startCamera
        // calls get the same instance and LiveData.
        val cameraProviderLiveData = ViewModelProvider(this, factory).get(CameraProviderViewModel::class.java).getCameraProviderLiveData()
        // The observer is tied to the fragment's lifecycle; null emissions are ignored, so the
        // last provider received is kept.
        cameraProviderLiveData.observe(this, Observer { newcameraProvider2 ->
            if (newcameraProvider2 != null) {
                cameraProvider = newcameraProvider2
            }
        })
        // A new helper is created on every call; onPause and onDestroy release it.
        orientationListener = GuideDrawableHelper(context)
        // Handled later on the main thread by the ButtonStateHandler callback, not inside this
        // call.
        handler.sendEmptyMessage(MSG_START_CAMERA)
    }

    companion object {
        @JvmField
        val TAG = NetUtils.decodeString("", "")

        @JvmStatic
        fun isNear(i: Int, i2: Int): Boolean {
            // True when the two values differ by less than 35: isNear(100, 134) is true and
            // isNear(100, 135) is false, whichever argument is larger.
            return Math.abs(i - i2) < 35
        }
    }
}
