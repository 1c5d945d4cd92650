package app.adsource

/**
 * The alternative network's ad unit id of a rewarded-video placement.
 */
class VideoId(@JvmField val adId: String)
