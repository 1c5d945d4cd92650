/*
 * Shows the captured face photo on a result screen, fits the progress bar and title into the space
 * below it, and runs two pipelines on that photo: on-device face detection in detectFaces and
 * region analysis in startAnalysis. onViewReady must run first, because it loads bitmap and face
 * from the host activity and both pipelines return early without a usable bitmap. Analysis
 * progress, errors and results come back through analysisListener, which animates the bar, stores
 * result and passes it to onResultReady. Errors go to showError, which shows a blocking dialog on
 * GuideTipFragment pages and otherwise substitutes a fallback result. onPause, onDestroy and
 * navigateBack stop the detector, the analysis and the dialog.
 */
package guide

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu

import app.adapters.TaskRunnable as AdapterTaskRunnable
import app.callback2.LayoutRunnable
import app.callback2.TaskRunnable
import app.callbacks.ClickDispatcher5
import app.format.StringFormatter as Formats
import app.core.AppUtils2
import app.core.DisplayUtils
import app.util.file.FileUtils
import app.core.ModuleInstaller
import app.cosmetics.list.AnimationUpdater
import app.face.AnalysisListener
import app.face.PhotoAnalysisHelper as FaceAnalyzer
import app.locale.LanguageManager
import app.log.Logger2
import app.model2.CropInfo
import app.model2.ScanSettings
import app.scan.ScanResultForwarder
import analysis.PhotoAnalysisHelper as DetectionFailureListener
import app.plan.ui.ScanCallback as SendEventCoroutine
import guide.BaseScanResultFragment.ResultCallbackImpl as DauTracker
import vision.DetectionSuccessListener
import analysis.persistence.AnalysisResult
import app.log2.SettingsPrefs
import app.tutorial.LottieTutorialAnimator
import app.dialog.ResultDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay

import java.io.File

import org.json.JSONObject
import app.strings.NetUtils
import app.plan.ui.BaseGuideFragment
import app.plan.ui.GuideTipFragment
import app.plan.ui.ScanBackHandler
import com.google.mlkit.vision.common.InputImage

abstract class BaseScanResultFragment : BaseGuideFragment() {
    var imageTopOffset: Int = 0
    /**
     * Stays -1 only when the fragment has no arguments at all; a Bundle that lacks the key returns
     * 0f from getFloat, so 0 is also possible.
     */
    var topOffset: Float = -1f
    var contentView5: View? = null
    var backButton: View? = null
    var imageView: ImageView? = null
    var leftAnimation: LottieAnimationView? = null
    var centerAnimation: LottieAnimationView? = null
    var rightAnimation: LottieAnimationView? = null
    var titleLayout: View? = null
    var progressBar: ProgressBar? = null
    var overlay: GraphicOverlay? = null
    var statusText: TextView? = null
    var bitmap: Bitmap? = null
    var face: CropInfo? = null
    /**
     * Main-looper handler; ResultCallbackImpl uses it to post its follow-up step 100 ms after the
     * result is published.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Set by startAnalysis and cleared by onError, onResult and showError's fallback branch;
     * onProgress ignores updates while it is false, and detectFaces checks it only when a dialog
     * already exists.
     */
    @JvmField
    var analyzing = false
    var detector: ScanResultForwarder? = null
    var dialog: ResultDialog? = null
    /**
     * Percentage written to the progress bar by updateProgress; both the real and the fallback
     * result set it to 100 first.
     */
    var progress = 0
    var progressAnimator: ValueAnimator? = null
    /**
     * Must be non-null before ResultCallbackImpl.onSuccess runs, because that method dereferences
     * it with !!; onResult and showError's fallback both assign it just before calling
     * onResultReady.
     */
    var result: AnalysisResult? = null
    @JvmField
    var analysisStartTime: Long = 0
    var analysisId: String? = null
    var analysisJob: Job? = null

    @JvmField
    var animations: LottieTutorialAnimator? = null
    /**
     * Holds the rectangle from the latest startAnalysis call; the launched coroutine reads this
     * field when it runs, not the argument.
     */
    val cropRect = Rect()

