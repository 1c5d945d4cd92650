package app.adsource

/**
 * The ad unit id of a banner placement's ad-manager unit.
 */
class RewardedSource(@JvmField val adId: String)
