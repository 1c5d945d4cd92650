package app.io;

/**
 * A seek map over a stream of frames: it knows the stream's duration and data bounds, turns a
 * time into a target position ({@link PositionConverter}) and finds frames around a target in
 * the input ({@link TimestampFinder}).
 */
public abstract class SeekMapBase {

    /** Turns a time in microseconds into the target value that the frames are compared with. */
    public interface PositionConverter {
        long convert(long timeUs);
    }

    /** Looks in the input, from its current position, for the frames around a target value. */
    public interface TimestampFinder {
        SeekResult seek(PeekInput input, long targetValue);
    }

    /**
     * Where a target lies: type 0 in the frame at {@code position}, -1 before the frame found
     * (value {@code timestamp}), -2 at or after it.
     */
    public static final class SeekResult {
        public final int type;
        public final long timestamp;
        public final long position;

        public SeekResult(int type, long timestamp, long position) {
            this.type = type;
            this.timestamp = timestamp;
            this.position = position;
        }
    }

    public final PositionConverter positionConverter;
    public final TimestampFinder timestampFinder;
    public final long durationUs;
    public final long floorTimePosition;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final int minimumSearchRange;

    protected SeekMapBase(PositionConverter positionConverter, TimestampFinder timestampFinder,
                          long durationUs, long floorTimePosition, long ceilingTimePosition,
                          long floorBytePosition, long ceilingBytePosition, int minimumSearchRange) {
        this.positionConverter = positionConverter;
        this.timestampFinder = timestampFinder;
        this.durationUs = durationUs;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.minimumSearchRange = minimumSearchRange;
    }
}
