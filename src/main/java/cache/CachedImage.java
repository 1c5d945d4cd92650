package cache;

/** An image an ad slot keeps under its key. */
public class CachedImage {
}
