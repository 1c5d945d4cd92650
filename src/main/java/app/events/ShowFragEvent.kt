package app.events

/**
 * Posted on the event bus to show the exercise's info (or dislike) page over the player.
 * [watchStatus] 0: opened from the help icon; otherwise the user goes on to watch the video.
 */
class ShowFragEvent @JvmOverloads constructor(val watchStatus: Int = 1) : FragmentEvent() {
    val isWatching: Boolean
        get() = watchStatus != 0
}
