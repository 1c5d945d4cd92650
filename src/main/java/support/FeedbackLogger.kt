package support

/** Base of the helpers that hand the feedback screen's extra information on. */
open class FeedbackLogger
