package services

/**
 * The analytics part of the region's services, kept by app.goods.RegionHelper.
 */
class AnalyticsTracker
