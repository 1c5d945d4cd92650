package targets

/** What an analysis logger records an event about. */
open class Target
