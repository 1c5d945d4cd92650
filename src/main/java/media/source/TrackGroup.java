package media.source;

/** The tracks of one stream that carry the same content in different formats. */
public final class TrackGroup {
    /** The number of tracks. */
    public final int length;
    private final Object[] formats;

    public TrackGroup(Object... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    /** The format of the track at {@code index}. */
    public Object getFormat(int index) {
        return formats[index];
    }
}
