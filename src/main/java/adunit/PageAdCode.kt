package adunit

/**
 * The ad code of a page's banner placement.
 */
class PageAdCode(val value: String)
