package control

/** A switch that picks which of two actions runs. */
class Toggle(@JvmField var enabled: Boolean = false)
