/*
 * Hands out an ExoPlayer whenever it is invoked. It pops a pooled player from the shared
 * PlayerPool when one is waiting, otherwise it builds a new one from the pool's application
 * context and track parameters. New players prefer extension renderers and may fall back to
 * another decoder. The result is typed as Any, so callers must cast it.
 */
package app.core

import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class PlayerPoolProvider : () -> Any {
    override fun invoke(): Any {
        // The pool is looked up again on every call, always with the application context.
        val pool = app.core.PlayerPool.getInstance(context = app.context.AppContextHolder.getContext())
        // Reuse a pooled player if there is one, otherwise build a new one
        return pool.players.let {
            val context = pool.appContext
            if (!it.isEmpty()) {
                // Popping takes the player out of the pool, so the same instance is not handed out
                // twice.
                it.pop()
            } else {
                val trackSelector = DefaultTrackSelector(context)
                trackSelector.setParameters(pool.buildTrackParameters())
                val renderersFactory = DefaultRenderersFactory(context)
                // Extension renderers are tried before the platform ones when both can play a
                // track.
                renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                renderersFactory.setEnableDecoderFallback(true)
                val builder = ExoPlayer.Builder(context, renderersFactory)
                builder.setTrackSelector(trackSelector)
                builder.build()
            }
        }
    }
}
