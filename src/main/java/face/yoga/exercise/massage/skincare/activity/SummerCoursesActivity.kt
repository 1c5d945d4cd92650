/*
 * Shows a summer course screen for a workout list or course id passed in the launching intent, and
 * logs analytics as the user scrolls through it. Lifecycle callbacks drive the flow: onCreate
 * reads the extras, initViews exits early or starts background tracking and view setup, and
 * onResume re-arms the history presenter. checkSectionsVisible sets one flag per section so each
 * section reports once. onPause clears those flags so the sections can report again after the next
 * resume.
 */
package face.yoga.exercise.massage.skincare.activity

import app.subscription.SubscriptionChecker
import app.callbacks.DelayedViewRunnable
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.core.RetentionTracker
import app.core.ShowSummerCourseSuspend
import app.core.WorkoutHistoryPresenter
import app.log2.AlarmSettings
import app.tasks2.NavigationRunnable
import base.BaseActivity
import databinding.SummerCoursesBinding
import face.yoga.exercise.massage.skincare.R
import typing.registry.MultiTypeAdapter2
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SummerCoursesActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.ww_act_summer_course
    }

    var data: WorkoutListData? = null
    var adapter: MultiTypeAdapter2? = null
    @JvmField var binding: SummerCoursesBinding? = null
    /**
     * One-shot flags for the head, videos, instructions and comments sections; each is set when
     * its section is reported and cleared in onPause.
     */
    var headHasGet = false
    var videosGet = false
    var instructionsGet = false
    var commentsGet = false
    var recordHelper: WorkoutHistoryPresenter? = null
    /**
     * Filled from the saved state in onCreate and written back in onSaveInstanceState.
     */
    var scrollY = 0
    var workoutRecords: MutableList<WorkoutData> = ArrayList()
    /**
     * Source code from the intent; 1117 is also the default when the extra is absent.
     */
    var src: Int = 1117
    /**
     * -1 means no course id was passed; with data also null, initViews finishes the activity.
     */
    var courseId = -1L
    val SCROLL_Y_KEY = app.strings.NetUtils.decodeString("", "")

    // Reports each section once when it has scrolled into view.
    fun checkSectionsVisible() {
        // Every rectangle is in screen coordinates, so section edges are compared against the root
        // view's bottom rather than against scroll offsets.
        binding!!.let { bind ->
            val parentRect = getScreenRect(bind.root)
            if (!headHasGet) {
                // The head counts as seen only when its top is exactly at the screen top (y == 0),
                // not merely partly visible.
                getScreenRect(bind.headView).let { rect ->
                    if (rect.top == 0) {
                        headHasGet = true
                        reportSectionVisibilityEvent(app.strings.NetUtils.decodeString("", ""))
                    }
                }
            }

            if (!videosGet) {
                getScreenRect(bind.videosTop).let { rect1 ->
                    val rect2 = getScreenRect(bind.videosBottom)
                    // top > -1 requires the section's top to be at or below the screen top, and
                    // both bottoms must lie above the root's bottom edge.
                    if (rect1.top > -1 && rect1.bottom < parentRect.bottom && rect2.bottom < parentRect.bottom) {
                        videosGet = true
                        reportSectionVisibilityEvent(app.strings.NetUtils.decodeString("", ""))
                    }
                }
            }

            if (!instructionsGet) {
                getScreenRect(bind.instructionsTop).let { rect1 ->
                    val rect2 = getScreenRect(bind.instructionsBottom)
                    if (rect1.top > -1 && rect1.bottom < parentRect.bottom && rect2.bottom < parentRect.bottom) {
                        instructionsGet = true
                        reportSectionVisibilityEvent(app.strings.NetUtils.decodeString("", ""))
                    }
                }
            }

            if (!commentsGet) {
                getScreenRect(bind.commentsTop).let { rect1 ->
                    val rect2 = getScreenRect(bind.commentsBottom)
                    // Requires the comments section's bottom marker to sit a margin above the
                    // root's bottom. For example, if dp_80 is 160 px and dp_76 is 152 px, the
                    // margin is 320 - 152 = 168; with root bottom 1800 and marker top 1600, 200 >
                    // 168 passes.
                    val safeBottom =
                        parentRect.bottom - rect2.top > resources.getDimensionPixelSize(R.dimen.dp_80) * 2 - resources.getDimensionPixelSize(R.dimen.dp_76)
                    if (rect1.top > -1 && rect1.top < parentRect.bottom && rect2.top > -1 && rect2.top < parentRect.bottom && safeBottom) {
                        commentsGet = true
                        reportSectionVisibilityEvent(app.strings.NetUtils.decodeString("", ""))
                    }
                }
            }
        }
    }

    fun reportSectionVisibilityEvent(section: String) {
        // The prefix depends on the launch source: 1124 is what Launcher.start sets, 1138 is a
        // second known source, and any other value gives an empty prefix.
        val from = when (src) {
            1124 -> app.strings.NetUtils.decodeString("", "")
            1138 -> app.strings.NetUtils.decodeString("", "")
            else -> ""
        }
        val settingState = if (AlarmSettings.getInstance().enabled) app.strings.NetUtils.decodeString("", "") else app.strings.NetUtils.decodeString("", "")
        val subscriptionState = if (SubscriptionChecker.isSubscribed(this)) app.strings.NetUtils.decodeString("", "") else app.strings.NetUtils.decodeString("", "")
        // The value joins source, section, alarm state and subscription state with underscores
        // into one event parameter.
        EventLogger.logEvent(this, app.strings.NetUtils.decodeString("", ""), "${from}_${section}_${settingState}_$subscriptionState")
    }

    // Position and size of the view in screen coordinates.
    fun getScreenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect()
        rect.left = location[0]
        rect.top = location[1]
        rect.right = location[0] + view.width
        rect.bottom = location[1] + view.height
        return rect
    }

    override fun onPause() {
        super.onPause()
        // Clearing the presenter's tracked items and the section flags lets items and sections be
        // logged again after the next resume.
        recordHelper?.trackedItems?.clear()
        headHasGet = false
        videosGet = false
        instructionsGet = false
        commentsGet = false
    }

    override fun initViews() {
        // Needs either a serialized list or a non-negative course id; with neither, the screen
        // closes before any tracking starts.
        if (data == null && courseId < 0) {
            finish()
            return
        }
        AppCoreEventUtils.scope().launch {
            (ShowSummerCourseSuspend(2, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
        RetentionTracker.trackFirstLaunch(app.strings.NetUtils.decodeString("", ""))
        RetentionTracker.trackFirstLaunch(app.strings.NetUtils.decodeString("", ""))
        RetentionTracker.trackDayRetention(app.strings.NetUtils.decodeString("", ""))
        RetentionTracker.trackDayRetention(app.strings.NetUtils.decodeString("", ""))
        RetentionTracker.trackDayRetention(app.strings.NetUtils.decodeString("", ""))
        // View setup runs in its own coroutine on the main dispatcher, after the tracking calls
        // above have been issued.
        CoroutineScope(Dispatchers.Main).launch {
            this@SummerCoursesActivity.initViewsCoroutine()
        }
    }

    override fun applyTopInsets(enable: Boolean) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the screen was opened from source 1138, back goes to MainActivity before this
            // screen closes; the event is always consumed.
            if (src == 1138) {
                MainActivity.start2(this@SummerCoursesActivity, 3, 3)
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        data?.let { EventLogger.logEvent(this, app.strings.NetUtils.decodeString("", ""), it.id.toString()) }
        // Builds the presenter title as alarm state then subscription state, each 1 for on and 2
        // for off, e.g. alarm on and not subscribed gives "1_2".
        val idx1 = if (AlarmSettings.getInstance().enabled) 1 else 2
        val idx2 = if (SubscriptionChecker.isSubscribed(AppContextHolder.get())) 1 else 2
        recordHelper?.title = "${idx1}_$idx2"
        recordHelper?.bindScrollListener()
        recordHelper?.let {
            it.paused = false
            // The navigation runnable runs 300 ms after resume; onDestroy removes it if it is
            // still pending.
            it.mainHandler.postDelayed(NavigationRunnable(it, 3), 300L)
        }

        // Posting to the scroll view runs the runnable after the view's pending layout pass.
        binding?.scrollView?.post(DelayedViewRunnable(this, 0))
    }

    override fun finish() {
        super.finish()
        // Every exit, including the back-key path, uses this slide-out transition.
        overridePendingTransition(R.anim.common_slide_in_start, R.anim.activity_disappear_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so data, src, courseId and the restored scrollY
        // are set before the base class's creation work runs.
        data = intent?.getSerializableExtra(app.strings.NetUtils.decodeString("", "")) as WorkoutListData?
        src = intent.getIntExtra(app.strings.NetUtils.decodeString("", ""), 1117)
        courseId = intent.getLongExtra(app.strings.NetUtils.decodeString("", ""), -1)
        savedInstanceState?.let {
            scrollY = it.getInt(SCROLL_Y_KEY, 0)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved if the binding or scroll view is null, and onCreate then falls back to
        // 0.
        binding?.scrollView?.scrollY?.let {
            outState.putInt(SCROLL_Y_KEY, it)
        }

    }

    override fun onDestroy() {
        recordHelper?.let {
            it.paused = true
            // A null token removes every pending callback and message, so the delayed navigation
            // runnable cannot fire after destruction.
            it.mainHandler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    companion object {
        const val NONE = 0
    }

    object Launcher {
        fun start(activity: Activity, data: WorkoutListData?) {
            val intent = Intent(activity, SummerCoursesActivity::class.java)
            intent.putExtra(app.strings.NetUtils.decodeString("", ""), data)
            // Marks the launch as source 1124. No course id is passed, so courseId stays -1 and a
            // null data makes the new screen finish at once.
            intent.putExtra(app.strings.NetUtils.decodeString("", ""), 1124)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_appear_bottom_in, R.anim.activity_disappear_top_out)
        }
    }
}
