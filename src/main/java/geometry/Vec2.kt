package geometry

/** A point or a vector of the plane, changed in place as a particle moves. */
data class Vec2(var x: Float, var y: Float)
