/*
 * As an Rx error consumer, it logs the error and fails all of the URL's listeners with an empty
 * file name. As a ListenerSet event, it calls onPlayerErrorChanged on the given listener.
 */
package app.download2

import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.workout.WorkoutHelper
import io.reactivex.rxjava3.functions.Consumer

class UrlErrorHandler(
    private val url: Any
) : Consumer<Any>, ListenerSet.Event<Any> {
    override fun accept(o: Any) {
        val error = o as Throwable
        val urlStr = url as String
        WorkoutHelper.logError("download_error$urlStr", error)
        DownloadListenerRegistry.notifyDownloadFailed(urlStr, "", error.message)
    }

    override fun invoke(o: Any) {
        (o as Player.Listener).onPlayerErrorChanged((url as k1.b0_2).f)
    }
}
