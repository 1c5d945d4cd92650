/*
 * Keeps one shared Android MediaPlayer, created lazily as a process-wide singleton, and plays
 * tracks from a Playlist. Choosing a track by name through playMusic or playSelected builds a
 * PlaylistItem that points at the local music file, replaces the playlist with that single item
 * and calls play(). play() either resumes a paused player, or resets, configures and prepares it
 * asynchronously, passing itself to a PlaybackPreparedListener. When a track ends, onCompletion
 * uses the play mode to decide whether to restart it or advance. The paused flag decides between
 * resuming and reloading, and choosing a new track clears it.
 */
package com.google.music.player

import android.content.Context
import android.media.MediaPlayer
import app.music2.MusicConfig
import audio.isMusicDownloaded
import com.google.music.model.MusicData
import app.context.AppContextHolder
import app.core.EventLogger
import app.log.Logger2 as Logger
import app.media.download.MediaFiles
import playback.PlayMode
import playback.PlaybackPreparedListener
import playback.PlayerListener
import playlist.Playlist
import playlist.PlaylistItem
import app.music.MusicFileHelper

class MusicPlayer : MediaPlayer.OnCompletionListener {

    companion object {
        /**
         * The getter is renamed so it does not clash with getInstance() below on the JVM. The
         * property is public and writable, so setting it to null makes the next obtain() build a
         * new player.
         */
        @get:JvmName("getInstanceField")
        var instance: MusicPlayer? = null

        @JvmStatic
        fun getInstance(): MusicPlayer = obtain()

        /**
         * Synchronized, so the null check and the creation happen as one step and concurrent first
         * calls get the same instance.
         */
        @Synchronized
        fun obtain(): MusicPlayer {
            if (instance == null) {
                instance = MusicPlayer()
            }
            return instance!!
        }

        /**
         * Sets the item's url to the absolute path that MusicFileHelper resolves for the name, and
         * its title to the name itself. Other code matches that title against MusicData.music.
         */
        fun createTrack(context: Context, musicName: String): PlaylistItem {
            val item = PlaylistItem()
            val musicFile = MusicFileHelper.getMusicFile(context, musicName)
            item.url = musicFile.absolutePath
            item.title = musicName
            val musicList = MediaFiles.loadMusicList(context)
            var musicData: MusicData? = null
            for (data in musicList) {
                if (data.music == musicName) {
                    musicData = data
                    break
                }
            }
            musicData?.name
            return item
        }
    }

    /**
     * Nullable because teardown sets it to null. From then on player() hands out new instances
     * that are not attached here.
     */
    var mediaPlayer: MediaPlayer? = MediaPlayer()
    val playlist: Playlist
    var paused = false
    val listeners: ArrayList<PlayerListener>

    /**
     * The playlist starts empty, with index -1 meaning nothing is selected and LOOP mode. The
     * completion listener is registered only on the player that exists at construction.
     */
    init {
        val pl = Playlist()
        pl.items = ArrayList()
        pl.index = -1
        pl.mode = PlayMode.LOOP
        playlist = pl
        listeners = ArrayList(2)
        player()?.setOnCompletionListener(this)
    }

    // Returns the current player, or a fresh unattached one once it has been released.
    fun player(): MediaPlayer? {
        return mediaPlayer ?: MediaPlayer()
    }

    fun playSelected(context: Context) {
        val selected = MusicConfig.getSelectedMusic()
        try {
            // Acts only when a name is stored and its file is downloaded. Any exception is logged
            // with that name and playback is left as it was.
            if (selected.isNotEmpty() && isMusicDownloaded(context, selected)) {
                val item = createTrack(context, selected)
                paused = false
                val pl = playlist
                if (pl.items == null) {
                    pl.items = ArrayList()
                }
                // Leaves exactly one item in the playlist. The index is not touched, and play()
                // turns -1 into 0.
                pl.items.clear()
                if (pl.items == null) {
                    pl.items = ArrayList()
                }
                pl.items.add(item)
                play()
            }
        } catch (e: Exception) {
            EventLogger.log(context, "selected_music", selected)
            Logger.log(selected)
        }
    }

