package app.adsource

/**
 * The ad unit id of an interstitial placement.
 */
class InterstitialId(@JvmField val adId: String)
