package app.effect.rotation;

import particle.EmitterConfig;

/** The settings of one burst of particles: how its emitter emits them. */
public final class RotationHost {
  public final EmitterConfig bounds;

  public RotationHost(EmitterConfig bounds) {
    this.bounds = bounds;
  }
}
