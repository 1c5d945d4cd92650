package app.listeners

/** The size of the frames that a player shows, in pixels. */
class AnimationHost(@JvmField val width: Int, @JvmField val height: Int)
