package text;

/** Turns the bytes of a subtitle sample into a {@link Subtitle}. */
public abstract class SubtitleDecoder {

    public abstract Subtitle decode(byte[] data, int size, boolean reset);
}
