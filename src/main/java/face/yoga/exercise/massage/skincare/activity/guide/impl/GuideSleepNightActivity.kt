/*
 * Lets the user pick one of three sleep levels (81, 82, 83) with a seek bar that snaps to 0, 50 or
 * 100. The level is saved to ConfigLoader.config.contrast when the page is hidden, and a category
 * for it is logged on next. initViews restores the saved level through the matching apply method
 * with force set to true. It does this before attaching SleepSeekBarListener, so the restored
 * thumb position never reaches that listener.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.ConfigLoader
import app.strings.StringDecoder
import app.core.EventLogger
import app.tracking.EventTracker as ExitMonitor
import face.yoga.exercise.massage.skincare.R
import app.ui.exercise.GuideBaseActivity
import app.ui4.SleepSeekBarListener
import app.integrity3.IntegrityChecker
import app.tracking.EventTracker as LifecycleMonitor

class GuideSleepNightActivity : GuideBaseActivity() {

    var seekBar: SeekBar? = null
    var startLabel: AppCompatTextView? = null
    var endLabel: AppCompatTextView? = null
    /**
     * Starts at 82, the middle level. initViews overwrites it with the saved value.
     */
    var level: Int = 82
    var iconView: AppCompatImageView? = null
    var statusText: AppCompatTextView? = null

    override fun getContentLayoutId(): Int = R.layout.activity_guide_sleep_night

    override fun initViews() {
        super.initViews()
        IntegrityChecker.verifySignature(this)
        LifecycleMonitor.attach(this)
        iconView = findViewById(R.id.iv_level)
        seekBar = findViewById(R.id.seek_bar)
        statusText = findViewById(R.id.tv_level)
        startLabel = findViewById(R.id.tv_start_desc)
        endLabel = findViewById(R.id.tv_end_desc)
        startLabel?.text = getString(R.string.guide_sleep_less_hour, StringDecoder.decodeString("", ""))
        endLabel?.text = getString(R.string.guide_sleep_less_hour, StringDecoder.decodeString("", ""))
        val savedLevel = ConfigLoader.config.contrast
        level = savedLevel
        // A saved value other than 81, 82 or 83 stays in level, but no icon, text or thumb
        // position is applied for it.
        when (savedLevel) {
            81 -> applyLowLevel(true)
            82 -> applyMediumLevel(true)
            83 -> applyHighLevel(true)
        }
        seekBar?.setOnSeekBarChangeListener(SleepSeekBarListener(this))
    }

    override fun onPageHidden() {
        ConfigLoader.config.contrast = level
    }

    override fun onNextClicked() {
        navigateForward(false)
        IntegrityChecker.verifySignature(this)
        ExitMonitor.attach(this)
        // The else branch covers 83 and any other value, so an unknown level logs the same
        // category as 83.
        val category = when (level) {
            81 -> StringDecoder.decodeString("", "")
            82 -> StringDecoder.decodeString("", "")
            else -> StringDecoder.decodeString("", "")
        }
        EventLogger.logEvent(this, StringDecoder.decodeString("", ""), category)
    }

    /**
     * force redraws the icon and text even when level already equals 81. initViews needs this
     * because it sets level to the saved value just before calling here.
     */
    fun applyLowLevel(force: Boolean) {
        if (seekBar?.progress != 0) {
            seekBar?.progress = 0
        }
        if (level != 81 || force) {
            iconView?.setImageResource(R.drawable.ic_sleep_5h)
            statusText?.text = getString(R.string.sleep_level_less_5_hour, StringDecoder.decodeString("", ""))
            level = 81
        }
    }

    /**
     * Unlike applyLowLevel, this uses seekBar!!, so it throws if called before the seek bar is
     * found. For example, progress 60 becomes 50, while progress 50 stays.
     */
    fun applyMediumLevel(force: Boolean) {
        // Snap to the middle unless the thumb is already within 48..52
        if (seekBar!!.progress > 52 || seekBar!!.progress < 48) {
            seekBar!!.progress = 50
        }
        if (level != 82 || force) {
            iconView?.setImageResource(R.drawable.ic_sleep_6h)
            statusText?.text = getString(R.string.guide_sleep_less_hour, StringDecoder.decodeString("", ""))
            level = 82
        }
    }

    /**
     * Progress of 98 or 99 is left as it is; anything lower jumps to 100.
     */
    fun applyHighLevel(force: Boolean) {
        if (seekBar!!.progress < 98) {
            seekBar!!.progress = 100
        }
        if (level != 83 || force) {
            iconView?.setImageResource(R.drawable.ic_sleep_7h)
            statusText?.text = getString(R.string.sleep_level_more_7_hour, StringDecoder.decodeString("", ""))
            level = 83
        }
    }
}
