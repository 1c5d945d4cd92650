package app.anim

import app.discount.ConfigFiles

/**
 * The length of a countdown plan page's offer in milliseconds: the discount config's countdown
 * seconds, or one hour without a config (as the offer page reads it).
 */
class CountdownDurationProvider : () -> Long {
    override fun invoke(): Long {
        val data = ConfigFiles.config?.fullData
        return if (data != null) data.countDown * 1000L else 3600000L
    }
}
