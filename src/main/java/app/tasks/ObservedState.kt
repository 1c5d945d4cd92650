package app.tasks

/** A state of the camera handed to its observer (see DialogUpdateTask kind 0). */
class ObservedState(@JvmField val value: Any?)
