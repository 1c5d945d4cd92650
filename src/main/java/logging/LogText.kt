package logging

import app.log.Logger2

/** The app's log of this run, as it is attached to a feedback. */
fun tag(): String = Logger2.getLogs()
