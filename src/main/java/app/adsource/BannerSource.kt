package app.adsource

/**
 * A banner ad source of one tier of a placement's waterfall.
 */
class BannerSource(@JvmField val adId: String)
