package coroutines

/** A sender or receiver suspended in a channel cell until the other side comes. */
class CountdownTimerTicker
