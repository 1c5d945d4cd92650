package services

/**
 * The logging part of the region's services, kept by app.goods.RegionHelper.
 */
class Logger
