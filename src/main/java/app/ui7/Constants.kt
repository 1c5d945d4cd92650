package app.ui7

/** What a finished download reports to its listener. */
class Constants
