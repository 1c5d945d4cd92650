package services

/**
 * The network part of the region's services, kept by app.goods.RegionHelper.
 */
class Network
