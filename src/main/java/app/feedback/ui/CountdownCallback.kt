package app.feedback.ui

/** The callback of the trial countdown: its ticks and its end reach the countdown's observers. */
class CountdownCallback : FeedbackCallback()
