package app.listeners

/** A listener added to a player, with the id it was added under. */
class ListenerHolder(@JvmField val id: Int, @JvmField val listener: Any?)
