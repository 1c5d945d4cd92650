package app.gesture

/** The owner of a [DoubleTapListener]: the view or screen whose double taps it receives. */
interface DoubleTapHandler
