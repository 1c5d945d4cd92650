package app.adrequest

import model.AdEntry
import org.json.JSONArray

/** The ad requests built for a view placement, in waterfall order, with the parsed ad list. */
class AdRequestResult(@JvmField val json: JSONArray, @JvmField val requests: ArrayList<AdEntry>)
