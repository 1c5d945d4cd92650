package app.adsource

/**
 * The ad unit id of an native placement's alternative network.
 */
class NativeId(@JvmField val adId: String)
