/*
 * Immutable value holding rotation settings, with equality, hashing and text form all built from
 * the same five fields. Both constructors produce the same fixed values: enabled, speed 1.0,
 * variance 0.5, multiplier2D 8.0, multiplier3D 1.5.
 */
package app.effect.rotation;

/**
 * Rotation settings
 */
public final class RotationConfig {

  public final boolean enabled;
  public final float speed, variance, multiplier2D, multiplier3D ;
  public RotationConfig() {this(0);}
  public RotationConfig(int i) {
    this.enabled = true;
    this.speed = 1.0f;
    this.variance = 0.5f;
    this.multiplier2D = 8.0f;
    this.multiplier3D = 1.5f;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof RotationConfig)) {
      return false;
    }
    RotationConfig that = (RotationConfig) other;
    if (enabled != that.enabled) {
      return false;
    }
    // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ, which
    // stays consistent with the Float.hashCode used below.
    if (!Float.valueOf(this.speed).equals(that.speed)) {
      return false;
    }
    if (!Float.valueOf(this.variance).equals(that.variance)) {
      return false;
    }
    if (!Float.valueOf(this.multiplier2D).equals(that.multiplier2D)) {
      return false;
    }
    if (!Float.valueOf(this.multiplier3D).equals(that.multiplier3D)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 or 0 and folds in each float's bit-based hash with a factor of 31, so equal
    // objects always hash equally.
    int result = (enabled ? 1 : 0);
    result = 31 * result + Float.hashCode(speed);
    result = 31 * result + Float.hashCode(variance);
    result = 31 * result + Float.hashCode(multiplier2D);
    result = 31 * result + Float.hashCode(multiplier3D);
    return result;
  }

  @Override
  public String toString() {
    return "Rotation(enabled=" + enabled + ", speed=" + speed + ", variance=" + variance + ", multiplier2D=" + multiplier2D + ", multiplier3D="+multiplier3D+")";
  }
}
