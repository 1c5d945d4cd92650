package events

/** The lock that the explore search screen holds while it changes its lists. */
class ExploreLock
