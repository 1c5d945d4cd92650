package adunit

/** The place in the app an ad is requested for; its key names the place's server-side waterfall. */
class AdPosition(@JvmField val key: String)
