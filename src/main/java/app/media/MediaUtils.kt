/*
 * Encodes a count of time units as one Long duration and tells subtitle or text track formats
 * apart by MIME type. The encoding stores nanoseconds shifted left by one with the low bit clear,
 * or milliseconds shifted left with the low bit set when the value is too large for nanoseconds.
 * When initialization fails it logs the message and turns SubscriptionChecker off.
 */
package app.media

import app.audio.AdWaterfallHelper
import app.log.Logger2
import androidx.media3.common.Format as TrackFormat
import app.startup.InitListener
import app.subscription.SubscriptionChecker
import kotlin.time.DurationUnit as TimeScale
import kotlin.time.toTimeUnit

/**
 * 媒体工具类
 * 提供时长转换、格式检测等功能
 */
class MediaUtils : InitListener {

    companion object {

        /**
         * 将指定数量的时间单位转换为持续时间
         * @param time 时间数值
         * @param unit 时间单位
         * @return 编码后的持续时间值
         */
        @JvmStatic
        fun toDuration(time: Int, unit: TimeScale): Long {
            // Any Int count of seconds or smaller units fits in nanoseconds even after the shift.
            // For example, 3 SECONDS becomes 3_000_000_000 ns and is stored as 6_000_000_000.
            return if (unit <= TimeScale.SECONDS) {
                // 对于秒及更小的单位,转换为纳秒
                AdWaterfallHelper.convertTimeUnit(time.toLong(), unit, TimeScale.NANOSECONDS) shl 1
            } else {
                // 对于更大的单位,超出纳秒范围时使用毫秒
                toDurationClamped(time.toLong(), unit)
            }
        }

        /**
         * 将指定数量的时间单位转换为持续时间,超出纳秒范围时以毫秒表示并限制在可表示范围内
         * @param time 时间数值
         * @param unit 时间单位
         * @return 编码后的持续时间值
         */
        @JvmStatic
        fun toDurationClamped(time: Long, unit: TimeScale): Long {
            // 以纳秒表示时的最大值
            val MAX_NANO_IN_MILLIS = 4_611_686_018_426_999_999L
            // 以毫秒表示时的最大值
            val MAX_MILLIS = 4_611_686_018_427_387_903L

            // The nanosecond limit is converted into the caller's unit so the range test runs
            // without overflowing.
            val maxInUnit = AdWaterfallHelper.convertTimeUnit(MAX_NANO_IN_MILLIS, TimeScale.NANOSECONDS, unit)
            // Inside the range the low bit is 0 (nanoseconds). Outside it the value becomes
            // milliseconds, clamped to ±MAX_MILLIS (2^62 - 1) so that shifting and adding 1
            // reaches at most Long.MAX_VALUE, and the low bit is 1.
            return if (-maxInUnit <= time && time <= maxInUnit) {
                // 可以精确转换为纳秒
                AdWaterfallHelper.convertTimeUnit(time, unit, TimeScale.NANOSECONDS) shl 1
            } else {
                // 必须舍入到毫秒
                val milliseconds = TimeScale.MILLISECONDS
                    .toTimeUnit()
                    .convert(time, unit.toTimeUnit())
                    .coerceIn(-MAX_MILLIS, MAX_MILLIS)

                (milliseconds shl 1) + 1L
            }
        }
    }

    /**
     * 检查格式是否为文本类型
     * @param format 格式对象
     * @return 如果是文本类型返回true
     */
    fun isTextMimeType(format: TrackFormat): Boolean {
        // Only the listed subtitle formats return true; a null sampleMimeType matches none of
        // them.
        val mimeType = format.sampleMimeType
        return mimeType == "text/x-ssa" ||
               mimeType == "text/vtt" || 
               mimeType == "application/x-mp4-vtt" || 
               mimeType == "application/x-subrip" || 
               mimeType == "application/x-quicktime-tx3g" || 
               mimeType == "application/pgs" || 
               mimeType == "application/dvbsubs" || 
               mimeType == "application/ttml+xml"
    }

    /**
     * 初始化失败回调
     * @param errorMessage 错误消息
     */
    override fun onInitFailed(errorMessage: String) {
        Logger2.log("initFailed:$errorMessage")
        // A failed initialization also marks SubscriptionChecker inactive.
        SubscriptionChecker.active = false
    }
}
