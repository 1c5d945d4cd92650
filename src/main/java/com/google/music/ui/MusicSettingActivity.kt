/*
 * Shows a music picker as a bottom sheet that slides up over a dimming background, and drives the
 * shared MusicPlayer singleton from the stored selection. As a MusicDownloader.DownloadListener,
 * it updates the status and progress of the shared MusicData entries in place on each callback,
 * then refreshes the music list adapter. The state field runs the close sequence: the first back
 * press starts the slide-out and dim animations, and the activity finishes only once state equals
 * stateClosed. Lifecycle hooks restart playback on resume and pause it on stop unless finishing.
 * For source type 1, they also release the player on destroy.
 */
package com.google.music.ui

import face.yoga.exercise.massage.skincare.R

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimationListener
import app.music2.ErrorToaster
import app.music2.MusicConfig
import app.music2.MusicDownloader
import audio.MusicSnapHelper
import base.BaseActivity
import com.google.music.model.MusicData
import com.google.music.player.MusicPlayer
import factories.SlotFactory
import app.tasks.MultiCallback
import app.music.settings.ActivityDimListener
import app.music.settings.ActivityDimUpdateListener
import app.music.settings.AppListAdapter
import app.music.settings.BackButtonListener
import app.music.settings.BackClickListener
import app.music.settings.FromExtraSupplier
import app.music.settings.MusicListAdapter
import app.music.settings.MusicStatusLoader
import app.music.settings.VolumeSeekListener
import app.analytics.CosmeticSupplier
import app.ui3.RecyclerSetup
import attrs.ErrorLoggerHolder
import app.splash.SplashUtils
import app.callbacks.LazySupplier

open class MusicSettingActivity : BaseActivity(), MusicDownloader.DownloadListener {

    companion object {
        const val MODE_NONE: Int = 0
    }

    var mBack: View? = null
    var header: View? = null
    var bottomSheet: View? = null
    lateinit var recyclerView: RecyclerView
    var volumeSeekBar: SeekBar? = null
    var mPlay: View? = null
    var skipButton: View? = null

    /**
     * Close state: MODE_NONE (0) is open, stateClosing (1) is animating out, stateClosed (2) lets
     * back finish the activity.
     */
    var state: Int = 0
    private val stateClosing = 1
    val stateClosed = 2
    /**
     * Name picked automatically and sent for download. onDownloadError compares the failed id
     * against it.
     */
    private var selectedMusicId = ""

    lateinit var recyclerViewOtherMusic: RecyclerView

    private val otherMusicAdapter: Lazy<AppListAdapter> =
        lazy(CosmeticSupplier(this, 3) as () -> AppListAdapter)
    private val musicAdapter: Lazy<MusicListAdapter> =
        lazy(LazySupplier(this, 3) as () -> MusicListAdapter)

    /**
     * Loaded once per activity. Download callbacks change status in place: 2 while downloading, 1
     * after success, 0 after an error. updateSelection treats status 1 as downloaded.
     */
    private val musicList: Lazy<List<MusicData>> =
        lazy(MusicStatusLoader(this))

    private val slots = lazy(SlotFactory(1))

    /**
     * A value of 1 tags events "wset" and releases the player on destroy. Any other value tags
     * "eset".
     */
    private val sourceType: Lazy<Int> = lazy(FromExtraSupplier(this) as () -> Int)

