package app.timeout

import java.util.concurrent.TimeUnit

/** A timeout measured in [unit]. */
class TimeoutHandler(val unit: TimeUnit)
