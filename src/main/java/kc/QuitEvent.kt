package kc

/** Sent to the workout player when the quit dialog was answered without quitting. */
class QuitEvent
