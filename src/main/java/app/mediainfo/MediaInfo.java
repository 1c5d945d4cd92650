package app.mediainfo;

/**
 * What the player knows of the media it plays, as its listeners are told when it changes.
 */
public final class MediaInfo {
}
