/*
 * Lets the user pick one of three water intake levels (88, 89, 90) with a seek bar that snaps to
 * 0, 50 or 100. The level is restored from ConfigLoader.config.sharpness, saved back there when
 * the page is hidden, and logged as a category on next. initViews applies the saved level with
 * force set to true before GuideWaterIntakeSeekListener is attached, so setting the restored thumb
 * position never reaches that listener.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.ConfigLoader
import app.strings.StringDecoder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import app.ui.exercise.GuideBaseActivity
import app.ui4.GuideWaterIntakeSeekListener
import app.tracking.EventTracker as PermissionMonitor
import app.setup.AppInitializer as SensorMonitor
import app.setup.ContextPreparer as TrackerMonitor

class GuideWaterIntakeActivity : GuideBaseActivity() {
    /**
     * Starts at 89, the same value as INITIAL_VALUE. initViews replaces it with the saved value.
     */
    var level = 89
    var seekBar: SeekBar? = null
    var leftLabel: AppCompatTextView? = null
    var rightLabel: AppCompatTextView? = null
    var iconView: AppCompatImageView? = null
    var statusText: AppCompatTextView? = null
    var titleText: AppCompatTextView? = null

    override fun getContentLayoutId(): Int = R.layout.activity_guide_water_intake

    override fun initViews() {
        super.initViews()
        SensorMonitor.attach(this)
        TrackerMonitor.attach(this)
        iconView = findViewById(R.id.iv_level)
        seekBar = findViewById(R.id.seek_bar)
        statusText = findViewById(R.id.tv_level)
        titleText = findViewById(R.id.tv_water_title)
        leftLabel = findViewById(R.id.tv_start_desc)
        rightLabel = findViewById(R.id.tv_end_desc)
        leftLabel?.text = getString(R.string.guide_water_9_cups, StringDecoder.decodeString("", ""))
        rightLabel?.text = getString(R.string.guide_water_9_cups, StringDecoder.decodeString("", ""))
        titleText?.setText(getString(R.string.guide_water_title))
        val savedLevel = ConfigLoader.config.sharpness
        level = savedLevel
        // A saved value other than 88, 89 or 90 stays in level, but no icon, text or thumb
        // position is applied for it.
        when (savedLevel) {
            88 -> applyLowLevel(true)
            89 -> applyMediumLevel(true)
            90 -> applyHighLevel(true)
        }
        seekBar?.setOnSeekBarChangeListener(GuideWaterIntakeSeekListener(this))
    }

    override fun onPageHidden() {
        ConfigLoader.config.sharpness = level
    }

    override fun onNextClicked() {
        navigateForward(false)
        PermissionMonitor.attach(this)
        TrackerMonitor.attach(this)
        // The else branch covers 90 and any other value, so an unknown level logs the same
        // category as 90.
        val category = when (level) {
            88 -> StringDecoder.decodeString("", "")
            89 -> StringDecoder.decodeString("", "")
            else -> StringDecoder.decodeString("", "")
        }
        EventLogger.logEvent(this, StringDecoder.decodeString("", ""), category)
    }

    /**
     * force redraws the icon and text even when level already equals 88. initViews relies on this
     * after copying the saved value into level.
     */
    fun applyLowLevel(force: Boolean) {
        if (seekBar?.progress != 0) {
            seekBar?.progress = 0
        }
        if (level != 88 || force) {
            iconView?.setImageResource(R.drawable.ic_fast_bath_1_cup)
            statusText?.text = getString(R.string.guide_water_5_cups, StringDecoder.decodeString("", ""))
            level = 88
        }
    }

    /**
     * Uses seekBar!!, so it throws if the seek bar was not found. For example, progress 45 becomes
     * 50, while progress 52 stays.
     */
    fun applyMediumLevel(force: Boolean) {
        // Snap to the middle unless the thumb is already within 48..52
        if (seekBar!!.progress > 52 || seekBar!!.progress < 48) {
            seekBar!!.progress = 50
        }
        if (level != 89 || force) {
            iconView?.setImageResource(R.drawable.ic_fast_bath_2_cup)
            statusText?.text = getString(R.string.guide_water_5_cups, StringDecoder.decodeString("", ""))
            level = 89
        }
    }

    /**
     * Progress of 98 or 99 is kept; anything lower jumps to 100.
     */
    fun applyHighLevel(force: Boolean) {
        if (seekBar!!.progress < 98) {
            seekBar!!.progress = 100
        }
        if (level != 90 || force) {
            iconView?.setImageResource(R.drawable.ic_fast_bath_3_cup)
            statusText?.text = getString(R.string.guide_water_10_cups, StringDecoder.decodeString("", ""))
            level = 90
        }
    }

    companion object {
        /** The level a first visit starts at: the middle option. */
        const val INITIAL_VALUE = 89
    }
}