    /**
     * Selection name without ".mp3" when the screen opened. It is the first part of the close
     * event.
     */
    private var initialMusicName = "00"

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The theme is set before super.onCreate so it applies to the views created there. Light
     * status and navigation bar icons are forced for the edge-to-edge layout. The inset listener
     * is attached only if bottomSheet is already non-null at this point.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_SettingActivityWhite)
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        super.onCreate(savedInstanceState)
        val statusController = WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
        if (!statusController.isAppearanceLightStatusBars) {
            statusController.isAppearanceLightStatusBars = true
        }
        val navigationController = WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
        if (!navigationController.isAppearanceLightNavigationBars) {
            navigationController.isAppearanceLightNavigationBars = true
        }
        val decorView: View? = bottomSheet
        if (decorView != null) {
            val multiCallback = MultiCallback(3)
            ViewCompat.setOnApplyWindowInsetsListener(decorView, multiCallback)
            ViewCompat.requestApplyInsets(decorView)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_music_setting

    final override fun initViews() {
        this.mBack = findViewById<View?>(R.id.close_btn)
        val splitLeft = findViewById<Guideline?>(R.id.guide_split_btn_left)
        val splitCenter = findViewById<Guideline?>(R.id.guide_split_btn_center)
        val splitRight = findViewById<Guideline?>(R.id.guide_split_btn_right)
        this.header = findViewById<View?>(R.id.header)

        this.bottomSheet = findViewById<View?>(R.id.bottom_sheet)

        this.recyclerView = findViewById<RecyclerView>(R.id.applist)

        this.recyclerViewOtherMusic = findViewById<RecyclerView>(R.id.applistotherMusic)
        this.volumeSeekBar = findViewById<SeekBar?>(R.id.voice_seek)

        this.mPlay = findViewById<View?>(R.id.trending_play_btn)
        this.skipButton = findViewById<View?>(R.id.topbar_skip_btn)

        mPlay?.setBackgroundResource(R.drawable.selector_card_round_setmusic_on)

        // Runs 0 to 127 over 300 ms. onBackPressed runs the reverse, 127 to 0.
        val colorAnimator =
            ValueAnimator.ofInt(0, 127).setDuration(300L)
                .apply { this.addUpdateListener(ActivityDimUpdateListener(this@MusicSettingActivity)) }
        colorAnimator.start()

        val screenHeight = resources.displayMetrics.heightPixels
        // Setting y to the screen height moves the sheet just below the screen through its
        // translation. Animating translationY back to 0 slides it to its laid-out position.
        bottomSheet?.y = screenHeight.toFloat()
        bottomSheet?.visibility = View.VISIBLE

        bottomSheet?.animate()
            ?.translationY(0f)
            ?.setDuration(300)
            ?.start()

        mPlay?.setOnClickListener(BackClickListener(this))
        this.skipButton?.setOnClickListener(BackButtonListener(this))
        // Close goes through onBackPressed, so it uses the same animated close sequence.
        this.mBack?.setOnClickListener(View.OnClickListener {
            this@MusicSettingActivity.onBackPressed()
        })

        // Portrait uses a horizontal three-row grid with a snap helper fixed to 3 positions.
        // Landscape first drops any fling listener, then delegates to RecyclerSetup.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val gridLayoutManager =
                GridLayoutManager(
                    this,
                    3,
                    RecyclerView.HORIZONTAL,
                    false
                )

            recyclerView.layoutManager = gridLayoutManager

            val musicSnapHelper = MusicSnapHelper()
            musicSnapHelper.snapMode = 1
            musicSnapHelper.fixedPositionCount = 3
            musicSnapHelper.attachToRecyclerView(recyclerView)
        } else {
            recyclerView.onFlingListener = null
            RecyclerSetup.setup(1, recyclerView)
        }

        this.recyclerView.setAdapter(this.getMusicAdapter())
        recyclerView.isNestedScrollingEnabled = false

        scrollToCurrentMusic()
        RecyclerSetup.setup(1, this.recyclerViewOtherMusic)
        recyclerViewOtherMusic.adapter = otherMusicAdapter.value
        recyclerViewOtherMusic.isNestedScrollingEnabled = false

        // true keeps a track that is already playing instead of restarting it.
        updateSelection(true)


        val volume2 = MusicConfig.getVolume()
        // The stored volume goes to the player and to the slider scaled by 100, so a stored 0.5
        // shows as 50.
        val mediaPlayer = MusicPlayer.obtain().player()
        mediaPlayer?.setVolume(volume2, volume2)
        volumeSeekBar?.setProgress((volume2 * 100).toInt())

        volumeSeekBar?.setOnSeekBarChangeListener(VolumeSeekListener(this))

        // Read after updateSelection, so if nothing was stored it is the name that call just
        // chose.
        initialMusicName = MusicConfig.getSelectedMusic().replace(".mp3", "")
        SplashUtils.forwardToSplash("music_show", if (this.sourceType.value == 1) "wset" else "eset")
    }

    /**
     * The second systemUiVisibility assignment replaces the first. The final flags are light
     * status bar plus fullscreen layout.
     */
    fun setupStatusBar() {
        val window = getWindow()
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }


    /**
     * Example: with no selection and no entry at status 1, the first list entry is downloaded and
     * saved as the selection right away. This expects the list to hold at least one entry. With no
     * selection but some downloaded entries, the first downloaded one plays and is saved. With a
     * stored selection, it is reloaded unless usePlayer is true and the player is already playing.
     */
    fun updateSelection(usePlayer: Boolean) {
        if (MusicConfig.getSelectedMusic().isEmpty()) {
            val downloadedMusic = musicList.value.filter { it.status == 1 }
            if (downloadedMusic.isEmpty()) {
                val firstMusic = musicList.value[0]
                MusicDownloader.download(this, firstMusic.music, this)
                selectedMusicId = firstMusic.music
                MusicConfig.setSelectedMusic(selectedMusicId)
            } else {
                MusicPlayer.obtain().playMusic(this, downloadedMusic[0].music)
                getMusicAdapter().notifyDataSetChanged()
                MusicConfig.setSelectedMusic(downloadedMusic[0].music)
            }
            // Recorded only when a selection had to be chosen here.
            recordUpdateTime("selected_music")
        } else {
            val player = MusicPlayer.obtain()
            if (!usePlayer || !player.isPlaying()) {
                player.playMusic(this, MusicConfig.getSelectedMusic())
            }

            getMusicAdapter().notifyDataSetChanged()
        }
        scrollToCurrentMusic()
    }

    fun getMusicAdapter(): MusicListAdapter =
        musicAdapter.value

    fun getMusicList(): List<MusicData> {
        return musicList.value
    }

    /**
     * Finds the entry whose music equals the playing item's title. When nothing matches, for
     * example after stopPlayback blanked the title, index stays -1.
     */
    fun scrollToCurrentMusic() {
        val recyclerView = recyclerView
        val musicList = getMusicList()
        var index = -1
        for ((i, data) in musicList.withIndex()) {
            val current = MusicPlayer.obtain().playlist.current()
            if (data.music == current?.title) {
                index = i
                break
            }
        }
        recyclerView.scrollToPosition(index)
    }

    /** Holds the screen for the adapter of the other music apps. */
    class AppListOwner(val activity: MusicSettingActivity)

    /** Holds the screen for the adapter of the music list. */
    class MusicListOwner(val activity: MusicSettingActivity)

    /** The other music apps offered below the music list. */
    val apps: Lazy<List<app.music.settings.MusicAppInfo>> = lazy { ArrayList<app.music.settings.MusicAppInfo>() }

    /** The music picked last, even before its download ends. */
    var currentMusicId: String
        get() = selectedMusicId
        set(value) {
            selectedMusicId = value
        }

    fun isMusicDownloaded(musicName: String): Boolean = audio.isMusicDownloaded(this, musicName)

    /** A setting of the screen changed: its time is recorded. */
    fun onSettingChanged(key: String) = recordUpdateTime(key)

    /**
     * Writes the current epoch milliseconds under key in the private "UpdateTimeSP" preferences.
     * apply() saves asynchronously.
     */
    fun recordUpdateTime(key: String) {
        getSharedPreferences("UpdateTimeSP", MODE_PRIVATE)
            .edit()
            .putLong(key, System.currentTimeMillis())
            .apply()
    }

    final override fun finish() {
        super.finish()
        // Zero animations, so the activity closes with no system transition.
        overridePendingTransition(0, 0)
    }

    /**
     * The adapter is refreshed even when musicId is not in the list.
     */
    final override fun onProgress(progress: Int, musicId: String) {
        val musicData = getMusicList().find { it.music == musicId }
        if (musicData != null) {
            musicData.status = 2
            musicData.downloadProgress = progress
        }
        getMusicAdapter().notifyDataSetChanged()
    }

    /**
     * Shows a toast with a string resource, then marks the entry downloaded (1) with progress 0.
     * Playback is not started here.
     */
    final override fun onDownloadSuccess(musicId: String) {
        val musicData = getMusicList().find { it.music == musicId }
        if (musicData != null) {
            val toaster = ErrorToaster()
            val string = getString(2132017564)
            toaster.show(this, string, 0, 0)

            musicData.status = 1
            musicData.downloadProgress = 0
            getMusicAdapter().notifyDataSetChanged()
        }
    }

    /**
     * Example: the first press with state 0 sets closing, undims and slides the sheet down with an
     * AnimationListener. Presses while closing are ignored. Once closed, opening "song_a" and
     * leaving with "song_b.mp3" from source type 0 sends "song_a->song_b->eset", reports the song,
     * and finishes.
     */
    final override fun onBackPressed() {
        if (state == stateClosed) {
            val source = if (sourceType.value == 1) "wset" else "eset"
            val event = "$initialMusicName->${MusicConfig.getSelectedMusic().replace(".mp3", "")}->$source"

            SplashUtils.forwardToSplash("music_click_close", event)

            val reporter = ErrorLoggerHolder.reporter
            reporter?.report(
                "music_song_state", MusicConfig.getSelectedMusic().replace(".mp3", "")
            )
            super.onBackPressed()
            return
        }

        if (state != MODE_NONE) {
            return
        }

        state = stateClosing
        val dimAnimator = ValueAnimator.ofInt(127, 0)
        dimAnimator.setDuration(300L).addUpdateListener(
            ActivityDimListener(this)
        )
        dimAnimator.start()

        bottomSheet?.animate()
            ?.translationY(resources.displayMetrics.heightPixels.toFloat())
            ?.setDuration(300)
            ?.setListener(AnimationListener(this, 2))
            ?.start()
    }

    /**
     * Resets the entry to not downloaded. If the failed id is the automatic pick, the selection is
     * saved again and updateSelection(false) reloads it even if something is playing.
     */
    final override fun onDownloadError(musicId: String) {
        val musicData = getMusicList().find { it.music == musicId }
        if (musicData != null) {
            musicData.status = 0
            musicData.downloadProgress = 0
            getMusicAdapter().notifyDataSetChanged()
        }

        if (musicId == selectedMusicId) {
            MusicConfig.setSelectedMusic(selectedMusicId)
            updateSelection(false)
            scrollToCurrentMusic()
        }
    }

    /**
     * Empties the downloader's shared callback collection. Only for source type 1, the player is
     * stopped, reset, released, stripped of listeners and detached. Clearing instance makes the
     * next obtain() build a new player.
     */
    final override fun onDestroy() {
        super.onDestroy()
        MusicDownloader.downloadCallbacks.clear()
        val sourceValue = sourceType.value
        if (sourceValue == 1) {
            val player = MusicPlayer.obtain()
            player.stopPlayback()
            val obtain = MusicPlayer.obtain()
            obtain.player()?.reset()
            obtain.player()?.release()
            obtain.listeners.clear()
            obtain.mediaPlayer = null
            MusicPlayer.instance = null
        }
    }

    /**
     * play() resumes when paused, otherwise reloads the current item. It returns false for an
     * empty playlist.
     */
    final override fun onResume() {
        super.onResume()
        val player = MusicPlayer.obtain()
        if (!player.isPlaying()) {
            val musicPlayer = MusicPlayer.obtain()
            musicPlayer.play()
        }
    }

    final override fun onStop() {
        super.onStop()
        // Pauses only when not finishing, so leaving through back does not pause here.
        if (!this.isFinishing()) {
            MusicPlayer.obtain().pauseIfAllowed()
        }
    }
}
