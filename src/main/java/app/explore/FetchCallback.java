package app.explore;

/** Goes along with an explore content update, from the config fetch to the unzipped files. */
public interface FetchCallback {
}
