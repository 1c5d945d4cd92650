package adunit

/**
 * The ad code of an interstitial placement.
 */
class InterstitialCode(val value: String)
