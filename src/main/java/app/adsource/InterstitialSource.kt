package app.adsource

/**
 * An interstitial ad source of one tier of a placement's waterfall.
 */
class InterstitialSource(@JvmField val adId: String)
