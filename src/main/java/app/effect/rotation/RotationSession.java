/*
 * Captures the state of one rotation effect run: its creation time in milliseconds, a
 * ParticleEmitter sized to the host's bounds and the system display density, and an empty entry
 * list.
 */
package app.effect.rotation;

import android.content.res.Resources;

import java.util.ArrayList;

import particle.ParticleEmitter;

public final class RotationSession {
  public final ArrayList entries;
  public final ParticleEmitter renderer;
  /*开始的时间*/
  public final long startTime;
  public final boolean enabled;
  public final RotationHost config;

  public RotationSession(RotationHost config) {
    final long startTime=System.currentTimeMillis();
    final float density = Resources.getSystem().getDisplayMetrics().density;
    this.config=config;
    this.startTime=startTime;
    this.enabled=true;
    renderer = new ParticleEmitter(config.bounds,density);
    entries = new ArrayList<>();
  }
}
