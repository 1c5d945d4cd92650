package listeners

/** The rate dialog's listener. */
typealias RateListenerBase = app.listeners.RateListener
