package ads.view

import android.content.Context
import app.core.EventLogger

object EventReporter {
    class Payload(val session: String?, val key: String, val childKey: String?, val items: List<String>) {
        constructor(session: String?, key: String, items: List<String>) : this(session, key, null, items)
    }

    fun report(payload: Payload, context: Context) {
        val event = if (payload.childKey == null) payload.key else payload.key + "_" + payload.childKey
        for (item in payload.items) {
            EventLogger.logEvent(context, event, item)
        }
    }
}