    val analysisListener = object : AnalysisListener {
        override fun onProcessId(id: String) {
            analysisId = id
        }

        // Each update cancels the running animator and starts a new one, so only the newest range
        // animates; for example (20, 500, 60) animates from 20 to 60 over half a second.
        override fun onProgress(fromProgress: Int, duration: Long, toProgress: Int) {
            if (!isAdded || !analyzing) return

            progressAnimator?.cancel()
            progressAnimator = ValueAnimator.ofInt(fromProgress, toProgress).apply {
                setDuration(duration)
                addUpdateListener(AnimationUpdater(this@BaseScanResultFragment ,1))
            }
            progressAnimator?.start()
        }

        // Clears analyzing even when the fragment is detached, so the flag is not left set; the
        // visible error handling runs only while the fragment is added.
        override fun onError(errorCode: Int, error: Throwable?) {
            analyzing = false
            if (!isAdded) return
            progressAnimator?.cancel()
            showError(errorCode, NetUtils.decodeString("", ""), error)
        }

        override fun onStatus(eventName: String, value: String) {
            Logger2.log("analysis face event $eventName $value");
        }

        // Snaps the bar to 100 before handing the result to onResultReady with a callback bound to
        // this fragment.
        override fun onResult(processed: AnalysisResult, response: File) {
            analyzing = false
            if (!isAdded) return
            result = processed
            progressAnimator?.cancel()
            progress = 100
            updateProgress()
            if (activity is ScanActivity) {
                context
            }
            onResultReady(processed, ResultCallbackImpl(this@BaseScanResultFragment))
        }
    }

    /**
     * Default ResultCallback: on success it publishes result through FaceAnalyzer.post and
     * schedules TaskRunnable 100 ms later on the main handler; on failure it routes to showError,
     * passing an empty message in place of null.
     */
    class ResultCallbackImpl(private val f: BaseScanResultFragment) :ResultCallback{
        override fun onSuccess() {
            FaceAnalyzer.post(f.result!!)
            f.handler.postDelayed(TaskRunnable(f ,1), 100)
        }

        override fun onFailure(errorCode: Int, message: String?) {
            f.showError(errorCode, message ?: "", null)
        }

    }

    interface ResultCallback {
        fun onSuccess()
        fun onFailure(errorCode: Int, message: String?)
    }

    /** Listens to the actions of the result page's tips card. */
    interface Listener


    final override fun getLayoutId(): Int {
        return R.layout.fragment_facani_scan_result
    }

