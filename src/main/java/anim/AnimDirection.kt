package anim

/** Which way a pulse goes: the view grows (UP) or shrinks back (DOWN). */
enum class AnimDirection {
    UP,
    DOWN
}
