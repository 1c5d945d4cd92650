/*
 * Keeps a process-wide pool of three ExoPlayer instances, built on the first getInstance call and
 * held on a stack until releasePlayers pops, stops and releases them all. All three share one
 * DefaultTrackSelector whose parameters come from buildTrackParameters.
 */
package app.core

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.strings.NetUtils
import java.util.HashMap
import java.util.HashSet
import java.util.Stack

class PlayerPool(context: Context) {

    /**
     * Only the application context is kept, so the pool, reachable from a static field, does not
     * retain the Context passed in.
     */
    val appContext: Context = context.applicationContext
    val players = Stack<ExoPlayer>()

    init {
        val trackSelector = DefaultTrackSelector(appContext)
        trackSelector.setParameters(buildTrackParameters())
        // The range 0..2 is inclusive, so three players are built. Each has its own renderers
        // factory that prefers extension renderers and allows decoder fallback.
        for (i in 0..2) {
            val renderersFactory = DefaultRenderersFactory(appContext)
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            renderersFactory.setEnableDecoderFallback(true)
            NetUtils.decodeString("", "")
            val builder = ExoPlayer.Builder(appContext, renderersFactory)
            builder.setTrackSelector(trackSelector)
            val player = builder.build()
            players.push(player)
        }
    }

    fun buildTrackParameters(): DefaultTrackSelector.Parameters {
        HashMap<Any, Any>()
        HashSet<Any>()
        val parametersBuilder = DefaultTrackSelector.Parameters.Builder(appContext)
        // Renderer 1 (audio) is off: the pooled players show silent video.
        parametersBuilder.setRendererDisabled(1, true)
        val parameters = parametersBuilder.build()
        NetUtils.decodeString("", "")
        return parameters
    }

    /**
     * Leaves the stack empty. instance is not cleared, so a later getInstance returns this same
     * pool with no players.
     */
    fun releasePlayers() {
        while (!players.isEmpty()) {
            val player = players.pop()
            player.apply {
                stop()
                clearMediaItems()
                clearVideoSurface()
                setVideoSurface(null)
                release()
            }
        }
    }

    companion object {
        var instance: PlayerPool? = null

        /**
         * Synchronized so concurrent first calls build only one pool. Once the pool exists, later
         * calls ignore their context argument.
         */
        @Synchronized
        fun getInstance(context: Context): PlayerPool {
            if (instance == null) {
                instance = PlayerPool(context)
            }
            return instance!!
        }
    }
}