    /**
     * Reads the layout offsets, binds views, positions the progress bar and title under the photo,
     * then takes the bitmap and crop info from whichever host activity owns the fragment.
     */
    override fun onViewReady() {
        super.onViewReady()
        imageTopOffset = arguments?.getInt(NetUtils.decodeString("", "")) ?: 0
        topOffset = arguments?.getFloat(NetUtils.decodeString("", "")) ?: -1f

        contentView5 = findView(R.id.LL_causeAB)
        imageView = findView(R.id.iv_bg) as ImageView?
        backButton = findView(R.id.ivBack)
        leftAnimation = findView(R.id.leftAnimation) as LottieAnimationView?
        centerAnimation = findView(R.id.centerAnimation) as LottieAnimationView?
        rightAnimation = findView(R.id.rightAnimation) as LottieAnimationView?
        titleLayout = findView(R.id.title_layout)
        progressBar = findView(R.id.progress_bar) as ProgressBar?
        overlay = findView(R.id.overlay) as GraphicOverlay?
        statusText = findView(R.id.status_text) as TextView?

        overlay?.setOffsets(topOffset,imageTopOffset)

        // Free height below the photo, minus one status line and size_50px. For example, a 2400 px
        // screen with imageTopOffset 1200, topOffset 200, line height 40 and size_50px at 50 gives
        // 2400-1200-200-40-50 = 910; with no status view it is 0.
        val bottomMarginPixels = if (statusText != null) {
            val bottomHeight = DisplayUtils.getRealHeightPx(context) - imageTopOffset - topOffset
            bottomHeight - statusText!!.lineHeight - resources.getDimension(R.dimen.size_50px)
        } else {
            0f
        }
        // The cast requires the progress bar to sit directly in a ConstraintLayout.
        val progressParams = progressBar?.layoutParams as ConstraintLayout.LayoutParams
        // The bar's bottom margin becomes half the free space only when size_100px is larger than
        // that half. With 150 px free and size_100px at 100, 100 > 75, so the margin becomes 75;
        // with 910 free, the layout's own margin is kept.
        if (resources.getDimension(R.dimen.size_100px) > bottomMarginPixels / 2) {
            progressParams.bottomMargin = (bottomMarginPixels/2).toInt()
            progressBar?.layoutParams = progressParams
        }
        val titleParams = titleLayout?.layoutParams as ConstraintLayout.LayoutParams
        // The title moves an extra size_65px down only when more than size_175px of free space
        // remains after the bar's margin; otherwise it sits exactly at imageTopOffset + topOffset.
        if (bottomMarginPixels - progressParams.bottomMargin > resources.getDimension(R.dimen.size_175px)) {
            titleParams.topMargin = (imageTopOffset + topOffset + resources.getDimension(R.dimen.size_65px)).toInt()
        } else {
            titleParams.topMargin = (imageTopOffset + topOffset).toInt()
        }
        titleLayout?.layoutParams = titleParams

        // The tutorial animator needs all three Lottie views; if any is missing, animations stays
        // null and onDestroy skips its release.
        if (leftAnimation != null && centerAnimation != null && rightAnimation != null) {
            animations = LottieTutorialAnimator(leftAnimation!!, centerAnimation!!, rightAnimation!!)
        }

        backButton?.setOnClickListener(ClickDispatcher5(this,5))

        // Both real hosts prefer their in-memory bitmap, then decode the saved file, and otherwise
        // keep the in-memory one even if it is null or recycled; crop info always comes from the
        // host. The debug host uses a bundled test drawable and leaves face null.
        when (val host = activity) {
            is GuideActivity -> {
                val (bitmap1, analysisInput) =
                    if (host.cachedBitmap != null && !host.cachedBitmap!!.isRecycled) {
                        host.cachedBitmap to host.planState.cropInfo
                    } else {
                        val path = host.planState.region
                        if (!TextUtils.isEmpty(path) && FileUtils.exists(host, path!!)) {
                            BitmapFactory.decodeFile(host.planState.region) to host.planState.cropInfo
                        } else {
                            host.cachedBitmap to host.planState.cropInfo
                        }
                    }
                bitmap = bitmap1
                face = analysisInput
            }

            is ScanActivity -> {
                val (bitmap1, analysisInput) =
                    if (host.bitmap != null && !host.bitmap!!.isRecycled) {
                        host.bitmap to host.analysisInput
                    } else {
                        val path = host.imagePath
                        if (!TextUtils.isEmpty(path) && FileUtils.exists(host, path!!)) {
                            BitmapFactory.decodeFile(host.imagePath) to host.analysisInput
                        } else {
                            host.bitmap to host.analysisInput
                        }
                    }
                bitmap = bitmap1
                face = analysisInput
                Log.e(NetUtils.decodeString("", ""), " face = $face ")
            }

            is DebugAnalysisActivity -> {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.rd_test)
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        if (bitmap == null || bitmap!!.isRecycled) {
        } else {
            imageView?.setImageBitmap(bitmap)
        }
    }

    /**
     * Does nothing without a usable bitmap and an attached context. It crops cropRect from the
     * bitmap on the main thread and passes the region to the analyzer. Bitmap.createBitmap throws
     * for an empty rect or one outside the bitmap, and that exception becomes onError code 435.
     */
    fun startAnalysis(rect: Rect) {
        if (bitmap == null || bitmap!!.isRecycled || !isAdded || context == null) return
        cropRect.set(rect)
        analyzing = true

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val region = Bitmap.createBitmap(
                    bitmap!!,
                    cropRect.left, cropRect.top, cropRect.width(), cropRect.height()
                )
                FaceAnalyzer.startAnalysis(requireContext(), region, analysisListener)
            } catch (e: Exception) {
                analysisListener.onError(435, e)
            }
        }

    }

    /** The page is gone or going: no more detection for it. */
    fun isInactive(): Boolean = isDetachedOrFinishing()

    /** Looks for the face in the photo again. */
    fun refresh() = detectFaces()

    /**
     * When crop info is already known, it posts AdapterTaskRunnable instead of detecting.
     * Otherwise it needs the ModuleInstaller singleton, created here on first use, to report
     * available; if it does not, it posts LayoutRunnable and stops.
     */
    fun detectFaces() {
        if (isDetachedOrFinishing()) return

        val eventName = if (this is GuideTipFragment) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
        EventLogger.logEvent(context, eventName, "")
        if (face != null) {
            contentView5?.post(AdapterTaskRunnable(this,6))
        } else {
            if (ModuleInstaller.instance == null) {
                ModuleInstaller.instance = ModuleInstaller()
            }
            val installer = ModuleInstaller.instance!!
            // available is compared with true, so both false and null count as unavailable.
            if (installer.available != true) {
                contentView5?.post(LayoutRunnable(this,2))
                return
            }
            // By Kotlin precedence this reads dialog == null || (dialog not showing &&
            // !analyzing), so with no dialog yet detection starts whatever analyzing holds.
            if (dialog == null || !dialog!!.isShowing() && !analyzing) {
                analysisStartTime = System.currentTimeMillis()

                // The previous detector is stopped before a replacement is built; if construction
                // throws, showError reports 433 and the method still goes on to the bitmap check
                // below.
                detector?.stop()
                try {
                    NetUtils.decodeString("", "")
                    val detectorContext = context
                    val newDetector = ScanResultForwarder(detectorContext)
                    newDetector.context = detectorContext
                    detector = newDetector
                    NetUtils.decodeString("", "")
                    newDetector.resultCallback = SendEventCoroutine(this@BaseScanResultFragment)
                } catch (e: Exception) {
                    showError(433, NetUtils.decodeString("", ""), e)
                }
                // Code 432 covers a missing bitmap, a missing processor and any exception while
                // submitting the image.
                val currentBitmap: Bitmap? = bitmap
                if (currentBitmap == null) {
                    showError(432, NetUtils.decodeString("", ""), null)
                } else {
                    try {
                        overlay?.clear()
                        val processor = detector
                        if (processor != null) {
                            overlay?.setImageSourceInfo(currentBitmap.width, currentBitmap.height, false)
                            val graphicOverlay = overlay
                            val frameStartMs = SystemClock.elapsedRealtime()
                            graphicOverlay!!.context
                            val imageStartMs = SystemClock.elapsedRealtime()
                            // Rotation 0: the bitmap is passed as already upright.
                            val image = InputImage.fromBitmap(currentBitmap, 0)
                            zzmu.zza(
                                zzms.zzb("vision-common"), -1, 1, imageStartMs,
                                currentBitmap.height, currentBitmap.width, currentBitmap.allocationByteCount, 0
                            )
                            // Both result listeners are attached on the processor's own executor;
                            // the success listener also gets the overlay and the two elapsed-time
                            // marks taken above.
                            val task = processor.detectInImage(image)
                            val detectorStartMs = SystemClock.elapsedRealtime()
                            val successListener = DetectionSuccessListener(
                                processor, frameStartMs, detectorStartMs, graphicOverlay, null, false
                            )
                            val executor = processor.executor
                            task.addOnSuccessListener(executor, successListener)
                                .addOnFailureListener(executor, DetectionFailureListener(processor, graphicOverlay))
                        }else{
                            showError(432, NetUtils.decodeString("", ""), null)
                        }
                    } catch (e: Exception) {
                        showError(432, NetUtils.decodeString("", ""), e)
                    }
                }

            }
        }
    }

    /**
     * Hook between a finished analysis and the next step; the default reports success at once. The
     * callers shown here always pass a non-null result, and nothing moves on unless the callback
     * is called.
     */
    open fun onResultReady(result2: AnalysisResult?, callback: ResultCallback) {
        callback.onSuccess()
    }

    /**
     * Returns early while detaching or finishing. It detaches the analyzer listener and cancels
     * analysisJob, then branches: GuideTipFragment pages show a blocking dialog, and every other
     * page substitutes a fallback result and continues as though analysis succeeded.
     */
    fun showError(errorCode: Int, message: String, error: Throwable?) {
        if (isDetachedOrFinishing())return
        FaceAnalyzer.listener = null
        if (analysisJob != null && analysisJob!!.isActive) {
            analysisJob?.cancel(null)
        }
        if (this is GuideTipFragment) {
            // Dialog type 112 for code 431 or when there is no network, 111 otherwise; for
            // example, code 432 with the network up gives 111.
            val isServerError = errorCode == 431 || !AppUtils2.isNetworkConnected(requireContext())
            try {
                if (!isDetached && !isRemoving && isAdded && context != null) {
                    // Any older dialog is dismissed first, so only one is shown.
                    if (dialog != null && dialog!!.isShowing()) {
                        dialog!!.dismiss()
                    }
                    SettingsPrefs.putString(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    dialog = ResultDialog.ResultDialogFactory.create(
                        requireContext(),
                        if (isServerError) 112 else 111,
                        ScanBackHandler(this)
                    )
                    dialog?.setCancelable(false)
                    dialog?.show()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            Logger2.log(message + " " + errorCode + " " + error?.localizedMessage)
        } else {
            if (isDetachedOrFinishing()) {
                return
            }
            analyzing = false
            if (!isAdded) return
            // The fallback result is built from a fixed JSON string and then takes the same steps
            // as onResult: progress set to 100, then onResultReady with the default callback.
            val jsonObject = JSONObject(NetUtils.decodeString("", ""))
            val fallbackResult = AnalysisResult(jsonObject)
            result = fallbackResult
            progressAnimator?.cancel()
            progress = 100
            updateProgress()
            if (activity is ScanActivity) {
                context
            }
            onResultReady(fallbackResult, DauTracker(this))
        }
    }

    /**
     * Pushes progress to the bar and a formatted status text to the label; it needs both views
     * bound and makes the label visible on first use.
     */
    fun updateProgress() {
        if (isDetachedOrFinishing()) return
        if (!isAdded || statusText == null || progressBar == null) return
        val statusMessage = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
            val string = resources.getString(R.string.es)
            Formats.format(arrayOf<Any>(), 1, string, "", "")
        } else {
            val string = resources.getString(R.string.es)
            Formats.format(arrayOf<Any>(), 1, string, "", "")
        }

        if (statusText?.visibility != View.VISIBLE) { statusText?.visibility=View.VISIBLE}
        statusText?.text = statusMessage
        progressBar?.progress = progress
    }

    /**
     * Runs in an IO coroutine not tied to the fragment's lifecycle; requireContext throws once the
     * fragment is detached, and that exception is caught and printed.
     */
    fun cancelAnalysis() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FaceAnalyzer.stopAnalysis(requireContext(),analysisId,true)
                NetUtils.decodeString("", "")
                NetUtils.decodeString("", "")
            } catch (e: Exception) {
                e.printStackTrace()
                NetUtils.decodeString("", "")
                e.message
            }
        }
    }

    /**
     * After dispatchState, it gives result to the host, which may receive null if no analysis
     * finished: ScanActivity advances a step, and DebugAnalysisActivity increments its state and
     * routes.
     */
    fun returnResult() {
        dispatchState()

        when (val host = activity) {
            is ScanActivity -> {
                host.analysisReport = result
                host.advanceStep()
            }

            is DebugAnalysisActivity -> {
                host.analysisResult = result
                host.state++
                host.routeByState()
            }
        }
    }

    /**
     * Copies the current result, possibly null, into the settings object passed in.
     */
    final override fun onStateChanged(state: ScanSettings) {
        state.filter = result
    }

    /**
     * Stops the detector when the page leaves the foreground; detectFaces builds a fresh one on
     * its next call.
     */
    final override fun onPause() {
        super.onPause()
        detector?.stop()
    }

    /**
     * bitmap can be the same object as the host's cached bitmap, so recycling it here leaves the
     * host holding a recycled bitmap; the isRecycled checks in onViewReady then fall back to the
     * saved file.
     */
    override fun onDestroy() {
        if (bitmap != null && !bitmap!!.isRecycled) bitmap?.recycle()

        FaceAnalyzer.listener = null

        if (analysisJob != null && analysisJob!!.isActive) {
            analysisJob?.cancel(null)
        }

        dialog?.takeIf { it.isShowing }?.dismiss()
        animations?.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Asks the analyzer to stop the current analysisId and dispatches state, then leaves:
         * GuideActivity restarts with defaults, ScanActivity closes, and any other host gets only
         * the first two steps.
         */
        @JvmStatic
        fun navigateBack(fragment: BaseScanResultFragment) {
            fragment.cancelAnalysis()
            fragment.dispatchState()
            when (val host = fragment.activity) {
                is GuideActivity -> GuideActivity.startWithDefaults(host, 1, null, 30)
                is ScanActivity -> host.closeScreen()
            }
        }
    }
}
