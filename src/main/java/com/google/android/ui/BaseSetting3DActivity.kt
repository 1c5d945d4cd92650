/*
 * Shows in-workout settings for voice and sound: a volume slider and a mute switch for each, plus
 * a counting-voice switch. onContentReady loads current values from SpeechHelper, Analytics and
 * VibrationHelper and attaches listener objects that each receive this activity. It also dims and
 * disables the slider of any muted channel through the public disable and enable methods. A
 * two-character code of the switch states is captured at start, and onDestroy logs it together
 * with the final code so the change made on this screen can be seen.
 */
package com.google.android.ui

import face.yoga.exercise.massage.skincare.R
import audio.Analytics
import app.speech.SpeechHelper
import app.sound.VibrationHelper
import app.ui9.BaseLayoutActivity
import app.ui9.CountingVoiceSwitchListener
import app.ui9.SoundSeekBarListener
import app.ui9.SoundSwitchListener
import app.ui9.VoiceMuteListener
import app.ui9.VoiceSeekBarListener
import android.content.res.Configuration
import android.util.TypedValue
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.core.EventLogger

open class BaseSetting3DActivity : BaseLayoutActivity() {

    private lateinit var tv_title: TextView
    private lateinit var ly_root: ConstraintLayout
    private lateinit var iv_music: ImageView
    private lateinit var tv_btn: TextView

    private lateinit var seekbar_voice: SeekBar
    private lateinit var switch_voice: SwitchCompat
    private lateinit var switch_counting_voice: SwitchCompat


    private lateinit var seekbar_sound: SeekBar
    private lateinit var switch_sound: SwitchCompat

    private lateinit var iv_voice_1: ImageView
    private lateinit var iv_voice_2: ImageView
    private lateinit var iv_sound_1: ImageView
    private lateinit var iv_sound_2: ImageView

    final override fun getLayoutId(): Int {
        return R.layout.activity_setting_3d
    }

    /**
     * Holds the switch code captured at the end of onContentReady; it stays empty until then.
     */
    private var settingSummary = ""

    final override fun onContentReady() {

        EventLogger.logEvent(this, "exe_set_show", "")
        tv_title = findViewById(R.id.tv_title)
        ly_root = findViewById(R.id.ly_root)
        iv_music = findViewById(R.id.iv_music)
        tv_btn = findViewById(R.id.tv_btn)

        seekbar_voice = findViewById(R.id.seekbar_voice)
        switch_voice = findViewById(R.id.switch_voice)
        switch_counting_voice = findViewById(R.id.switch_counting_voice)

        seekbar_sound = findViewById(R.id.seekbar_sound)
        switch_sound = findViewById(R.id.switch_sound)

        iv_voice_1 = findViewById(R.id.iv_voice_btn1)
        iv_voice_2 = findViewById(R.id.iv_voice_btn2)
        iv_sound_1 = findViewById(R.id.iv_sound_btn1)
        iv_sound_2 = findViewById(R.id.iv_sound_btn2)


        iv_music.setOnClickListener {
            finish()
        }

        tv_btn.setOnClickListener {
            finish()
        }


        val voiceVolume = SpeechHelper.voiceVolume
        // Volumes are fractions scaled to slider progress: 0.75 gives 75, and toInt truncates, so
        // 0.759 also gives 75.
        seekbar_voice.progress = (voiceVolume * 100f).toInt()
        switch_voice.isChecked = !Analytics.isVoiceMuted()

        // Both branches leave the counting-voice switch unchecked; the mute state only decides
        // whether it can be toggled and whether it is dimmed to half opacity.
        if (Analytics.isVoiceMuted()) {
            switch_counting_voice.isChecked = false
            switch_counting_voice.isEnabled = false
            switch_counting_voice.alpha = 0.5f
        } else {
            switch_counting_voice.isChecked = false
            switch_counting_voice.isEnabled = true
            switch_counting_voice.alpha = 1.0f
        }

        // Because the initial progress and checked state are set before the listeners are
        // attached, those first assignments do not reach them.
        seekbar_voice.setOnSeekBarChangeListener(VoiceSeekBarListener(this))
        switch_voice.setOnCheckedChangeListener(VoiceMuteListener(this))
        switch_counting_voice.setOnCheckedChangeListener(CountingVoiceSwitchListener(this))


        val soundVolume = VibrationHelper.soundVolume
        seekbar_sound.progress = (soundVolume * 100f).toInt()
        switch_sound.isChecked = !VibrationHelper.soundMuted

        seekbar_sound.setOnSeekBarChangeListener(SoundSeekBarListener(this))
        switch_sound.setOnCheckedChangeListener(SoundSwitchListener(this))

        // Runs after the slider listeners are attached, so resetting a muted channel's slider to 0
        // changes its progress while that listener is registered.
        if (Analytics.isVoiceMuted()) {
            disableVoiceControls()
        } else {
            enableVoiceControls()
        }

        if (VibrationHelper.soundMuted) {
            disableSoundControls()
        } else {
            enableSoundControls()
        }

        // Must run after the switches are initialised, or the snapshot would not reflect the
        // stored settings.
        settingSummary = buildSettingCode()


    }


