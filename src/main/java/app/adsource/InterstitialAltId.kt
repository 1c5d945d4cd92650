package app.adsource

/**
 * The ad unit id of an interstitial placement's alternative network.
 */
class InterstitialAltId(@JvmField val adId: String)
