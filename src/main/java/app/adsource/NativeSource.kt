package app.adsource

/**
 * A native ad source of one tier of a placement's waterfall.
 */
class NativeSource(@JvmField val adId: String)
