/*
 * Resolves particle positions within a rect and randomizes speeds, using one shared Random for
 * both. It also keeps count, timer and accumulator fields for its caller.
 */
package particle

import android.graphics.Rect
import java.util.Random
import app.effect.rotation.RotationConfig
import rotation.RotationValue

class ParticleEmitter(
    val config: EmitterConfig,
    val baseValue: Float
) {
    var count = 0
    var timer = 0f
    var accumulator = 0f
    val random = Random()

    fun resolvePosition(
        value: RotationValue,
        rect: Rect
    ): RotationValue.Point = when (value) {
        is RotationValue.Point    -> RotationValue.Point(
            value.x.toFloat(), value.y.toFloat()
        )

        is RotationValue.Relative -> {
            // Relative values are fractions of the rect's size. For example, 0.5 on a 200-wide
            // rect gives x = 100.
            val x = rect.width().toFloat() * value.x.toFloat()
            val y = rect.height().toFloat() * value.y.toFloat()
            RotationValue.Point(x, y)
        }

        is RotationValue.Range    -> {
            // The bounds can themselves be Relative or nested Range values, and they resolve
            // recursively.
            val min = resolvePosition(value.min, rect)
            val max = resolvePosition(value.max, rect)
            // random point between min and max on each axis
            val rx = (max.x - min.x) * random.nextFloat() + min.x
            val ry = (max.y - min.y) * random.nextFloat() + min.y
            RotationValue.Point(rx, ry)
        }
    }

    fun randomizeValue(base: RotationConfig): Float {
        // A disabled config yields 0 with no random draw.
        if (!base.enabled) return 0f
        // centered lies in [-1, 1), so the result spans speed ± variance·speed. For example, speed
        // 10 with variance 0.2 gives values from 8 up to 12.
        val centered = random.nextFloat() * 2f - 1f
        return base.speed + base.variance * base.speed * centered
    }
}
