package geometry

/**
 * The shape a particle of a confetti effect is drawn with.
 */
interface ParticleShape
