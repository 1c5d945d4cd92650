/*
 * Shows a WeekFragment for one day in fragment_container and exchanges dates with
 * DiaryMaskActivity through activity results. onCreate sets the day from the launching intent, or
 * from the current time after a restore, and initViews passes it to the fragment. A 1112 result
 * moves the fragment to the returned day and reloads it. Back first hides a visible feedback
 * container; otherwise it returns 1114 with the fragment's current date and finishes.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import base.BaseActivity
import app.strings.StringDecoder
import app.core.DateUtils
import face.yoga.exercise.massage.skincare.R
import app.ui8.WeekFragment
import integrity.NativeIntegrityManager
import tracking.Tracker

class DiaryWeekReportActivity : BaseActivity() {
    /**
     * Day to show, in milliseconds; onCreate caps it at the current time.
     */
    private var timestamp: Long = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_record
    }

    override fun initViews() {
        // Reuses a fragment already registered under the tag, giving it fresh arguments.
        var fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        if (fragment == null) {
            fragment = WeekFragment()
        }
        val bundle = Bundle().apply {
            putLong(StringDecoder.decodeString("", ""), timestamp)
        }
        fragment.setArguments(bundle)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment, StringDecoder.decodeString("", ""))
            commitAllowingStateLoss()
        }
        NativeIntegrityManager.check(this)
        Tracker.track(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches accept result 1112; the request code may be 1112 or 1114.
        if (resultCode == 1112 && requestCode == 1112) {
            applyResult(data)
        } else if (requestCode == 1114 && resultCode == 1112) {
            applyResult(data)
        }
    }

    fun applyResult(data: Intent?) {
        val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        if (fragment is WeekFragment) {
            val millis = data?.getLongExtra(
                StringDecoder.decodeString("", ""),
                System.currentTimeMillis()
            ) ?: System.currentTimeMillis()
            // The date is set before updateDateRange so the range is built from it. skipNextResume
            // is set before the reload starts.
            fragment.currentDate = millis
            fragment.skipNextResume = true
            fragment.updateDateRange()
            fragment.loadDataAsync()
        }
    }

    fun finishWithResult() {
        val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        if (fragment is WeekFragment) {
            val feedbackView = fragment.feedbackContainer
            // A visible feedback container is hidden and the screen stays open, so it takes a
            // second back to leave.
            if (feedbackView != null && feedbackView.getVisibility() == View.VISIBLE) {
                fragment.feedbackContainer?.setVisibility(View.GONE)
                return
            }

            val currentTime = fragment.currentDate
            val intent = Intent().apply {
                putExtra(StringDecoder.decodeString("", ""), currentTime)
            }
            // 1114 is the result code DiaryMaskActivity.onActivityResult checks for its request
            // 1114.
            setResult(1114, intent)
        }
        finish()
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            // After a restore, the saved time is replaced by the current time, so the screen
            // always reopens on now.
            timestamp = bundle.getLong(KEY_TIMESTAMP)
            bundle.getBoolean(KEY_IS_TODAY)
            timestamp = System.currentTimeMillis()
        } else {
            timestamp = intent.getLongExtra(
                StringDecoder.decodeString("", ""),
                System.currentTimeMillis()
            )
        }

        // A future timestamp is capped at the current time.
        if (timestamp > System.currentTimeMillis()) {
            timestamp = System.currentTimeMillis()
        }

        super.onCreate(bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        if (fragment is WeekFragment) {
            // A missing date is filled with the current time first, so the two !! reads below
            // hold.
            if (fragment.currentDate == null) {
                fragment.currentDate = System.currentTimeMillis()
            }
            outState.putLong(KEY_TIMESTAMP, fragment.currentDate!!)
            val isToday = DateUtils.millisToDateKey(fragment.currentDate!!) == DateUtils.millisToDateKey(
                System.currentTimeMillis()
            )
            outState.putBoolean(KEY_IS_TODAY, isToday)
        }
    }

    companion object {
        val KEY_TIMESTAMP = StringDecoder.decodeString("", "")

        val KEY_IS_TODAY = StringDecoder.decodeString("", "")

        fun launch(activity: FragmentActivity, timeMillis: Long) = start(activity, timeMillis)

        fun start(activity: FragmentActivity, timeMillis: Long) {
            val intent = Intent(activity, DiaryWeekReportActivity::class.java)
            intent.putExtra(StringDecoder.decodeString("", ""), timeMillis)
            activity.startActivityForResult(intent, 1114)
            // Transitions are turned off only on API 35 and later; older versions keep the default
            // animation.
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
