package extractors;

/** Reads the samples of one kind of media container. */
public interface Extractor {
}
