package app.feedback.ui

/** Set on a countdown while its ticks and its end are to reach the countdown's observers. */
open class FeedbackCallback
