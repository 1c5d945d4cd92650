package app.adsource

/**
 * The ad unit id of an native placement.
 */
class NativeChoice(@JvmField val adId: String)
