/*
 * Shows a captured face photo and animates a progress bar and status text while a face analysis
 * runs, then hands off the result or shows an error dialog. initViews lays out the progress bar
 * and result panel from the screen height and configured offsets. It then loads the bitmap,
 * falling back to a file path saved in ConfigLoader.config. The analyzer reports through
 * analysisListener: onProgress drives progressAnimator, whose ProgressUpdateListener writes
 * progress and calls updateProgressText, while onResult and onError clear analysisRunning and end
 * the flow. onDestroy recycles the bitmap, detaches the shared FaceAnalyzer.listener, and
 * dismisses the dialog and stops the animators; for every class except GuideScanResultActivity it
 * also cancels the job.
 */
package app.ui.exercise

import app.analytics.ConfigLoader
import app.callbacks.DebugClickAction
import app.format.StringFormatter as FormatHelper
import app.callbacks.UiTaskRunnable2
import app.core.AppUtils2
import app.core.BitmapUtils2
import app.core.DisplayUtils
import app.dialog.ResultDialog
import app.face.AnalysisListener
import app.face.PhotoAnalysisHelper as FaceAnalyzer
import app.locale.LanguageManager
import app.log.Logger2
import app.model2.CropInfo
import cipher.StringCipher
import app.tutorial.LottieTutorialAnimator
import analysis.persistence.AnalysisResult
import kotlinx.coroutines.Dispatchers
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanResultActivity
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class ScanResultActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<JSONObject> {
    var resultPanel: View? = null
    /**
     * Set in initViews from buildAnalysisParams; -1 is the fallback when the lookup finds no
     * usable value, and it feeds straight into the layout arithmetic.
     */
    var bottomSpace = -1.0f
    var topInset = 0
    /**
     * Bound to the main looper, so tasks posted from analyzer callbacks run on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This one instance is assigned to the shared FaceAnalyzer.listener and reaches the activity
     * through this@ScanResultActivity.
     */
    val analysisListener: AnalysisListener = object : AnalysisListener {

        override fun onProgress(progress: Int, duration: Long, nextProgress: Int) {
            this@ScanResultActivity.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed && activity.analysisRunning) {
                    // The previous segment is cancelled first, so only one animator writes
                    // progress at a time; for example, onProgress(40, 500, 70) animates 40 to 70
                    // over 500 ms. Ticks are ignored once analysisRunning is false.
                    activity.progressAnimator?.cancel()
                    activity.progressAnimator = ValueAnimator.ofInt(progress, nextProgress)
                    activity.progressAnimator?.duration = duration
                    activity.progressAnimator?.addUpdateListener(ProgressUpdateListener(activity))
                    activity.progressAnimator?.start()
                }
            }
        }

        override fun onResult(analysisResult: AnalysisResult, imageFile: File) {
            this@ScanResultActivity.let { activity ->
                activity.analysisRunning = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.analysisResult = analysisResult
                    activity.progressAnimator?.cancel()
                    // Set to 100 after the animator is cancelled, so no in-flight tick can
                    // overwrite the final value.
                    activity.progress = 100
                    activity.updateProgressText()
                    FaceAnalyzer.post(analysisResult)
                    // The follow-up task runs 100 ms later on the main looper, after the text has
                    // shown 100.
                    activity.mainHandler.postDelayed(UiTaskRunnable2(activity, 2), 100.toLong())
                }
            }
        }

        override fun onProcessId(path: String) {
            // Kept so that cancelAnalysis can pass this path to cancelFaceAnalysis.
            this@ScanResultActivity.faceImagePath = path
        }

        override fun onError(reason: Int, throwable: Throwable?) {
            this@ScanResultActivity.let { activity ->
                activity.analysisRunning = false
                if (activity.isFinishing || activity.isDestroyed) return@let
                activity.progressAnimator?.cancel()

                val logPrefix = StringCipher.decode("", "")
                if (activity.isDestroyed) return@let
                // Detaching the listener before cancelling the job keeps further analyzer
                // callbacks away from this activity.
                FaceAnalyzer.listener = null

                activity.analysisJob?.let { job ->
                    if (job.isActive) {
                        job.cancel()
                    }
                }

                // 111 only when the code is not 431 and the device is online, 112 otherwise
                val dialogType = if (reason != 431 && AppUtils2.isNetworkConnected(activity)) 111 else 112
                // Any dialog already showing is dismissed first, and the new one replaces it in
                // progressDialog, so onDestroy dismisses whichever dialog is current. Exceptions
                // raised while building the dialog are only printed.
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val progressDialog = activity.progressDialog
                        if (progressDialog != null && progressDialog.isShowing) {
                            activity.progressDialog!!.dismiss()
                        }

                        val dialog = ResultDialog.ResultDialogFactory.create(activity, dialogType, NativeAdCards(activity))
                        activity.progressDialog = dialog
                        dialog.setCancelable(false)
                        activity.progressDialog?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The reason is logged even when the dialog failed; a null throwable prints as
                // "null".
                Logger2.log(logPrefix + " " + reason + " " + throwable?.localizedMessage)
            }
        }

        // Status events are only logged and change no state.
        override fun onStatus(event: String, data: String) {
            StringCipher.decode("", "")
            Logger2.log("analysis face event $event $data")
        }
    }
    val tempRect = Rect()
    var previewImage: ImageView? = null
    var scanButton: View? = null
    var loadingAnimationA: LottieAnimationView? = null
    var loadingAnimationB: LottieAnimationView? = null
    var loadingAnimationC: LottieAnimationView? = null
    var lottieAnimators: LottieTutorialAnimator? = null
    var progressBar: ProgressBar? = null
    var overlay: GraphicOverlay? = null
    var statusText: TextView? = null
    var bitmap: Bitmap? = null
    var bitmapInfo: CropInfo? = null
    /**
     * The JVM setter is named setProgressValue, so Java callers must use that name.
     */
    @set:JvmName("setProgressValue")
    var progress = 0
    /**
     * Checked by onProgress, and reset by both onResult and onError.
     */
    var analysisRunning = false
    var analysisResult: AnalysisResult? = null
    var progressDialog: ResultDialog? = null
    var progressAnimator: ValueAnimator? = null
    var analysisJob: Job? = null
    var faceImagePath: String? = null

    final override fun isAnalysisReportScreen(): Boolean {
        return true
    }

    final override fun hasStandardTitle(): Boolean {
        return false
    }

    final override fun getContentLayoutId(): Int {
        return R.layout.scan_result
    }

    override fun initViews() {
        super.initViews()
        setSubtitleVisible(false)
        // buildAnalysisParams builds a fresh JSONObject from config on each call; optInt and
        // optDouble return the given defaults when a key is absent or not convertible.
        topInset = buildAnalysisParams().optInt(StringCipher.decode("", ""), 0)
        bottomSpace = buildAnalysisParams().optDouble(StringCipher.decode("", ""), -1.0).toFloat()
        headerView = findViewById(R.id.header)
        previewImage = findViewById(R.id.scan_preview)
        scanButton = findViewById(R.id.btn_scan_start)
        loadingAnimationA = findViewById(R.id.loadingAnimationA)
        loadingAnimationB = findViewById(R.id.loadingAnimationB)
        loadingAnimationC = findViewById(R.id.loadingAnimationC)
        resultPanel = findViewById(R.id.result_panel)
        progressBar = findViewById(R.id.progress_bar)
        overlay = findViewById(R.id.overlay)
        statusText = findViewById(R.id.status_text)
        if (overlay != null) {
            overlay?.setOffsets(bottomSpace, topInset)
        }
        // Height left for the status area. For example, a real height of 2000, topInset 100,
        // bottomSpace 1200, line height 50 and padding 50 give 600, so halfHeight is 300. When
        // statusText is null the height is 0.
        val statusHeight = statusText?.let { statusTextView ->
            ((((DisplayUtils.getRealHeightPx(this) - topInset) - bottomSpace) - statusTextView.lineHeight) - resources.getDimension(R.dimen.normal_padding))
        } ?: 0.0f
        // progressBar must exist with ConstraintLayout params, or this non-null cast throws.
        val progressParams = progressBar?.layoutParams as ConstraintLayout.LayoutParams
        val halfHeight = statusHeight / 2.0f
        // Continuing the example, if scan_progress_height is more than 300 the bar's bottom margin
        // is set to 300.
        if (resources.getDimension(R.dimen.scan_progress_height) > halfHeight) {
            progressParams.bottomMargin = halfHeight.toInt()
            progressBar?.layoutParams = progressParams
        }
        val resultParams = resultPanel?.layoutParams as ConstraintLayout.LayoutParams
        // With a 600 status height and a 300 margin, the panel gets the extra analysis_less_margin
        // only when 300 exceeds scan_result_height; otherwise it sits at bottomSpace plus
        // topInset.
        if (statusHeight - progressParams.bottomMargin > resources.getDimension(R.dimen.scan_result_height)) {
            resultParams.topMargin = (bottomSpace + topInset + resources.getDimension(R.dimen.analysis_less_margin)).toInt()
        } else {
            resultParams.topMargin = (bottomSpace + topInset).toInt()
        }
        resultPanel?.layoutParams = resultParams
        // The animator wrapper is built only when all three animation views are found.
        if (!(loadingAnimationA == null || loadingAnimationB == null || loadingAnimationC == null)) {
            this.lottieAnimators = LottieTutorialAnimator(this.loadingAnimationA!!, this.loadingAnimationB!!, this.loadingAnimationC!!)
        }
        scanButton?.setOnClickListener(DebugClickAction(this, 1))
        // Falls back to the saved capture when no usable bitmap is held
        val bmp = bitmap
        val savedPath = ConfigLoader.config.noteE
        // The saved path must be non-empty and pass exists2 before it is decoded. decodeFile can
        // still return null, which leaves no preview. Crop info comes from config on both paths.
        val loaded = if ((bmp == null || bmp.isRecycled) && !TextUtils.isEmpty(savedPath) && BitmapUtils2.exists2(this, savedPath!!)) {
            Pair(BitmapFactory.decodeFile(ConfigLoader.config.noteE), ConfigLoader.config.cropInfo)
        } else {
            Pair(bitmap, ConfigLoader.config.cropInfo)
        }
        bitmap = loaded.first
        bitmapInfo = loaded.second
        // A preview is set only for a live, unrecycled bitmap.
        if (bitmap != null && !bitmap!!.isRecycled) {
            previewImage?.setImageBitmap(bitmap)
        }
    }

    /**
     * Rebuilds the status message from the progress format resource and pushes progress into the
     * bar. It does nothing while the activity is closing or either view is missing.
     */
    fun updateProgressText() {
        if (!isFinishing && !isDestroyed && statusText != null && progressBar != null) {
            val message = if (LanguageManager.currentLocale.language == StringCipher.decode("", "")) {
                val format = resources.getString(R.string.scan_result_progress_fmt)
                FormatHelper.format(arrayOf<Any>(), 1, format, "", "")
            } else {
                val format = resources.getString(R.string.scan_result_progress_fmt)
                FormatHelper.format(arrayOf<Any>(), 1, format, "", "")
            }
            // The status text is revealed on the first update.
            if (statusText?.visibility != View.VISIBLE) {
                statusText?.visibility = View.VISIBLE
            }
            statusText?.text = message
            progressBar?.progress = progress
        }
    }

    final override fun onNextClicked() {
        navigateForward(false)
    }

    /**
     * Copies the latest result, which may be null, into shared config while the activity is still
     * alive.
     */
    final override fun onPageHidden() {
        if (!isFinishing && !isDestroyed) {
            ConfigLoader.config.filter = analysisResult
        }
    }

    /**
     * Runs on GlobalScope with the IO dispatcher, so the cancel call is not tied to this
     * activity's lifecycle; failures are only printed.
     */
    open fun cancelAnalysis() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FaceAnalyzer.cancelFaceAnalysis(this@ScanResultActivity, faceImagePath, true)
                StringCipher.decode("", "")
                StringCipher.decode("", "")
            } catch (e: Exception) {
                e.printStackTrace()
                StringCipher.decode("", "")
                e.message
            }
        }
    }

    final override fun onDestroy() {
        // Recycled here, which is why initViews checks isRecycled before reusing a held bitmap.
        bitmap?.let { b ->
            if (!b.isRecycled) {
                b.recycle()
            }
        }
        // Clears the shared listener so the analyzer no longer calls into this activity.
        FaceAnalyzer.listener = null
        // For a GuideScanResultActivity the analysis job is left running.
        if (this !is GuideScanResultActivity) {
            analysisJob?.let { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }
        }
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                progressDialog!!.dismiss()
            }
        }
        lottieAnimators?.cancelAnimators()
        super.onDestroy()
    }

    companion object {
        /**
         * The starting value that ProcessImageCoroutine writes into progress.
         */
        const val initialProgress = 0
        /**
         * Builds a new object on each call from the config's quality and scale values; initViews
         * reads topInset and bottomSpace from it by key.
         */
        fun buildAnalysisParams(): JSONObject {
            val obj = JSONObject()
            obj.put(StringCipher.decode("", ""), ConfigLoader.config.quality)
            obj.put(StringCipher.decode("", ""), ConfigLoader.config.scale)
            return obj
        }
    }
}
