package particle

/** The settings of a particle emitter, handed from the session that draws the particles. */
class EmitterConfig
