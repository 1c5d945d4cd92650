package request

import model.AdEntry
import org.json.JSONArray

/**
 * The ad requests of one load, in waterfall order, with the listener that hears how the load
 * goes.
 */
class RequestList @JvmOverloads constructor(val listener: Any? = null) : ArrayList<AdEntry>() {
    /** The ad list parsed for a view placement's requests. */
    var json: JSONArray? = null
}
