package app.adsource

/**
 * A rewarded-video ad source of one tier of a placement's waterfall.
 */
class VideoSource(@JvmField val adId: String)
