package request

import model.AdEntry

/**
 * The ad requests of one load, in waterfall order, with the listener that hears how the load
 * goes.
 */
class RequestList @JvmOverloads constructor(val listener: Any? = null) : ArrayList<AdEntry>()
