package ads.view

/** The ad whose impressions a [NativeAdTracker] reports. */
open class TrackingSource
