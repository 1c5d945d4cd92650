/*
 * Screen that offers to unlock content by watching an ad, and draws one of two states depending on
 * whether the DayStamp from the launching Intent has level 1. initViews reads the Intent extras,
 * binds the views and fills the cost badges and subtitle. It then gives each of the three buttons
 * a listener object holding this activity, draws the current state through refreshViews and posts
 * a follow-up task on the root view. Results go back to the caller through setResult: 11112 on
 * back, and 1116 passed on when a screen started with request code 1114 returns 1116. onResume
 * logs each of the two tag variants at most once per instance, and onDestroy clears the dialog and
 * the controller's pending work.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads3.UnlockAdController
import base.BaseActivity
import app.callback.DeviceTypeCallback
import app.context.AppContextHolder
import app.core.EventLogger
import app.dialog.LoadingDialog
import app.text.TextFormatter
import app.systembars.ViewInsetsHelper
import integrity.IntegrityChecker
import app.callbacks.ActivityClickListener3
import app.callbacks.AdDialogClickAction
import app.callbacks.DispatchRunnable
import app.log2.DayStamp
import app.setup.AppInitializer as ActivityInitializer
import app.strings.NetUtils
import viewutils.flipForRtlIfNeeded
import java.util.Arrays

class UnLockAdActivity : BaseActivity() {

    /**
     * Read from EXTRA_PARAMS in initViews; a level of 1 selects the first state in refreshViews
     * and the alternate tag in getLogTag, while null or any other level selects the other state.
     */
    var unlockData: DayStamp? = null
    var titleView: AppCompatTextView? = null
    var subtitleView: AppCompatTextView? = null
    var progressBar: ProgressBar? = null
    var leftIcon: AppCompatImageView? = null
    var rightIcon: AppCompatImageView? = null
    var lockIcon: AppCompatImageView? = null
    var primaryButton: View? = null
    var secondaryButton: View? = null
    var closeButton: View? = null
    @JvmField var adContainer: FrameLayout? = null
    @JvmField var rootView: View? = null
    var dividerView: View? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Its callback and timeoutHandler are cleared in onDestroy, so nothing it has queued can reach
     * this activity after destruction.
     */
    @JvmField val delayedHandler: UnlockAdController = UnlockAdController()
    /**
     * Three-valued flag: onResume acts only on false and then resets it to null, so one false
     * produces exactly one log event, while true and null are ignored there.
     */
    @JvmField var pendingResult: Boolean? = null
    /**
     * Guard flags that limit each of the two onResume events to once per activity instance, even
     * across repeated pause and resume cycles.
     */
    var reportedFirst: Boolean = false
    var reportedSecond: Boolean = false
    /**
     * Default 2111; initViews replaces it with the EXTRA_REQUEST_CODE extra and uses the same
     * default when the extra is absent.
     */
    var requestCode: Int = 2111

    override fun getLayoutId(): Int {
        return 2131558508
    }

    override fun initViews() {
        // Verify the app fingerprint before setting up the screen
        try {
            val fingerprint = IntegrityChecker.getFingerprint(this).substring(2517, 2548)
            val actualBytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a randomly sized prefix
                val checkEnd = IntegrityChecker.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > checkEnd) {
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityChecker.abort()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                IntegrityChecker.abort()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.abort()
        }

        // Runs before the extras and views are read, so the initializer sees the activity before
        // it is populated.
        ActivityInitializer.init(this)
        unlockData = intent.getParcelableExtra(EXTRA_PARAMS)
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 2111)
        titleView = findViewById(2131365062)
        subtitleView = findViewById(2131365054)

        val contentView = findViewById<View>(2131362999)
        progressBar = contentView.findViewById(2131363836)
        leftIcon = contentView.findViewById(2131363308)
        rightIcon = contentView.findViewById(2131363309)
        lockIcon = contentView.findViewById(2131363313)

        rootView = findViewById(2131362256)
        primaryButton = findViewById(2131363311)
        secondaryButton = findViewById(2131362749)
        closeButton = findViewById(2131362748)
        adContainer = findViewById(2131362747)
        dividerView = findViewById(2131362239)

        // Mirrors this view when the layout direction is right-to-left.
        findViewById<View>(2131363306).flipForRtlIfNeeded()

        val rewardBadge = contentView.findViewById<AppCompatTextView>(2131365067)
        val costBadge = contentView.findViewById<AppCompatTextView>(2131365068)
        // One formatted cost string is built from the resource and shared by both badges, so they
        // always show the same text.
        val costFormat = resources.getString(2132018104, NetUtils.decode("", ""))
        val costText = DeviceTypeCallback.formatValue("", "", costFormat, costFormat)
        rewardBadge?.text = costText
        costBadge?.text = costText

        subtitleView?.text = TextFormatter.format(resources.getString(2132018119))

        primaryButton?.setOnClickListener(ActivityClickListener3(this, 1))

        secondaryButton?.setOnClickListener(AdDialogClickAction(this, 0))

        closeButton?.setOnClickListener(ActivityRefreshTask(this))

        // Must come after every findViewById above, because refreshViews writes through those
        // fields and skips any that are still null.
        refreshViews()

        // post queues the task on the UI thread, so it runs only after initViews has returned.
        rootView?.post(DispatchRunnable(this, 1))
    }

    override fun applyTopInsets(insetsApplied: Boolean) {
        findViewById<View>(2131362068)?.let { ViewInsetsHelper.applyViewInsets(it) }
    }

    /**
     * Can be called repeatedly: it dismisses only a dialog that is showing, then drops the
     * reference so a later call does nothing.
     */
    fun dismissDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    /**
     * Returns one of two decoded tags: the second when unlockData has level 1, otherwise the
     * first, including when unlockData is null.
     */
    fun getLogTag(): String {
        var tag = NetUtils.decode("", "")
        if (unlockData?.level == 1) {
            tag = NetUtils.decode("", "")
        }
        return tag
    }

    fun isActivityDestroyed(): Boolean = isFinishing || isDestroyed

    /**
     * Level 1 gives a two-line title whose second line is shrunk, progress 100, the first drawable
     * on both icons and a visible lockIcon; any other state gives a one-line title, progress 0,
     * the second drawable and a hidden lockIcon.
     */
    fun refreshViews() {
        if (unlockData?.level == 1) {
            titleView?.text =
                buildSpannedText(resources.getString(2132018821) + "\n" + resources.getString(2132017873))
            progressBar?.setProgress(100)
            leftIcon?.setImageResource(2131232060)
            rightIcon?.setImageResource(2131232060)
            lockIcon?.setVisibility(View.VISIBLE)
        } else {
            titleView?.text =
                buildSpannedText(resources.getString(2132018666))
            progressBar?.setProgress(0)
            leftIcon?.setImageResource(2131232062)
            rightIcon?.setImageResource(2131232062)
            lockIcon?.setVisibility(View.GONE)
        }
    }

    /**
     * Only the pair 1114/1116 is forwarded to this activity's caller before finishing; any other
     * result leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1114 && resultCode == 1116) {
            setResult(1116)
            finish()
        }
    }

    /**
     * Back always finishes with result 11112 instead of the default cancel, so the caller can tell
     * a back press apart.
     */
    override fun onBackPressed() {
        setResult(11112)
        finish()
    }

    /**
     * Orientation is fixed to portrait on every API level except 26, where the system default is
     * kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Clean-up runs before super: the dialog is dismissed, the controller's callback detached and
     * every queued message removed, so no delayed work touches a destroyed activity.
     */
    override fun onDestroy() {
        dismissDialog()
        delayedHandler.callback = null
        delayedHandler.timeoutHandler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (pendingResult == false) {
            pendingResult = null
            EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decode("", ""), getLogTag())
        }

        val logTag = getLogTag()
        // getLogTag is compared with two decoded tags, and each branch sets its own flag so its
        // event is logged only on the first resume that matches.
        if (TextUtils.equals(logTag, NetUtils.decode("", ""))) {
            if (!reportedFirst) {
                EventLogger.logEvent(this, NetUtils.decode("", ""), getLogTag())
                reportedFirst = true
            }
        } else if (TextUtils.equals(logTag, NetUtils.decode("", ""))) {
            if (!reportedSecond) {
                EventLogger.logEvent(this, NetUtils.decode("", ""), getLogTag())
                reportedSecond = true
            }
        }
    }

    companion object {
        val EXTRA_PARAMS: String = NetUtils.decode("", "")

        val EXTRA_REQUEST_CODE: String = NetUtils.decode("", "")

        // Shrinks the text after the first line break
        @JvmStatic
        fun buildSpannedText(text: String): SpannableString {
            var processedText = text.replace(NetUtils.decode("", ""), "")
            processedText = processedText.replace(NetUtils.decode("", ""), "")
            val index = processedText.indexOf("\n")
            val spannable = SpannableString(processedText)
            spannable.setSpan(RelativeSizeSpan(0.8f), index, processedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
    }
}
