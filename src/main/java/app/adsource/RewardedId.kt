package app.adsource

/**
 * The ad unit id of a rewarded-video placement.
 */
class RewardedId(@JvmField val adId: String)
