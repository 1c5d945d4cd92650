package callbacks

import app.core.VideoCoverPlayerView

/** The course video is ready or playing: its cover image goes away (as the action info dialog does). */
class PlayerStateCallback(private val player: VideoCoverPlayerView) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(state: Any?, playWhenReady: Any?, uri: Any?): Any? {
    if (state as Int == 3 || playWhenReady as Boolean) {
      player.hideThumbnail()
    }
    return Unit
  }
}
