package app.io;

/**
 * The format of a track of frames that a seek map works on: its sample rate and the number of
 * samples in its data (the end of the data, counted in samples).
 */
public final class TrackInfo {
    public final int sampleRate;
    public final long dataEnd;
    /** The smallest frame in bytes, 0 when not known. */
    public int minFrameSize;

    public TrackInfo(int sampleRate, long dataEnd) {
        this.sampleRate = sampleRate;
        this.dataEnd = dataEnd;
    }
}
