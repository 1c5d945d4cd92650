/*
 * Builds the segment after a given one, sharing its channel with zero pointers; throws if that
 * channel is null.
 */
package channel

internal class SegmentFactory : Function2<Long, ChannelSegment<Any?>, ChannelSegment<Any?>> {
    override fun invoke(p1: Long, p2: ChannelSegment<Any?>): ChannelSegment<Any?> = ChannelSegment(p1, p2, p2.channel!!, 0)

    companion object {
        val instance: SegmentFactory = SegmentFactory()
    }
}
