/*
 * Plays an instruction animation under a formatted title, then closes and sometimes hands the user
 * on. `mode` and `source` are read from the launch intent on first creation and from saved state
 * after recreation, and `onSaveInstanceState` writes them back under the same keys. On creation
 * the animation view gets a posted runnable plus an animator listener and an update listener, and
 * starts playing. It is paused and resumed with the activity, and its listeners are removed in
 * `onDestroy`. The back key runs `handleExit`, which decides by `mode` whether to log an event or
 * reopen `ScanCosmeticActivity`, and then finishes.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.callbacks.ActionClickListener6
import app.callbacks.CosmeticDemoAnimatorListener
import app.callbacks.TaggedAnimatorUpdater
import app.callbacks.TaggedTaskRunnable
import app.events.CaptureHelper
import app.core.EventLogger
import app.strings.NetUtils
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.R

class CosmeticDemoActivity : BaseActivity() {

    companion object Launcher {
        private const val MODE_INIT = 1
        private const val MODE_BACK = 2

        val EXTRA_MODE = NetUtils.decodeString("", "")
        val EXTRA_SOURCE = NetUtils.decodeString("", "")

        /**
         * @param activity 当前界面 Activity
         */
        fun start(activity: Activity, mode: Int, source: Int) {
            val intent = Intent(activity, CosmeticDemoActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), mode)
            intent.putExtra(NetUtils.decodeString("", ""), source)
            activity.startActivity(intent)

            activity.overridePendingTransition(R.anim.lesson_fade_in, R.anim.lesson_fade_out)
        }
    }

    var closeView:AppCompatImageView?=null
    var titleView:TextView?=null
    var animationView:LottieAnimationView?=null

    /**
     * These defaults equal the fallbacks read in `onCreate`, so a launch without extras behaves as
     * `MODE_INIT` with source 1.
     */
    var mode:Int=MODE_INIT
    var source:Int=1

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_cosmetic_demo
    }

    override fun initViews() {
        closeView=findViewById(R.id.close_view)
        titleView=findViewById(R.id.cosmetic_demo_title_view)
        animationView=findViewById(R.id.cosmetic_instruction_view)

        titleView?.let {
            val str1= resources.getString(R.string.cosmetic_demo_title1)
            CaptureHelper.setFormattedText("", "", str1, str1, it)
        }

        // Logs only when mode is exactly 0; the `MODE_INIT` default of 1 skips this.
        if (mode==0) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        }

        // `post` queues the runnable on the view's message queue, so it runs after `initViews`
        // returns, not inline.
        animationView?.let { view ->
            view.post(
                TaggedTaskRunnable(this, 0)
            )
        }

        animationView?.let { view ->
            view.setAnimation(NetUtils.decodeString("", ""))
            view.addAnimatorListener(CosmeticDemoAnimatorListener(this))
            view.addAnimatorUpdateListener(
                TaggedAnimatorUpdater(this, 0)
            )
            view.playAnimation()
        }

        closeView?.setOnClickListener(ActionClickListener6(this, 1))
    }

    /**
     * Mode 0 logs an event and `MODE_BACK` reopens the scan screen with the same source. Any other
     * mode, `MODE_INIT` included, just closes, and every path ends in `finish`.
     */
    fun handleExit() {
        if (mode==0) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        } else if (mode==MODE_BACK) {
            ScanCosmeticActivity.start(this, source)
        }

        finish()
    }

    /**
     * `mode` and `source` are filled before `super.onCreate`, so they are already set if the base
     * class's creation drives the view setup that reads `mode`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (null==savedInstanceState) {
            mode= intent.getIntExtra(EXTRA_MODE, MODE_INIT)
            source= intent.getIntExtra(EXTRA_SOURCE, 1)
        } else {
            mode=savedInstanceState.getInt(EXTRA_MODE, MODE_INIT)
            source=savedInstanceState.getInt(EXTRA_SOURCE, 1)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        animationView?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        animationView?.resumeAnimation()
    }

    /**
     * The listeners were built with this activity, so removing them drops the animation's
     * references to it.
     */
    override fun onDestroy() {
        super.onDestroy()

        animationView?.removeAllAnimatorListeners()
        animationView?.removeAllUpdateListeners()
        animationView?.clearAnimation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning `true` consumes the back key, so only `handleExit` decides where the user
        // goes; other keys get default handling.
        return if (KeyEvent.KEYCODE_BACK==keyCode) {
            handleExit()

            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_MODE, mode)
        outState.putInt(EXTRA_SOURCE, source)
    }
}
