/*
 * Runs the onboarding guide around one ScanSettings object, planState. On a fresh start planState
 * is loaded from preferences; on recreation it comes from saved state along with the page index
 * and progress flag. proceed writes planState back to preferences, opens plan generation, starts
 * the explore prefetch and closes the guide unless step is 0. The navigated flag lets proceed run
 * only once until the next onResume. A denied permission shows a dialog: confirm opens app
 * settings and flags a recheck for onResume, while cancel proceeds with defaults.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.google.gson.avo.module.WorkoutData
import app.systembars.StatusBarHelper as CounterStore
import app.explore.ExploreData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.PermissionDialog
import app.model2.ScanSettings
import app.log2.SettingsPrefs
import app.plan.ui.ScanFragment
import startup.ActivityInitializer
import app.strings.NetUtils
import app.core.AppUtils
import app.core.ReminderScheduler
import app.core.FileDeleter
import java.io.File

class GuideActivity : BaseActivity() {
    /**
     * Recycled in onDestroy unless it is already recycled.
     */
    @JvmField var cachedBitmap: Bitmap? = null
    @JvmField var planState = ScanSettings()
    /**
     * Saved across recreation; a stored -1 means no index, and the current value is then kept.
     */
    private var pageIndex = 0
    /**
     * Blocks repeat calls to proceed until onResume clears it.
     */
    private var navigated = false
    /**
     * Set when the user is sent to app settings, and handled once in the next onResume.
     */
    private var pendingPermissionCheck = false
    var skipIntro = false
    /** Bottom margin and height of the scan screen's bottom text, kept from the last scan. */
    var lastCount = 0
    var sessionLength = 0
    private var showProgress = false
    var totalPages: Int? = null
    var doneCount: Int? = null

    companion object {
        @JvmField val stateKey = NetUtils.decodeString("", "")

        /** Opens [data] from the guide, as the [index]-th workout, for the source [sourceType]. */
        @JvmStatic
        fun showWorkout(activity: GuideActivity, index: Int, data: WorkoutData, sourceType: Int) {
            // Wraps the single workout in a new list so CourseActivity receives the list form it
            // launches with.
            val list = com.google.gson.avo.module.WorkoutListData()
            list.workoutDataList.add(data)
            CourseActivity.Launcher.launch(activity, list, index, sourceType)
        }

        init {
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
        }

        val keyTitle = NetUtils.decodeString("", "")
        val keyLevel = NetUtils.decodeString("", "")
        val keyDuration = NetUtils.decodeString("", "")

        init {
            NetUtils.decodeString("", "")
        }

        val keyGoal = NetUtils.decodeString("", "")
        val keyNote = NetUtils.decodeString("", "")

        init {
            NetUtils.decodeString("", "")
        }

        val keyTarget = NetUtils.decodeString("", "")

        init {
            NetUtils.decodeString("", "")
        }

        /** Opens the guide. */
        @JvmStatic
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, GuideActivity::class.java))
        }

        @JvmStatic
        fun startWithDefaults(activity: GuideActivity, startFlag: Int, workoutList: WorkoutData?, recommendMode: Int) {
            // Bits of recommendMode pick the arguments: with 30 (bits 2, 4 and 8 set) the level is
            // 200, the goal is 11 and the workout is dropped to null, while 0 gives 204, 19 and
            // the workout unchanged.
            activity.proceed(
                    startFlag,
                    if ((recommendMode and 2) != 0) 200 else 204,
                    if ((recommendMode and 4) != 0) 11 else 19,
                    if ((recommendMode and 8) != 0) null else workoutList,
                    null
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    override fun initViews() {
        CounterStore.setup(this)
        ActivityInitializer.init(this)
    }

    fun getTotalPadding(): Int {
        // Both dimensions are truncated to whole pixels before they are added.
        val horizontalPadding = resources.getDimension(R.dimen.guide_padding_horizontal).toInt()
        val padding = resources.getDimension(R.dimen.guide_page_padding).toInt()
        return horizontalPadding + padding
    }

    fun proceed(step: Int, level: Int, goal: Int, workoutList: WorkoutData?, planType: String?) {
        if (navigated) return
        // A non-empty noteE is treated as a file path, and that file is deleted before the guide
        // moves on.
        if (!TextUtils.isEmpty(planState.noteE)) {
            FileDeleter.delete(File(planState.noteE.toString()))
        }
        navigated = true

        SettingsPrefs.putIntAndCommit(this, planState.mode, NetUtils.decodeString("", ""))
        SettingsPrefs.putIntAndCommit(this, planState.level, NetUtils.decodeString("", ""))
        SettingsPrefs.putStringPref(this, NetUtils.decodeString("", ""), planState.language)
        SettingsPrefs.putStringPref(this, keyTitle, planState.source)
        // When enabled is set, 2 is stored in place of retries, and when visible is set, -1 is
        // stored in place of timeout; onCreate later reads these back into retries and timeout.
        SettingsPrefs.putIntAndCommit(this, if (planState.enabled) 2 else planState.retries, keyLevel)
        SettingsPrefs.putIntAndCommit(this, if (planState.visible) -1 else planState.timeout, keyDuration)
        SettingsPrefs.putStringPref(this, keyGoal, planState.noteA)
        SettingsPrefs.putStringPref(this, keyNote, planState.noteB)
        SettingsPrefs.putStringPref(this, NetUtils.decodeString("", ""), planState.noteC)
        SettingsPrefs.putStringPref(this, keyTarget, planState.noteD)
        PlanGeneratingActivity.launcher.start(this, level, goal, workoutList, step, planType)
        ExploreData.startPrefetch(this)
        // With step 0 the guide stays open under plan generation.
        if (step != 0) {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A missing key yields -1, which keeps the default page 0.
            val index = savedInstanceState.getInt(NetUtils.decodeString("", ""), -1)
            if (index != -1) {
                pageIndex = index
            }
            // A null parcelable keeps the freshly built ScanSettings.
            val state = savedInstanceState.getParcelable<ScanSettings>(stateKey)
            if (state != null) {
                planState = state
            }
            showProgress = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        } else {
            // These defaults (mode 1, level 0, retries 0, timeout 30, empty notes) apply only when
            // nothing has been stored yet; getIntOr takes the default before the key.
            planState.mode = SettingsPrefs.getIntOr(this, 1, NetUtils.decodeString("", ""))
            planState.level = SettingsPrefs.getIntOr(this, 0, NetUtils.decodeString("", ""))
            planState.language = SettingsPrefs.getStringPref(this, NetUtils.decodeString("", ""), "")
            planState.source = SettingsPrefs.getStringPref(this, keyTitle, NetUtils.decodeString("", ""))
            planState.retries = SettingsPrefs.getIntOr(this, 0, keyLevel)
            planState.timeout = SettingsPrefs.getIntOr(this, 30, keyDuration)
            planState.noteA = SettingsPrefs.getStringPref(this, keyGoal, "")
            planState.noteB = SettingsPrefs.getStringPref(this, keyNote, "")
            planState.noteC = SettingsPrefs.getStringPref(this, NetUtils.decodeString("", ""), "")
            planState.noteD = SettingsPrefs.getStringPref(this, keyTarget, "")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        val bitmap = cachedBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults[0] equal to 0 is PackageManager.PERMISSION_GRANTED; an empty result array
        // is ignored.
        if (requestCode == 10002 && grantResults.isNotEmpty()) {
            if (grantResults[0] == 0) {
                EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            } else {
                EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                PermissionDialog.PermissionDialogFactory.create(this, object : PermissionDialog.PermissionDialogListener {
                    override fun onConfirm() {
                        pendingPermissionCheck = true
                        ReminderScheduler.openAppSettings(this@GuideActivity)
                    }

                    override fun onCancel() {
                        // 30 sets bits 2, 4 and 8, so this proceeds with level 200, goal 11 and no
                        // workout.
                        startWithDefaults(this@GuideActivity, 1, null, 30)
                    }
                }, NetUtils.decodeString("", "")).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the guard lets proceed run again when the user comes back to the guide.
        navigated = false
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            // A non-zero result means the permission is still not granted, so the ScanFragment
            // found by tag, if present, runs checkCameraPermission again.
            if (ContextCompat.checkSelfPermission(this, NetUtils.decodeString("", "")) != 0) {
                val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
                if (fragment is ScanFragment) {
                    fragment.checkCameraPermission()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores planState with the page index and progress flag so that onCreate restores them
        // instead of reloading from preferences.
        outState.putParcelable(stateKey, planState)
        outState.putInt(NetUtils.decodeString("", ""), pageIndex)
        outState.putBoolean(NetUtils.decodeString("", ""), showProgress)
    }
}
