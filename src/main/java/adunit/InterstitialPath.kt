package adunit

/**
 * The ad unit path of an interstitial placement.
 */
class InterstitialPath(val value: String)
