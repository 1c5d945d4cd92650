/*
 * Runs a settings screen for three audio channels: music through the shared MusicPlayer, a channel
 * backed by SpeechHelper volume and the Analytics mute flag, and one backed by VibrationHelper.
 * initViews loads each switch and seek bar from the stored values, turning a 0.0–1.0 volume into
 * 0–100 progress. It shows or hides each volume row by the matching on/off state and attaches
 * listener objects that receive this activity. updateSongInfo fills the cover, name and duration
 * of the selected track, applies the stored volume to the player and, when playMode yields 2,
 * resumes playback and starts the cover spin. The wasPlaying flag survives recreation through the
 * saved-state bundle, and onDestroy stops playback once if it is set.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import app.ui.fragment.TimeFormatter
import app.callbacks.ClickDispatcher6
import app.callbacks.ClickHandler2
import app.callbacks.CheckedChangeHandler
import app.callbacks.SettingsClickHandler
import app.callbacks.SoundEffectSeekListener
import app.callbacks.SoundOptionInsetsListener
import app.callbacks.SoundSeekBarListener
import app.callbacks.SoundSwitchListener
import app.callbacks.TtsVolumeSeekListener
import app.callbacks.ValueSupplier
import app.callbacks.VoiceMuteListener
import app.core.WeakHandler
import audio.Analytics
import app.speech.SpeechHelper
import app.sound.VibrationHelper
import app.music2.MusicConfig
import app.strings.NetUtils
import attrs.ErrorLoggerHolder
import base.BaseActivity
import app.setup.ContextPreparer as ScreenHelper
import app.setup.AppInitializer as SetupHelper
import com.google.music.player.MusicPlayer
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

/**
 * Implements WeakHandler.Host so the activity can be passed to the WeakHandler built in initViews;
 * onDestroy clears that handler's queue.
 */
class SoundOptionActivity : BaseActivity(), WeakHandler.Host {
    var backButton: ImageView? = null
    var musicSwitch: Switch? = null
    var musicVolumeSeek: SeekBar? = null
    var moreButton: ImageView? = null
    @JvmField var musicVolumeRow: View? = null
    var coverImage: RoundedImageView? = null
    var songNameView: TextView? = null
    var durationView: TextView? = null
    var spinAnimator: ObjectAnimator? = null
    @JvmField var effectRow: View? = null
    @JvmField var effectSeekBar: SeekBar? = null
    var effectSwitch: Switch? = null
    @JvmField var ambientRow: View? = null
    @JvmField var ambientSeekBar: SeekBar? = null
    var ambientSwitch: Switch? = null
    var handler: WeakHandler<SoundOptionActivity>? = null
    /**
     * Restored in onCreate, written in onSaveInstanceState, and read in onDestroy, where playback
     * is stopped and the flag reset.
     */
    var wasPlaying = false
    @JvmField var musicOptionsRow: View? = null
    var playerTitle: TextView? = null
    var animatedIcon: ImageView? = null
    /**
     * ValueSupplier runs on the first read, in updateSongInfo, and the result is cached for the
     * life of this activity; it is read as a Number and only 2 triggers resume.
     */
    @JvmField val playMode = lazy(ValueSupplier(this, 0))

    override fun getLayoutId(): Int {
        return R.layout.activity_sound_options
    }

