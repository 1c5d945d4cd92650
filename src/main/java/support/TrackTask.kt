package support

import app.context.AppContextHolder
import app.core.AppCoreEventUtils
import app.strings.NetUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The work started after a tracked course begins: its core event goes out once. */
class TrackTask(private val kind: Int, private val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = AppContextHolder.getContext()
        val event = NetUtils.decodeString("", "")
        if (!AppCoreEventUtils.hasSentEvent(context, event)) {
            AppCoreEventUtils.sendCoreEventThrottled(context, event)
            AppCoreEventUtils.markEventSent(context, event)
        }
    }
}
