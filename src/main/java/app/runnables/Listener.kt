package app.runnables

/** A listener kept in a ListenerRegistry of the player. */
interface Listener