    override fun initViews() {
        SetupHelper.attach(this)
        ScreenHelper.setup(this)
        handler = WeakHandler(this)
        backButton = findViewById(R.id.backIv)
        playerTitle = findViewById(R.id.jttxtTxt)
        moreButton = findViewById(R.id.sxinsetecjlButton)
        musicSwitch = findViewById(R.id.musicSwitch)
        musicVolumeRow = findViewById(R.id.musicVolumeLl)
        musicOptionsRow = findViewById(R.id.musicSourceLl)
        musicVolumeSeek = findViewById(R.id.musicVolumeSeekBar)
        // The effect* fields are bound to the ambient-volume views, and the ambient* fields below
        // to the guidance views.
        effectSeekBar = findViewById(R.id.ambientVolumeSeekBar)
        effectSwitch = findViewById(R.id.ambientSwitch)
        effectRow = findViewById(R.id.ambientVolumeLl)
        ambientSeekBar = findViewById(R.id.guidanceVolumeSeekBar)
        ambientSwitch = findViewById(R.id.guidanceSwitch)
        ambientRow = findViewById(R.id.guidanceVolumeLl)
        animatedIcon = findViewById(R.id.aniImg)
        coverImage = findViewById(R.id.musicBackRiv)
        songNameView = findViewById(R.id.musicNameTv)
        durationView = findViewById(R.id.musicMediaDurationTv)

        backButton?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, SoundOptionInsetsListener(it, this))
            ViewCompat.requestApplyInsets(it)
        }

        backButton?.setOnClickListener(ClickHandler2(this, 1))
        playerTitle?.setOnClickListener(ClickDispatcher6(this, 0))
        moreButton?.setOnClickListener(SettingsClickHandler(this, 1))
        // The checked state is set before the listener is attached, so this first assignment does
        // not fire SoundSwitchListener.
        musicSwitch?.isChecked = MusicConfig.isMusicEnabled()
        musicSwitch?.setOnCheckedChangeListener(SoundSwitchListener(this))
        musicVolumeSeek?.setOnSeekBarChangeListener(SoundSeekBarListener(this))

        // With music on, the song info is filled and both music rows are shown; with it off, both
        // rows are hidden and the cover is reset to its still, upright state.
        if (MusicConfig.isMusicEnabled()) {
            updateSongInfo()
            musicVolumeRow?.visibility = View.VISIBLE
            musicOptionsRow?.visibility = View.VISIBLE
        } else {
            musicVolumeRow?.visibility = View.GONE
            musicOptionsRow?.visibility = View.GONE
            stopCoverRotation()
        }

        // The stored volume is a fraction; 0.755 × 100 = 75.5, which toInt truncates to 75.
        // Progress is set before its listener is attached, so this does not invoke
        // TtsVolumeSeekListener.
        effectSeekBar?.progress = (SpeechHelper.volume * 100).toInt()
        effectSwitch?.isChecked = !Analytics.isMuted()
        effectSwitch?.setOnCheckedChangeListener(VoiceMuteListener(this))
        effectSeekBar?.setOnSeekBarChangeListener(TtsVolumeSeekListener(this))

        if (!Analytics.isMuted()) {
            effectRow?.visibility = View.VISIBLE
        } else {
            effectRow?.visibility = View.GONE
        }

        ambientSeekBar?.progress = (VibrationHelper.volume * 100).toInt()
        // The switch is on when the channel is not muted, and that same condition shows the volume
        // row below.
        ambientSwitch?.isChecked = !VibrationHelper.muted
        ambientSwitch?.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        ambientSeekBar?.setOnSeekBarChangeListener(SoundEffectSeekListener(this))

        if (!VibrationHelper.muted) {
            ambientRow?.visibility = View.VISIBLE
        } else {
            ambientRow?.visibility = View.GONE
        }

        // The same method runs again from onDestroy.
        refreshToggleLabels()
    }

    override fun isAdEnabled(): Boolean {
        return false
    }

    fun refreshToggleLabels() {
        if (effectSwitch?.isChecked == true) {
            NetUtils.decodeString("", "")
        } else {
            NetUtils.decodeString("", "")
        }
        if (ambientSwitch?.isChecked == true) {
            NetUtils.decodeString("", "")
        } else {
            NetUtils.decodeString("", "")
        }
        if (musicSwitch?.isChecked == true) {
            NetUtils.decodeString("", "")
        } else {
            NetUtils.decodeString("", "")
        }
        val volume = VibrationHelper.lazyValue
        val isMuted = VibrationHelper.lazyValue
        val musicVolume = MusicConfig.getVolume()
    }

    fun updateSongInfo() {
        // findMusic may return null; Glide then gets a null model and shows the music_icon error
        // drawable in place of a cover.
        val musicData = ErrorLoggerHolder.findMusic(this, MusicConfig.getSelectedMusic())

        if (coverImage != null) {
            val into: com.bumptech.glide.RequestBuilder<Drawable> =
                com.bumptech.glide.Glide.with(this)
                    .load(musicData?.coverPath)
                    .error(R.drawable.music_icon)
            into.into(coverImage!!)
        }

        // The name is hidden when there is no track or its name is empty; the duration below is
        // hidden only when there is no track.
        if (musicData == null || TextUtils.isEmpty(musicData.name)) {
            songNameView?.visibility = View.GONE
        } else {
            songNameView?.visibility = View.VISIBLE
            songNameView?.text = musicData.name
        }

        if (musicData == null) {
            durationView?.visibility = View.GONE
        } else {
            durationView?.text = TimeFormatter.formatDuration(musicData.duration)
            durationView?.visibility = View.VISIBLE
        }

        val volume = MusicConfig.getVolume()
        val mediaPlayer = MusicPlayer.getInstance().player()
        // player() may be null, in which case no volume is applied; the same value goes to both
        // the left and right channels.
        mediaPlayer?.setVolume(volume, volume)

        // A volume of 0.5 gives progress 50.
        musicVolumeSeek?.progress = (volume * 100).toInt()
        // The animated icon is hidden first; startCoverRotation shows it again only if playback
        // resumes and isPlaying reports true.
        animatedIcon?.visibility = View.GONE

        if ((playMode.value as Number).toInt() == 2) {
            MusicPlayer.getInstance().resumeIfAllowed()
            if (MusicPlayer.getInstance().isPlaying()) {
                startCoverRotation()
            }
        }
    }

    fun startCoverRotation() {
        // Any previous animator is cancelled first so two spins never drive the same view.
        spinAnimator?.cancel()
        coverImage?.let {
            val animator = ObjectAnimator.ofFloat(it, NetUtils.decodeString("", ""), 0.0f, 359.0f)
            // -1 is ObjectAnimator.INFINITE; with a linear interpolator, 0 to 359 degrees over 15
            // 000 ms is a steady turn of about 24 degrees per second.
            animator.repeatCount = -1
            animator.interpolator = LinearInterpolator()
            animator.duration = 15000L
            animator.start()
            spinAnimator = animator
        }

        animatedIcon?.visibility = View.VISIBLE
        val drawable = animatedIcon?.drawable
        // Only an AnimationDrawable has frames to start; any other drawable is just made visible.
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    fun stopCoverRotation() {
        animatedIcon?.visibility = View.GONE
        val drawable = animatedIcon?.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }

        spinAnimator?.cancel()
        // The rotation is reset to 0 so a stopped cover is not left tilted, and the next spin
        // starts from upright.
        coverImage?.rotation = 0.0f
        coverImage?.clearAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The flag is read before super.onCreate, so it is already restored while the base
            // class runs its creation work.
            wasPlaying = savedInstanceState.getBoolean(NetUtils.decodeString("", ""))
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshToggleLabels()
        // A null token removes every pending callback and message from the handler.
        handler?.removeCallbacksAndMessages(null)
        spinAnimator?.cancel()
        if (wasPlaying) {
            // The flag is cleared before stopping, so a later pass through here does not stop
            // playback again.
            wasPlaying = false
            MusicPlayer.getInstance().stopPlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so a track picked elsewhere shows up; on first
        // launch it follows initViews, which may already have called it.
        updateSongInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NetUtils.decodeString("", ""), wasPlaying)
    }

    override fun onStop() {
        super.onStop()
        // When the activity is only being hidden, playback is paused and the animations stopped;
        // when it is finishing, onDestroy does the cleanup.
        if (!isFinishing) {
            MusicPlayer.getInstance().pauseIfAllowed()
            stopCoverRotation()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    object Launcher {
        @JvmStatic
        fun start3(activity: Activity, mode: Int) {
            val intent = Intent(activity, SoundOptionActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), mode)
            activity.startActivity(intent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
