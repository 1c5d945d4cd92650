/*
 * Holds one particle's fixed launch settings and its mutable per-frame state. Size starts at
 * startSize, alpha at 255, and the particle starts active.
 */
package particle

import geometry.ParticleShape
import geometry.Vec2

class Particle(
    val position: Vec2,
    val lifetime: Int,
    val startSize: Float,
    val speed: Float,
    val shape: ParticleShape,
    var startTime: Long,
    val looping: Boolean,
    val acceleration: Vec2,
    val spread: Float,
    val gravity: Float,
    val drag: Float,
    val fade: Float
) {
    var scale: Float = 0f
    var currentSize: Float = startSize
    var rotation: Float = 0f
    var frame: Int = 0
    val velocity = Vec2(0f, 0f)
    val drift = Vec2(0f, 0.02f)
    var alpha: Int = 255
    var active: Boolean = true
}
