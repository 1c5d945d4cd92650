/*
 * Guide page that keeps a step counter, a boolean and a mode value. onCreate restores them from
 * saved state or from the launch extras, and onSaveInstanceState writes them back. On a back press
 * the page first walks the step counter down, logging events and refreshing progress from it. Only
 * once the counter is at zero does it fall back to the fragment back stack.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.os.Bundle
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import app.core.EventLogger

class GuidePrepareActivity : GuideBaseActivity() {
    var fromIntent = false
    /**
     * Current page within the guide; at zero, back presses go to the fragment back stack instead
     * of changing the step.
     */
    var step = 0
    /**
     * Stays -1 when no mode was supplied; handleBackNavigation chooses between two event names
     * depending on whether it equals 1.
     */
    var mode = -1

    override fun getContentLayoutId(): Int = 2131558716
    override fun initViews() {
        super.initViews()
        val detail = NetUtils.decodeString("", "")
        throw NotImplementedError(NetUtils.decodeString("", "") + detail)
    }

    override fun onSkipClicked() {
        navigateForward(true)
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
    }

    override fun onPageHidden() {
        val detail = NetUtils.decodeString("", "")
        throw NotImplementedError(NetUtils.decodeString("", "") + detail)
    }

    override fun handleBackNavigation() {
        super.handleBackNavigation()
        val current = step
        if (current > 0) {
            step = current - 1
            // The event value is the new step offset by 19, so going back from step 3 to step 2
            // logs "21".
            EventLogger.logEvent(
                this,
                NetUtils.decodeString("", ""),
                (step + 19).toString()
            )
            val title = getString(2132017340)
            val strRes = when (step) {
                1 -> getString(2132018575)
                2 -> getString(2132017538)
                3 -> getString(2132017715)
                else -> null
            }
            // This second event carries the new step plus one. Progress below uses the old value:
            // from step 3 it is (3+1)*100/5 = 80.
            EventLogger.logEvent(this, if (mode == 1) NetUtils.decodeString("", "") else NetUtils.decodeString("", ""), (step + 1).toString())
            // Progress is computed from the step value before it was decremented
            updateProgress(100, 100, 100, (current + 1) * 100 / 5)
        } else if (supportFragmentManager.getBackStackEntryCount() == 0) {
        } else {
            // Reached only when step is already zero and the back stack has entries; with an empty
            // stack the back press does nothing here.
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are set before super.onCreate runs, so anything the base class does during
        // creation already sees the restored values.
        if (savedInstanceState != null) {
            fromIntent = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
            step = savedInstanceState.getInt(NetUtils.decodeString("", ""))
            mode = savedInstanceState.getInt(NetUtils.decodeString("", ""))
        } else {
            fromIntent = intent?.extras?.getBoolean(NetUtils.decodeString("", "")) ?: false
            // The null check only catches missing extras; getInt returns 0 for an absent key, so
            // both cases give step 0.
            step = if (intent?.extras?.getInt(NetUtils.decodeString("", "")) != null) {
                intent?.extras?.getInt(NetUtils.decodeString("", ""))!!
            } else {
                0
            }
            // Passing -1 as the default keeps an absent key distinct from an explicit 0.
            mode = intent?.extras?.getInt(NetUtils.decodeString("", ""), -1) ?: -1
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * The saved values are read back in the savedInstanceState branch of onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NetUtils.decodeString("", ""), fromIntent)
        outState.putInt(NetUtils.decodeString("", ""), step)
        outState.putInt(NetUtils.decodeString("", ""), mode)
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
