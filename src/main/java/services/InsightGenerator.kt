package services

/**
 * The insight part of the region's services, kept by app.goods.RegionHelper.
 */
class InsightGenerator
