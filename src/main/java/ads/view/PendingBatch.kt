package ads.view

import android.content.Context

class PendingBatch(var context: Context?, var session: String?) {
    var pendingEvents: HashMap<String, PendingEvent> = HashMap()
    var ready: Boolean = false

    class PendingEvent {
        val items: MutableList<String> = ArrayList()
        val children: HashMap<String, PendingEvent> = HashMap()
    }
}
