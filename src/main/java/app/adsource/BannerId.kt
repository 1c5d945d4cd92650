package app.adsource

/**
 * The alternative network's ad unit id of a banner placement.
 */
class BannerId(@JvmField val adId: String)
