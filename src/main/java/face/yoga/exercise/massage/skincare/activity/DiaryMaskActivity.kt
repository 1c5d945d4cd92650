/*
 * Hosts the diary screen in fragment_container, showing a WeekFragment once when a preference flag
 * is set, a PlanStyleFragment in report mode, or an ItemListFragment otherwise. onCreate fills the
 * state fields from the saved bundle or the launching intent before calling super.onCreate, and
 * initViews passes those fields to the chosen fragment as arguments. Every later step finds the
 * fragment again by tag: the back handler, the result handler, the broadcast receiver and
 * onSaveInstanceState. Results go both ways: code 1112 is returned to the caller when a result was
 * requested, and codes 1114 and 11113 are taken in from screens this one opens.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import base.BaseActivity
import app.calendar.CalendarView
import app.callbacks.MultiTaskRunnable3
import app.strings.StringDecoder
import app.core.DateUtils
import face.yoga.exercise.massage.skincare.R
import feedback.DiarySaver
import app.ui8.ItemListFragment
import app.ui8.PlanStyleFragment
import app.ui8.WeekFragment
import app.systembars.StatusBarHelper as ActivityHelper
import app.massage.ui.PageHolder
import app.log2.SettingsPrefs
import security.SignatureGuard
import app.tasks2.ActivityActionRunnable
import app.locale.util.CompatUtils
import java.io.File
import java.util.Arrays
import java.util.Calendar

class DiaryMaskActivity : BaseActivity() {
    /**
     * Day to show, in milliseconds. onCreate caps it at the current time, and it is passed to the
     * fragment as an argument.
     */
    private var timestamp: Long = 0L
    /**
     * Read from the intent with a default of 0, so it is non-null after a fresh launch. It is only
     * added to the fragment arguments when it is non-null.
     */
    private var trackingIndex: Int? = null
    /**
     * When true, finishAndReturn sets result 1112 with the fragment's time. After a restore it is
     * true unless the saved day was today.
     */
    private var resultRequested: Boolean = false
    private var sourceId: String? = null
    /**
     * Feeds isNotActionInfoPage; it comes from the intent and defaults to true.
     */
    private var isBackEnabled: Boolean = true
    /**
     * Page holders restored from the saved bundle and handed back to the new fragment.
     */
    private var savedStates: SparseArray<PageHolder>? = null
    /**
     * Selects PlanStyleFragment over ItemListFragment, and changes how back and event logging
     * behave.
     */
    private var isReportMode: Boolean = false

    private var containerView: View? = null
    var loadingView: View? = null

    /**
     * When true, finishAndReturn skips the slide-out transition.
     */
    private var skipExitAnimation: Boolean = false

    var feedbackEnabled: Boolean = false
    /**
     * Alias property: reading and writing it uses the same feedbackEnabled field.
     */
    var feedbackPending: Boolean
        get() = feedbackEnabled
        set(value) {
            feedbackEnabled = value
        }
    var hasPhoto: Boolean = false
    /**
     * Feedback text read back from the saved bundle.
     */
    private var restoredText: String? = null

    /**
     * Registered in onCreate and unregistered in onDestroy. The filter lists four actions but only
     * three are matched, so any other action falls through and is ignored.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val act = intent.action
            if (!act.isNullOrEmpty()) {
                when (act) {
                    StringDecoder.decodeString("", "") -> {
                        val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
                        if (fragment is ItemListFragment) {
                            // Moves the list fragment back to the current time and rebuilds its
                            // calendar at that time. The cast below throws if the view model holds
                            // anything other than a CalendarView.
                            fragment.timeMillis = System.currentTimeMillis()
                            val calendarView = fragment.viewModel.value as CalendarView
                            calendarView.setupCalendar(fragment.timeMillis, fragment.isRecord)
                        }
                    }

                    // These two actions are matched but do nothing.
                    StringDecoder.decodeString("", "") -> {}
                    StringDecoder.decodeString("", "") -> {}
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_week_report_v3
    }

    override fun initViews() {
        containerView = findViewById(R.id.fragment_container)
        loadingView = findViewById(R.id.loading_view)

        // One-time path: shows the week fragment, clears the flag so the next launch takes the
        // else branch, and shows the loading view.
        if (SettingsPrefs.getBooleanPref(
                this,
                StringDecoder.decodeString("", ""),
                false
            )
        ) {
            val weekFragment = WeekFragment()
            val bundle = Bundle().apply {
                putLong(StringDecoder.decodeString("", ""), System.currentTimeMillis())
            }
            weekFragment.setArguments(bundle)

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, weekFragment, StringDecoder.decodeString("", ""))
                setCustomAnimations(
                    R.anim.slide_in_right_100,
                    R.anim.slide_out_left_100,
                    R.anim.slide_in_left_100,
                    R.anim.slide_out_right_100
                )
                commitAllowingStateLoss()
            }

            SettingsPrefs.putBooleanAndNotify(
                this,
                StringDecoder.decodeString("", ""),
                false
            )

            loadingView?.visibility = View.VISIBLE

            // Posted on the container so it runs on the UI thread 500 ms after the transaction is
            // committed.
            containerView?.postDelayed(MultiTaskRunnable3(this, 0), 500)
        } else {
            // The fragment and its tag must agree, because later lookups by tag check the
            // fragment's type.
            val fragment = if (isReportMode) PlanStyleFragment() else ItemListFragment()
            val tag = if (isReportMode) StringDecoder.decodeString("", "") else StringDecoder.decodeString("", "")
            val bundle = Bundle().apply {
                putLong(StringDecoder.decodeString("", ""), timestamp)
                putBoolean(EXTRA_RESULT_REQUESTED, resultRequested)
                // The source id is passed only to the list fragment, and only when it is
                // non-empty.
                if (!sourceId.isNullOrEmpty() && fragment is ItemListFragment) {
                    putString(EXTRA_SOURCE_ID, sourceId)
                }
                // Tracking index and saved states are added only when present, so the fragment
                // sees no key at all otherwise.
                trackingIndex?.let { putInt(KEY_TRACKING_INDEX, it) }
                if (savedStates != null) {
                    putSparseParcelableArray(KEY_SAVED_STATES, savedStates)
                }
            }
            fragment.setArguments(bundle)

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, tag)
                commitAllowingStateLoss()
            }
        }
        // Compares part of the app signature with the expected value and stops the app on mismatch
        try {
            val signature = SignatureGuard.getSignature(this).substring(2491, 2522)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Chooses the check by the parity of the current time. On even milliseconds only a
            // random-length prefix is compared; on odd milliseconds the whole arrays must be
            // equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt has an exclusive upper bound. For the 31-character slice, size/2 is 15,
                // so limit falls in 0..14 and the loop compares 1 to 15 bytes.
                val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                // Starts at a sentinel and changes to 16 on the first differing byte. The xor is
                // non-zero only when the value has changed, for example after a mismatch at index
                // 3.
                var result = 0x8000000
                var index = 0
                while (index <= limit) {
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        ActivityHelper.setup(this)
    }

    /**
     * True only outside report mode and when back was left enabled.
     */
    override fun isNotActionInfoPage(): Boolean {
        return !isReportMode && isBackEnabled
    }

    /**
     * Handles back. In report mode with a mask showing, the first call only removes the mask,
     * clears the flag, posts an action after 50 ms and returns without finishing. Otherwise the
     * diary is saved in the background, an optional result is set, and the activity finishes.
     */
    fun finishAndReturn() {
        if (isReportMode) {
            val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
            if (fragment is PlanStyleFragment) {
                val scrollHelper = fragment.scrollHelper
                if (scrollHelper != null && scrollHelper.maskView != null) {
                    scrollHelper.removeMask()
                    val context = fragment.requireContext()
                    SettingsPrefs.putBooleanAndNotify(
                        context,
                        StringDecoder.decodeString("", ""),
                        false
                    )
                    val contentView = fragment.contentView
                    contentView?.postDelayed(ActivityActionRunnable(fragment, 5), 50)
                    return
                }
            }
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
            if (fragment is ItemListFragment) {
                CompatUtils.runInBackground(DiarySaver(fragment, 1), 31)
                if (resultRequested) {
                    val timestamp = fragment.timeMillis
                    val intent = Intent()
                    intent.putExtra(StringDecoder.decodeString("", ""), timestamp)
                    // 1112 is the result code DiaryWeekReportActivity accepts for its request
                    // 1114.
                    setResult(1112, intent)
                }
            }
        }
        finish()
        if (!skipExitAnimation) {
            overridePendingTransition(0, R.anim.slide_out_right_300_abs)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches DiaryWeekReportActivity.finishWithResult, which sets 1114, and the 1114 request
        // code used to open that screen.
        if (resultCode == 1114 && requestCode == 1114) {
            val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
            if (fragment is ItemListFragment) {
                // A missing intent or missing extra falls back to the current time.
                val millis = data?.getLongExtra(
                    StringDecoder.decodeString("", ""),
                    System.currentTimeMillis()
                ) ?: System.currentTimeMillis()
                val calendarView = fragment.viewModel.value as CalendarView
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = millis
                // Date key in yyyyMMdd form
                val year = calendar.get(Calendar.YEAR).toLong()
                // Month is zero-based, so it gets +1. For month index 2 and day 7 in year Y, the
                // key is Y*10000 + 300 + 7.
                val dateKey = (calendar.get(Calendar.MONTH) + 1L) * 100 + year * 10000 + calendar.get(Calendar.DAY_OF_MONTH)
                val weeks = calendarView.months
                // Stays on the last page when no week holds the key.
                var page = weeks.size - 1
                // Select the week page that contains the returned date
                for (weekIndex in 0 until weeks.size) {
                    val week = weeks[weekIndex]
                    for (dayIndex in 0 until week.size) {
                        // The break leaves only the day loop. Later weeks are still scanned, so a
                        // later match overrides page and selects the date again.
                        if (week[dayIndex] == dateKey) {
                            calendarView.selectedDate = dateKey
                            calendarView.selectDate(dateKey, null)
                            page = weekIndex
                            break
                        }
                    }
                }
                calendarView.pager.setCurrentItem(page, false)
            }
        } else if (resultCode == 11113 && requestCode == 1123) {
            val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
            if (fragment is ItemListFragment) {
                var isCameraAbandon = false
                var photoPath: String? = null
                if (data != null) {
                    isCameraAbandon = data.getBooleanExtra(
                        StringDecoder.decodeString("", ""),
                        false
                    )
                    photoPath = data.getStringExtra(StringDecoder.decodeString("", ""))
                }

                val record = fragment.todayRecord
                if (isCameraAbandon) {
                    record?.content = null
                } else if (!TextUtils.isEmpty(photoPath)) {
                    // TextUtils.isEmpty is true for null, so photoPath is non-null here.
                    record?.content = File(photoPath!!).name
                } else {
                    // With neither an abandon flag nor a path, nothing is logged or refreshed.
                    return
                }

                EventLogger.logEvent(
                    fragment.getContext(),
                    StringDecoder.decodeString("", ""),
                    fragment.selectedIndex.toString()
                )
                // Refreshes the photo and then the item list so both reflect the changed record.
                fragment.showPhoto(record)
                fragment.prepareItems()
            }
        }
    }

    override fun onBackPressed() {
        finishAndReturn()
    }

    override fun onCreate(bundle: Bundle?) {
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // On restore the saved day is used unless it was today, in which case the current time is
        // used.
        if (bundle != null) {
            timestamp = bundle.getLong(KEY_TIMESTAMP)
            savedStates = bundle.getSparseParcelableArray(KEY_SAVED_STATES)
            feedbackEnabled = bundle.getBoolean(KEY_FEEDBACK_ENABLED)
            restoredText = bundle.getString(KEY_FEEDBACK_TEXT)
            isReportMode = bundle.getBoolean(KEY_IS_REPORT_MODE)
            val isToday = bundle.getBoolean(KEY_IS_TODAY)
            if (isToday) {
                timestamp = System.currentTimeMillis()
            }
            resultRequested = !isToday
        } else {
            val intent = getIntent()
            isReportMode = intent.getBooleanExtra(EXTRA_IS_REPORT_MODE, false)
            val timestampFromIntent = intent.getLongExtra(
                StringDecoder.decodeString("", ""),
                System.currentTimeMillis()
            )
            timestamp = timestampFromIntent
            val result = intent.getBooleanExtra(EXTRA_RESULT_REQUESTED, false)
            resultRequested = result
            val back = intent.getBooleanExtra(EXTRA_BACK_ENABLED, true)
            isBackEnabled = back
            sourceId = intent.getStringExtra(EXTRA_SOURCE_ID)
            // getIntExtra returns 0 when the extra is missing.
            trackingIndex = intent.getIntExtra(KEY_TRACKING_INDEX, 0)
        }

        // Logged only outside report mode.
        if (!isReportMode) {
            EventLogger.logEvent(
                this,
                StringDecoder.decodeString("", ""),
                trackingIndex.toString()
            )
        }

        // A future timestamp is capped at the current time.
        if (timestamp > System.currentTimeMillis()) {
            timestamp = System.currentTimeMillis()
        }

        val filter = IntentFilter().apply {
            addAction(StringDecoder.decodeString("", ""))
            addAction(StringDecoder.decodeString("", ""))
            addAction(StringDecoder.decodeString("", ""))
            addAction(StringDecoder.decodeString("", ""))
        }
        // Registered here and unregistered in onDestroy, so each creation has exactly one matching
        // unregister.
        registerReceiver(actionReceiver, filter)

        // Called last so all fields are already set when the base class's creation runs.
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(actionReceiver)
    }

    /**
     * Day, page states and feedback are saved only when the list fragment is present. The
     * report-mode flag is always saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        if (fragment is ItemListFragment) {
            val time = fragment.timeMillis
            outState.putLong(KEY_TIMESTAMP, time)
            // Compares day keys, so any time on the current day counts as today.
            val isToday = DateUtils.millisToDateKey(fragment.timeMillis) == DateUtils.millisToDateKey(
                System.currentTimeMillis()
            )
            outState.putBoolean(KEY_IS_TODAY, isToday)
            val states = fragment.entries
            outState.putSparseParcelableArray(KEY_SAVED_STATES, states)
            outState.putBoolean(KEY_FEEDBACK_ENABLED, feedbackEnabled)
            // Text is saved only while feedback is enabled and the text is non-empty.
            if (feedbackEnabled) {
                val text = fragment.feedbackView?.getText()
                if (!TextUtils.isEmpty(text)) {
                    outState.putString(KEY_FEEDBACK_TEXT, text)
                }
            }
        }
        outState.putBoolean(KEY_IS_REPORT_MODE, isReportMode)
    }

    companion object {
        val EXTRA_IS_REPORT_MODE = StringDecoder.decodeString("", "")
        val EXTRA_RESULT_REQUESTED = StringDecoder.decodeString("", "")
        val EXTRA_BACK_ENABLED = StringDecoder.decodeString("", "")
        val EXTRA_SOURCE_ID = StringDecoder.decodeString("", "")
        val KEY_TIMESTAMP = StringDecoder.decodeString("", "")
        val KEY_SAVED_STATES = StringDecoder.decodeString("", "")
        val KEY_IS_TODAY = StringDecoder.decodeString("", "")
        val KEY_FEEDBACK_ENABLED = StringDecoder.decodeString("", "")
        val KEY_FEEDBACK_TEXT = StringDecoder.decodeString("", "")
        val KEY_TRACKING_INDEX = StringDecoder.decodeString("", "")
        val KEY_IS_REPORT_MODE = StringDecoder.decodeString("", "")

        /**
         * Both fields point to the companion itself, so Java callers can reach its methods through
         * a field.
         */
        @JvmField
        val LAUNCHER: Companion = this

        @JvmField
        val launcher: Companion = this

        /**
         * Opens the diary at [timeMillis] (now when it is 0) with the photo [sourceId] and the
         * [trackingIndex] of the screen it is opened from; [defaults] is the callers' mask of
         * arguments left at their defaults.
         */
        fun launchWithOptions(activity: Activity, timeMillis: Long, sourceId: String?, trackingIndex: Int?, defaults: Int) {
            // Any value of 0 or below is replaced by the current time.
            start(
                activity,
                if (timeMillis > 0L) timeMillis else System.currentTimeMillis(),
                sourceId = sourceId,
                trackingIndex = trackingIndex
            )
        }

        /**
         * Sends only the single boolean extra, using request code 1114.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, DiaryMaskActivity::class.java).apply {
                putExtra(StringDecoder.decodeString("", ""), true)
            }
            activity.startActivityForResult(intent, 1114)
            activity.overridePendingTransition(R.anim.slide_in_left_300_abs, 0)
        }

        fun start(
            activity: Activity,
            timeMillis: Long = System.currentTimeMillis(),
            resultRequested: Boolean = false,
            enableBack: Boolean = true,
            sourceId: String? = null,
            trackingIndex: Int? = null,
        ) {
            // Each option becomes one extra that onCreate reads back.
            val intent = Intent(activity, DiaryMaskActivity::class.java).apply {
                putExtra(StringDecoder.decodeString("", ""), timeMillis)
                putExtra(StringDecoder.decodeString("", ""), resultRequested)
                putExtra(StringDecoder.decodeString("", ""), enableBack)
                putExtra(StringDecoder.decodeString("", ""), sourceId)
                putExtra(StringDecoder.decodeString("", ""), trackingIndex)
            }
            // With request code 1114, a 1112 result reaches DiaryWeekReportActivity.applyResult
            // when that screen is the caller.
            activity.startActivityForResult(intent, 1114)
            activity.overridePendingTransition(R.anim.slide_in_left_300_abs, R.anim.slide_out_right_100_abs)
        }
    }

    /**
     * Static bridges to the companion's launchWithOptions. The second overload passes a null
     * tracking index and 0 for defaults.
     */
    object Launcher {
        @JvmStatic
        fun launchWithOptions(launcher: Companion, activity: Activity, timeMillis: Long, sourceId: String?, trackingIndex: Int, defaults: Int) =
            launcher.launchWithOptions(activity, timeMillis, sourceId, trackingIndex, defaults)

        fun launchWithOptions(activity: Activity, timeMillis: Long, sourceId: String?) =
            Companion.launchWithOptions(activity, timeMillis, sourceId, null, 0)
    }
}