     /**
      * Writes nothing to VibrationHelper; setting progress to 0 only shows the muted state, and
      * enableSoundControls later reads soundVolume back to refill the slider.
      */
     fun disableSoundControls() {
        iv_sound_1.alpha = 0.5f
        iv_sound_2.alpha = 0.5f
        seekbar_sound.alpha = 0.5f
        seekbar_sound.progress = 0
        seekbar_sound.isEnabled = false
    }


     /**
      * Mirrors disableSoundControls for the voice channel: its icons and slider drop to half
      * opacity, and the slider is emptied and locked.
      */
     fun disableVoiceControls() {
        iv_voice_1.alpha = 0.5f
        iv_voice_2.alpha = 0.5f
        seekbar_voice.alpha = 0.5f
        seekbar_voice.progress = 0
        seekbar_voice.isEnabled = false
    }

     /**
      * Restores full opacity and refills the slider from the stored volume, so a soundVolume of
      * 0.4 becomes progress 40.
      */
     fun enableSoundControls() {
        iv_sound_1.alpha = 1f
        iv_sound_2.alpha = 1f
        seekbar_sound.alpha = 1f
        val state = VibrationHelper.state
        seekbar_sound.progress = (VibrationHelper.soundVolume * 100).toInt()
        seekbar_sound.isEnabled = true
    }


     /**
      * Refills the voice slider from SpeechHelper.voiceVolume in the same way, so 0.6 becomes 60.
      */
     fun enableVoiceControls() {
        iv_voice_1.alpha = 1f
        iv_voice_2.alpha = 1f
        seekbar_voice.alpha = 1f
        seekbar_voice.progress = (SpeechHelper.voiceVolume * 100).toInt()
        seekbar_voice.isEnabled = true
    }

     /**
      * The first digit is the voice switch and the second the sound switch, so voice on and sound
      * off gives "1.0".
      */
     fun buildSettingCode() : String {
        return (if (switch_voice.isChecked) "1" else "0") +"." + (if (switch_sound.isChecked) "1" else "0")
    }


    /**
     * Needs tv_title and ly_root already bound by onContentReady; the title is then resized and
     * the settings layout's constraints are reapplied to the root.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        } else {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.activity_setting_3d)
        constraintSet.applyTo(ly_root)
    }

    companion object {

        const val defaultValue = 0
    }

    /**
     * Logs the opening and closing codes joined by "->", so "1.1->0.1" means voice was switched
     * off here; the log is written before super.onDestroy().
     */
    final override fun onDestroy() {
        EventLogger.logEvent(this,"exe_set_click_done", settingSummary + "->" + buildSettingCode())
        super.onDestroy()
    }


}