    fun play(): Boolean {
        // While paused, the loaded source is kept and only start() is called, with no reload.
        if (paused) {
            val mediaPlayer = player()
            mediaPlayer?.start()
            notifyListeners(true)
            return true
        }
        val pl = playlist
        if (pl.items.isEmpty()) return false
        if (pl.index == -1) {
            pl.index = 0
        }
        val item = pl.current()
        try {
            val mediaPlayer = player()
            // reset() returns the player to its idle state; setDataSource is only accepted in that
            // state, so skipping it would make a second load throw.
            mediaPlayer?.reset()
            val mediaPlayer2 = player()
            // The stored volume is applied to both channels on every load.
            mediaPlayer2?.setVolume(MusicConfig.getVolume(), MusicConfig.getVolume())
            val mediaPlayer3 = player()
            mediaPlayer3?.setDataSource(item!!.url)

            val mediaPlayer4 = player()
            mediaPlayer4?.setOnPreparedListener(PlaybackPreparedListener(this))

            val mediaPlayer5 = player()
            // prepareAsync returns at once, so true means preparation has started, not that sound
            // is playing. A failure in any step above is logged with the url and the exception,
            // listeners get false, and the method returns false.
            mediaPlayer5?.prepareAsync()
            return true
        } catch (e: Exception) {
            if (item != null) {
                EventLogger.log(AppContextHolder.getContext(), "musicPlayer", item.url + "," + e)
            }
            notifyListeners(false)
            return false
        }
    }

    /**
     * Returns false without changing any state when music is disabled or nothing is playing.
     * Otherwise it pauses and sets paused, so the next play() resumes from the same point.
     */
    fun pauseIfAllowed(): Boolean {
        if (!MusicConfig.isMusicEnabled()) return false
        val mediaPlayer = player()
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) return false

        val mediaPlayer2 = player()
        mediaPlayer2?.pause()
        paused = true

        notifyListeners(false)
        return true
    }

    fun isPlaying(): Boolean {
        val mediaPlayer = player()
        return mediaPlayer != null && mediaPlayer.isPlaying()
    }

    /**
     * Goes through obtain(), so it acts on the current singleton, which may not be this instance.
     */
    fun resumeIfAllowed() {
        if (MusicConfig.isMusicEnabled() && !isPlaying()) {
            val player = obtain()
            player.play()
        }
    }

    /**
     * Blanking the current title means title lookups such as the activity's scroll search no
     * longer match this item. paused is set, so play() later resumes the loaded source.
     */
    fun stopPlayback() {
        val pl = playlist
        val item = pl.current()
        if (item != null) {
            item.title = ""
        }
        val mediaPlayer = player()
        mediaPlayer?.pause()
        paused = true

        notifyListeners(false)
    }

    public override fun onCompletion(mp: MediaPlayer) {
        val pl = playlist
        val mode = pl.mode
        // Example: in SINGLE mode play() runs with paused false, so the track reloads from the
        // start. In LIST mode with index -1 nothing is restarted. Other modes advance only when
        // hasNext(true) allows it. Listeners get false in every case.
        if (mode != PlayMode.LIST || pl.index != -1) {
            if (mode == PlayMode.SINGLE) {
                pl.current()
                play()
            } else if (pl.hasNext(true)) {
                pl.advance()
                play()
            }
        }
        notifyListeners(false)
    }

    /**
     * Same as playMusic; an overload of play taking a name.
     */
    fun play(context: Context, musicName: String) = playMusic(context, musicName)

    fun playMusic(context: Context, musicName: String) {
        val item = createTrack(context, musicName)
        paused = false
        val pl = playlist
        if (pl.items == null) {
            pl.items = ArrayList()
        }
        pl.items.clear()
        if (pl.items == null) {
            pl.items = ArrayList()
        }
        pl.items.add(item)
        play()
    }

    fun notifyListeners(playing: Boolean) {
        // Registered listeners are only touched; no state is passed on.
        for (listener in listeners) {
            listener.javaClass
        }
    }
}
